package com.renratec.download;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK start's process and provider facts: this process's name, and the entries of a provider's
 * paths file (each element's tag with its name and path attributes).
 */
public final class ProcessUtils {
    private ProcessUtils() {
    }

    public static String getProcessName(Context context) {
        return ProcessNameUtil.getProcessName(context);
    }

    /** The elements below the root of the xml resource; null when it cannot be read. */
    public static List<XmlEntry> readEntries(Context context, int xmlResId) {
        XmlResourceParser parser = null;
        try {
            parser = context.getResources().getXml(xmlResId);
            List<XmlEntry> entries = new ArrayList<>();
            int event;
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && parser.getDepth() > 1) {
                    entries.add(new XmlEntry(parser.getName(), parser.getAttributeValue(null, "name"),
                            parser.getAttributeValue(null, "path")));
                }
            }
            return entries;
        } catch (Throwable e) {
            return null;
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
    }

    /** One element of a paths file: equal when tag, name and path are. */
    public static final class XmlEntry {
        final String tag;
        final String name;
        final String path;

        public XmlEntry(String tag, String name, String path) {
            this.tag = tag;
            this.name = name;
            this.path = path;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof XmlEntry)) {
                return false;
            }
            XmlEntry other = (XmlEntry) o;
            return String.valueOf(tag).equals(String.valueOf(other.tag))
                    && String.valueOf(name).equals(String.valueOf(other.name))
                    && String.valueOf(path).equals(String.valueOf(other.path));
        }

        @Override
        public int hashCode() {
            return (String.valueOf(tag) + '/' + name + '/' + path).hashCode();
        }

        @Override
        public String toString() {
            return "<" + tag + " name=\"" + name + "\" path=\"" + path + "\"/>";
        }
    }
}
