package com.renratec.download;

import android.content.Context;

/**
 * The download of an app that an ad's page starts through the JS bridge (TaskActionManager): an
 * ad's download controller that the page also starts, asks for its state and closes.
 */
final class AdTask extends AdController implements Callback {

    AdTask(Context context, EventInfo adInfo, String tag) {
        super(context, adInfo, tag);
    }

    /** The page hands the task over: the controller follows its download from now on. */
    @Override
    public final void dispatch(Payload payload) {
        play();
    }

    /** The page asks for the state: the controller follows its download again, which reports it. */
    @Override
    public final void notifyUpdate() {
        play();
    }

    /** The page closes: the controller lets go of its download. */
    @Override
    public final void notifyClose() {
        stop();
    }
}
