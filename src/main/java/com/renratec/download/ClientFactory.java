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

    /** A download that an ad's page starts: the linked file's download, tracked by its url. */
    public static CallbackHub create(Context context, String url, String logExtra) {
        return new SessionTracker(context, url, logExtra);
    }

    static final class Controller extends AdController implements VideoController {
        Controller(Context context, EventInfo adInfo, String tag) {
            super(context, adInfo, tag);
        }
    }
}
