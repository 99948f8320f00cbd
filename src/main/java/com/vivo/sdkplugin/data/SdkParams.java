/*
 * Holds the descriptive fields of an SDK entry and copies them to and from a string-keyed map
 * under decoded key names. populate passes each non-empty map value through its setter, and toMap
 * writes back only non-empty fields, so empty values neither overwrite nor appear. Tags travel as
 * one joined string that is split on read and joined on write. getLabel and getSummary defer to
 * the registry entry whose id equals this object's key, when one exists.
 */
package com.vivo.sdkplugin.data;

import android.text.TextUtils;

import com.renratec.download.StringDecoder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * Sdk参数对象
 */
public class SdkParams {

    protected String id;
    /**
     * When set, key names the id of another entry in SdkRegistry, which getLabel and getSummary
     * use instead of local values.
     */
    protected String key;
    protected String title;
    protected String name;
    protected String url;
    protected String label;
    protected String description;

    protected String type;
    protected String summary;
    protected String icon;

    protected String extra;
    protected String detail;
    /**
     * A raw list of String tags; joinTags and splitTags cast or add each element as a String.
     */
    protected ArrayList tags;

    public String getDescription() {
        return description;
    }

    public void setTitle(String in) {
        title = in;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String in) {
        key = in;
    }


    public String getName() {
        return name;
    }

    public void setName(String in) {
        name = in;
    }
// 有key时，使用注册表中对应条目的信息
    public String getLabel() {
        // With no key, or no registry entry for it, the result is title rather than the label
        // field; with a match it is that entry's name.
        String newLabel = title;
        if(!TextUtils.isEmpty(key)){
            SdkEntry newInfo = SdkRegistry.getInstance().getById(key);
            if(newInfo != null){
                return newInfo.getName();
            }
        }
        return newLabel;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getSummary() {
        String newSummary = summary;
        if(!TextUtils.isEmpty(key)){
            // Looks up the entry registered under this key and returns its summary instead of the
            // local one, so the registry must already hold that entry.
            SdkParams  newInfo = SdkRegistry.getInstance().getById(key);
            if(newInfo != null){
                return newInfo.getSummary();
            }
        }
        return newSummary;
    }

    public void setDescription(String des) {
        description = des;
    }
    public void setSummary(String sum) {
        // Null or empty input is ignored and the previous summary is kept, unlike the other
        // setters, which store any value.
        if (TextUtils.isEmpty(sum)) {
            return;
        }
        summary = sum;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTags(ArrayList list) {
        tags = list;
    }

    private static String joinTags(ArrayList list) {

        // A null or empty list yields null, which toMap treats as having no tags. Each non-empty
        // tag is followed by the decoded separator, so the result ends with one, and empty tags
        // are skipped.
        if (list != null && list.size() > 0) {
            StringBuilder sb = new StringBuilder();

            Iterator i = list.iterator();
            while(i.hasNext()) {
                String tag = (String)i.next();

                if (!TextUtils.isEmpty(tag)) {
                    sb.append(tag).append(StringDecoder.decode(""));
                }
            }

            return sb.toString();
        }

        return null;
    }

    private static ArrayList splitTags(String tagsString) {

        // Null or empty input returns null rather than an empty list.
        if (TextUtils.isEmpty(tagsString)) {
            return null;
        }

        ArrayList tags = new ArrayList();

        String [] ss = tagsString.split(StringDecoder.decode(""));

        if (ss != null && ss.length > 0) {
            int i = 0;
            int n = ss.length;

            while(i< n) {
                // Empty pieces from split are dropped, so an input made only of separators gives
                // an empty list, which populate then does not store.
                if (!TextUtils.isEmpty(ss[i])) {
                    tags.add(ss[i]);
                }

                i++;
            }
        }

        return tags;
    }

    /**
     * Writes into the caller's map. Keys for empty fields are left untouched, so any entries
     * already in the map under those keys remain.
     */
    protected void toMap(Map l) {
        if (!TextUtils.isEmpty(id)) l.put(StringDecoder.decode(""), id);
        if (!TextUtils.isEmpty(key)) l.put(StringDecoder.decode(""), key);
        if (!TextUtils.isEmpty(name)) l.put(StringDecoder.decode(""), name);
        if (!TextUtils.isEmpty(label)) l.put(StringDecoder.decode(""), label);
        if (!TextUtils.isEmpty(title)) l.put(StringDecoder.decode(""), title);
        if (!TextUtils.isEmpty(summary)) l.put(StringDecoder.decode(""), summary);
        if (!TextUtils.isEmpty(url)) l.put(StringDecoder.decode(""),
                url);
        if (!TextUtils.isEmpty(icon)) l.put(StringDecoder.decode(""), icon);
        if (!TextUtils.isEmpty(type)) l.put(StringDecoder.decode(""), type);
        if (!TextUtils.isEmpty(extra)) l.put(StringDecoder.decode(""), extra);
        if (!TextUtils.isEmpty(detail)) l.put(StringDecoder.decode(""), detail);

        // Tags go in as one joined string, and splitTags reverses this when populate reads them
        // back.
        String ts = joinTags(tags);
        if (!TextUtils.isEmpty(ts)) {
            l.put(StringDecoder.decode(""), ts);
        }
        if (!TextUtils.isEmpty(description)) {
            l.put(StringDecoder.decode(""), description);
        }
    }

    /**
     * A null or empty map does nothing. Each value is cast to String, so a non-string value under
     * one of these keys throws ClassCastException. Missing or empty values leave the target field
     * as it was, so a map can be layered over an object that already has values.
     */
    public static void populate(Map m, SdkParams e) {
        if (m != null && m.size() > 0) {

            String itemString = (String)m.get(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(itemString)) {
                e.setId(itemString);
            }

            itemString = (String)m.get(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(itemString)) {
                e.setKey(itemString);
            }

            itemString = (String)m.get(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(itemString)) {
                e.setName(itemString);
            }

            itemString = (String)m.get(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(itemString)) {
                e.setLabel(itemString);
            }

            itemString = (String)m.get(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(itemString)) {
                e.setTitle(itemString);
            }

            itemString = (String)m.get(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(itemString)) {
                e.setSummary(itemString);
            }

            itemString = (String)m.get(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(itemString)) {
                e.setUrl(itemString);
            }

            itemString = (String)m.get(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(itemString)) {
                e.setIcon(itemString);
            }

            itemString = (String)m.get(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(itemString)) {
                e.setType(itemString);
            }

            itemString = (String)m.get(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(itemString)) {
                e.setExtra(itemString);
            }

            itemString = (String)m.get(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(itemString)) {
                e.setDetail(itemString);
            }

            itemString = (String)m.get(StringDecoder.decode(""));
            // Tags are stored only when splitting yields at least one non-empty piece.
            if (!TextUtils.isEmpty(itemString)) {
                ArrayList list = splitTags(itemString);

                if (list != null && list.size() > 0) {
                    e.setTags(list);
                }
            }

            itemString = (String)m.get(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(itemString)) {
                e.setDescription(itemString);
            }
        }
    }
}
