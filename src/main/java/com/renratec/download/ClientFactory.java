package com.renratec.download;

import android.content.Context;

/**
 * Makes the controller of an ad's action: the download of the app that the ad offers, or of a
 * file that its page links to.
 */
public final class ClientFactory {

    public static VideoController create(Context context, EventInfo adInfo, String tag) {
        return new Controller(context, adInfo, tag);
    }

    /** A download that an ad's page starts: an ad of its own whose app is the linked file. */
    public static VideoController create(Context context, String url, String logExtra) {
        EventInfo adInfo = new EventInfo();
        adInfo.downloadRecord = new DownloadRecord();
        adInfo.downloadRecord.url = url;
        adInfo.key = logExtra != null ? logExtra : adInfo.label;
        return create(context, adInfo, StringDecoder.decode(""));
    }

    static final class Controller extends AdController implements VideoController {
        Controller(Context context, EventInfo adInfo, String tag) {
            super(context, adInfo, tag);
        }
    }
}
