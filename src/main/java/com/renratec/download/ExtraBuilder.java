package com.renratec.download;

/** The extra (a JSON text) that an ad's download carries: the ad's id, its log extra, whether it is an ad, its model type. */
final class ExtraBuilder {
    static String build(String id, String logExtra, boolean isAd, String modelType) {
        return EventReporter.values(new String[]{"id", "logExtra", "isAd", "modelType"}, id, logExtra, isAd, modelType)
                .toString();
    }
}
