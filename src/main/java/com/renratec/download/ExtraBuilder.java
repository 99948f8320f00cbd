package com.renratec.download;

import org.json.JSONObject;

/** The extra (a JSON text) that an ad's download carries: the ad's id, its log extra, whether it is an ad, its model type. */
final class ExtraBuilder {
    static String build(String id, String logExtra, boolean isAd, String modelType) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("id", id);
            extra.put("logExtra", logExtra);
            extra.put("isAd", isAd);
            extra.put("modelType", modelType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extra.toString();
    }
}
