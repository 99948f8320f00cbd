/*
 * Represents one analytics event whose fields are fixed at construction from a
 * TrackingEventBuilder. build() reshapes the builder's data first: it fills a default event name,
 * merges extra parameters into the payload, optionally builds a flat extraJson copy with metadata,
 * and finally replaces the payload with an envelope object that holds the original payload either
 * nested or as a string. The event copies the builder's fields after that reshaping, so its
 * payload field is always the envelope unless a JSON error interrupted build().
 */
package com.renratec.download;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class TrackingEvent {
    public final String appId;
    public final String category;
    public final JSONObject payload;
    public final boolean extended;
    private final boolean wrapped;
    private final String token;
    private final List<String> tags;
    private final int priority;
    private final Object extra;
    private final String sourceCategory;
    private final JSONObject extraJson;
    private final String userId;
    private final long sentAt;
    public String eventName;
    private final long timestamp;

    /**
     * Package-private, so code outside this package gets instances only through
     * TrackingEventBuilder.build().
     */
    TrackingEvent(TrackingEventBuilder builder) {
        this.eventName = builder.eventName;
        this.appId = builder.appId;
        this.category = builder.category;
        this.wrapped = builder.wrapped;
        this.timestamp = builder.timestamp;
        this.token = builder.token;
        this.sentAt = builder.sentAt;
        this.payload = builder.payload;
        this.tags = builder.tags;
        this.priority = builder.priority;
        this.extra = builder.extra;
        this.extended = builder.extended;
        this.sourceCategory = builder.sourceCategory;
        this.extraJson = builder.extraJson;
        this.userId = builder.userId;
    }

    @Override
    public final String toString() {
        // Null tags, extra and extraJson appear as empty text, while the other null fields are
        // appended as "null"; userId is not part of the output.
        StringBuilder head = (new StringBuilder()).append(StringDecoder.decode("")).append(this.eventName).append(StringDecoder.decode("")).append(this.appId).append(StringDecoder.decode("")).append(this.category).append(StringDecoder.decode("")).append(this.wrapped).append(StringDecoder.decode("")).append(this.timestamp).append(StringDecoder.decode("")).append(this.token).append(StringDecoder.decode("")).append(this.sentAt).append(StringDecoder.decode("")).append(this.payload).append(StringDecoder.decode("")).append(this.tags != null ? this.tags.toString() : "").append(StringDecoder.decode(""));
        int priorityValue = this.priority;
        StringBuilder middle = (new StringBuilder()).append(head).append(priorityValue).append(StringDecoder.decode("")).append(this.extra != null ? this.extra.toString() : "");
        boolean extendedValue = this.extended;
        StringBuilder tail = (new StringBuilder()).append(middle).append(StringDecoder.decode("")).append(extendedValue).append(StringDecoder.decode("")).append(this.sourceCategory).append(StringDecoder.decode(""));
        JSONObject json = this.extraJson;
        return (new StringBuilder()).append(tail).append(json != null ? json.toString() : "").toString();
    }

    /**
     * build() rewrites eventName, payload, sourceCategory and extraJson on the builder itself, so
     * a second build() would treat the first envelope as the payload and wrap it again.
     */
    public static final class TrackingEventBuilder {
        public String category;
        public JSONObject payload;
        public List<String> tags;
        public Object extra;
        public boolean extended = false;
        public boolean wrapped = false;
        public String appId;
        public String token;
        public long sentAt;
        public int priority;
        public String userId;
        public long timestamp;
        /**
         * Package-private, so outside this package it stays unset and build() substitutes the
         * decoded default name.
         */
        String eventName;
        String sourceCategory;
        JSONObject extraJson;
        private Map<String, Object> extraParams;

        public final TrackingEvent build() {
            // Both null and empty names count as missing.
            if (TextUtils.isEmpty(this.eventName)) {
                this.eventName = StringDecoder.decode("");
            }

            JSONObject home;
            try {
                home = new JSONObject();
                if (this.payload == null) {
                    // A missing payload becomes an empty object, so the merge, the copy and the
                    // envelope below never see null.
                    this.payload = new JSONObject();
                }

                if (this.extraParams != null && !this.extraParams.isEmpty()) {
                    Iterator<Map.Entry<String, Object>> entryIterator = this.extraParams.entrySet().iterator();

                    while(entryIterator.hasNext()) {
                        Map.Entry<String, Object> e = entryIterator.next();
                        // Existing payload keys win over extra parameters: payload {"a":1} with
                        // extras {"a":2,"b":3} becomes {"a":1,"b":3}, and putOpt skips any entry
                        // whose value is null.
                        if (!this.payload.has(e.getKey())) {
                            this.payload.putOpt(e.getKey(), e.getValue());
                        }
                    }
                }

                if (this.extended) {
                    // Only in this branch are sourceCategory and extraJson set; otherwise both
                    // stay null on the event.
                    this.sourceCategory = this.category;
                    this.extraJson = new JSONObject();
                    Iterator<String> payloadKeysIter = this.payload.keys();

                    while(payloadKeysIter.hasNext()) {
                        String payloadKey = payloadKeysIter.next();
                        // Copies each payload entry into a new object; the metadata entries put
                        // next replace any copied entry under the same key.
                        this.extraJson.put(payloadKey, this.payload.get(payloadKey));
                    }

                    this.extraJson.put(StringDecoder.decode(""), this.eventName);
                    this.extraJson.put(StringDecoder.decode(""), this.appId);
                    this.extraJson.put(StringDecoder.decode(""), this.timestamp);
                    this.extraJson.put(StringDecoder.decode(""), this.sentAt);
                    // Only a non-empty user id is added here and in the envelope.
                    if (!TextUtils.isEmpty(this.userId)) {
                        this.extraJson.put(StringDecoder.decode(""), this.userId);
                    }

                    if (this.wrapped) {
                        // The token is added only if no copied payload entry already uses that key
                        // and the token is non-empty, so a payload value takes precedence.
                        if (!this.extraJson.has(StringDecoder.decode("")) && !TextUtils.isEmpty(this.token)) {
                            this.extraJson.put(StringDecoder.decode(""), this.token);
                        }

                        this.extraJson.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                }

                if (this.wrapped) {
                    // Wrapped events carry the payload serialized as a JSON string, unwrapped ones
                    // nest it as an object under the key below.
                    home.put(StringDecoder.decode(""), this.payload.toString());
                    if (!home.has(StringDecoder.decode("")) && !TextUtils.isEmpty(this.token)) {
                        home.put(StringDecoder.decode(""), this.token);
                    }

                    home.put(StringDecoder.decode(""), StringDecoder.decode(""));
                } else {
                    home.put(StringDecoder.decode(""), this.payload);
                }

                if (!TextUtils.isEmpty(this.userId)) {
                    home.putOpt(StringDecoder.decode(""), this.userId);
                }

                // From here on the builder's payload is the envelope, and the constructor copies
                // that into the event; a JSONException earlier leaves payload as the merged
                // original and the event is still built.
                this.payload = home;
            } catch (Exception ignored) {
            }

            // Always returns an event, even when reshaping failed partway.
            return new TrackingEvent(this);
        }
    }
}
