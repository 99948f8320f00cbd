/*
 * Converts an AdSlot to and from a JSON string. fromJson parses the text into a JSONObject, reads
 * each setting into an AdSlot.AdSettingsBuilder under keys obtained from StringDecoder, and builds
 * the slot. toJson copies the slot's fields into a new JSONObject and serializes it. Neither
 * direction throws: text that is not valid JSON yields null. A failure partway through reading or
 * writing keeps whatever fields were already set.
 */
package com.renratec.download;

import org.json.JSONObject;

public final class AdConfigJson {
    /**
     * Returns null only when the JSONObject constructor rejects the text, since the catch swallows
     * the exception; any parsable object yields a built slot.
     */
    public static AdSlot fromJson(String text) {
        try {
            return fromJson(new JSONObject(text));
        } catch (Exception e) {
            return null;
        }
    }

    private static AdSlot fromJson(JSONObject json) {
        AdSlot.AdSettingsBuilder builder = new AdSlot.AdSettingsBuilder();
        // If a read throws, the fields assigned before it keep their values and the later ones
        // keep the builder's defaults, because the catch still falls through to build().
        try {
            // A missing or non-numeric width or height falls back to 640 by 320, and both ratios
            // fall back to 0.0.
            int width = json.optInt(StringDecoder.decode(""), 640);
            int height = json.optInt(StringDecoder.decode(""), 320);
            double ratioWidth = json.optDouble(StringDecoder.decode(""), 0.0d);
            double ratioHeight = json.optDouble(StringDecoder.decode(""), 0.0d);
            builder.slotType = json.optInt(StringDecoder.decode(""), 1);
            builder.codeId = json.optString(StringDecoder.decode(""), null);
            builder.setSize(width, height);
            builder.userId = json.optString(StringDecoder.decode(""), null);
            // Without an explicit default, optInt gives 0 for an absent key.
            builder.adCount = json.optInt(StringDecoder.decode(""));
            builder.orientation = json.optInt(StringDecoder.decode(""));
            builder.imageMode = json.optInt(StringDecoder.decode(""));
            builder.subId = json.optString(StringDecoder.decode(""), null);
            builder.supportsDeepLink = json.optBoolean(StringDecoder.decode(""), false);
            builder.expressTitle = json.optString(StringDecoder.decode(""), null);
            builder.expressView = json.optBoolean(StringDecoder.decode(""), true);
            // The ratio is read as two doubles at the start but applied last, narrowed to float.
            builder.setRatio(Double.valueOf(ratioWidth).floatValue(), Double.valueOf(ratioHeight).floatValue());
        } catch (Exception e) {
        }
        return builder.build();
    }

    /**
     * If a put throws, the remaining fields are skipped, but the partly filled object is still
     * serialized and returned.
     */
    public static String toJson(AdSlot adSlot) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), adSlot.slotType);
            // org.json removes the key when the value is null, so a null codeId, userId, subId or
            // expressTitle leaves no entry, and fromJson reads back its null default.
            json.put(StringDecoder.decode(""), adSlot.codeId);
            json.put(StringDecoder.decode(""), adSlot.width);
            json.put(StringDecoder.decode(""), adSlot.height);
            json.put(StringDecoder.decode(""), adSlot.userId);
            json.put(StringDecoder.decode(""), adSlot.adCount);
            json.put(StringDecoder.decode(""), adSlot.orientation);
            json.put(StringDecoder.decode(""), adSlot.imageMode);
            json.put(StringDecoder.decode(""), adSlot.subId);
            json.put(StringDecoder.decode(""), adSlot.supportsDeepLink);
            json.put(StringDecoder.decode(""), adSlot.expressTitle);
            json.put(StringDecoder.decode(""), adSlot.ratioWidth);
            json.put(StringDecoder.decode(""), adSlot.ratioHeight);
            json.put(StringDecoder.decode(""), adSlot.isExpressView);
        } catch (Exception e) {
        }
        return json.toString();
    }
}
