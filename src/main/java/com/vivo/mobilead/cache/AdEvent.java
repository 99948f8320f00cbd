/*
 * Holds one ad event: its token and ad id, creation time, type and status, optional channel, title
 * and content text, and retry and send counters. New events come from the two-argument
 * constructor, which stamps the current time and marks the event as not yet stored with row id -1.
 * EventDatabase.insertEvent later writes the real row id back, and its update and delete tasks
 * find the row by that id. EventDatabase.loadEvents uses the six-argument constructor plus setters
 * to rebuild stored events. getSlotId derives a short slot id from the token, and replaceParams is
 * a static helper that fills values into a string.
 */
package com.vivo.mobilead.cache;

import android.text.TextUtils;

import com.renratec.download.StringDecoder;
import com.vivo.mobilead.manager.EventReporter;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.util.VADLog;

import java.util.Map;

public class AdEvent {

    private String token;

    private Constants.AdEventType eventType;

    private String adId;

    private String clickUrl;

    private String deepLink;

    private int retryCount;

    /**
     * Starts at 0 for new events; loadEvents overwrites it with the stored count.
     */
    private int sendCount = 0;

    private String slotId;

    private int status;
    /**
     * Stays -1 until EventDatabase stores the event and passes back the id from SQLite insert,
     * which is itself -1 if the insert failed.
     */
    private long rowId;
    private long timestamp;

    private int type;

    private String channel;

    private String title;

    private String content;

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setSendCount(int sendCount) {
        this.sendCount = sendCount;
    }

    public void setEventType(Constants.AdEventType eventType) {
        this.eventType = eventType;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    /**
     * Never returns null: a null or empty deep link comes back as "".
     */
    public String getDeepLink() {
        if (TextUtils.isEmpty(deepLink)) {
            return "";
        }
        return deepLink;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public String getToken() {
        return token;
    }

    public String getAdId() {
        return adId;
    }

    public Constants.AdEventType getEventType() {
        return eventType;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getSendCount() {
        return sendCount;
    }

    /**
     * For a freshly created event, with type 1, status 0 and row id -1 because no database row
     * exists yet.
     */
    public AdEvent(String token, String adId) {
        this.token = token;
        this.adId = adId;
        this.timestamp = System.currentTimeMillis();
        this.type = 1;
        this.status = 0;
        rowId = -1;
    }

    /**
     * Rebuilds an event from stored column values, including the row id that later updates and
     * deletes target.
     */
    public AdEvent(String token, String adId, long timestamp, int type, int status, long rowId) {
        this.token = token;
        this.adId = adId;
        this.timestamp = timestamp;
        this.type = type;
        this.status = status;
        this.rowId = rowId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Computes the slot id from the token and also caches it in the field, which toString reads.
     * If the token is empty or lacks the decoded marker, the previous value is returned, which is
     * null unless an earlier call found one.
     */
    public String getSlotId() {
        String SLOT_ID = StringDecoder.decode("");
        if (!TextUtils.isEmpty(token) && token.contains(SLOT_ID)) {
            // Take up to three characters following the marker
            int slotPos = token.indexOf(SLOT_ID) + SLOT_ID.length();
            int lastPos = slotPos + 3;
            // Clamps at the token's end. With a length-10 token and slotPos 8, lastPos is 11, so
            // substring(8) gives 2 characters. With slotPos 5, lastPos is 8 and substring(5, 8)
            // gives 3.
            if (lastPos > token.length() - 1) {
                slotId = token.substring(slotPos);
            } else {
                slotId = token.substring(slotPos, lastPos);
            }

            VADLog.d(StringDecoder.decode(""), StringDecoder.decode("") + slotId);
        }
        return slotId;
    }

    public long getRowId() {
        return rowId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getStatus() {
        return status;
    }

    public String getChannel() {
        return channel;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * A null map returns the input unchanged. Entries with null or empty values are skipped, so
     * their placeholders stay in the string. Each remaining entry is applied through
     * EventReporter.replaceParam in the map's iteration order, and each call works on the previous
     * call's result.
     */
    public static String replaceParams(String builder, Map<String, String> eventCallBack) {

        if (eventCallBack == null) {
            return builder;
        }

        for (String keys : eventCallBack.keySet()) {
            String values = eventCallBack.get(keys);
            if (!TextUtils.isEmpty(values)) {
                builder = EventReporter.replaceParam(builder, keys, values);
            }
        }
        return builder;
    }

    @Override
    public String toString() {
        // Reads the slotId field directly rather than calling getSlotId, so it shows null until
        // getSlotId has run.
        return StringDecoder.decode("") + rowId
                + StringDecoder.decode("") + token + '\''
                + StringDecoder.decode("") + timestamp
                + StringDecoder.decode("") + type
                + StringDecoder.decode("") + status
                + StringDecoder.decode("") + adId + '\''
                + StringDecoder.decode("") + channel + '\''
                + StringDecoder.decode("") + title + '\''
                + StringDecoder.decode("") + content + '\''
                + StringDecoder.decode("") + retryCount
                + StringDecoder.decode("") + sendCount
                + StringDecoder.decode("") + slotId + '\''
                + StringDecoder.decode("") + deepLink + '\'' + '}';
    }
}
