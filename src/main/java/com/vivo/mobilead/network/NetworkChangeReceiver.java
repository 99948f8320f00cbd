/*
 * Broadcast receiver that, on the first callback reporting a non-zero network type, has
 * EventReporter reload its pending events and then upload them. Every later callback on the same
 * instance logs and returns early.
 */
package com.vivo.mobilead.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renratec.download.StringDecoder;
import com.vivo.core.NetworkUtil;
import com.vivo.mobilead.manager.EventReporter;
import com.vivo.mobilead.util.VADLog;

public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * Set once per receiver instance and never reset, so the reload and upload happen at most
     * once.
     */
    private boolean handled = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        VADLog.i(StringDecoder.decode(""),StringDecoder.decode(""));
        if(handled){
            VADLog.w(StringDecoder.decode(""),StringDecoder.decode(""));
            return;
        }

        int connectStatus = NetworkUtil.getNetworkType(context);
        if (connectStatus != 0){
            VADLog.i(StringDecoder.decode(""),StringDecoder.decode(""));
            handled = true;

            // Reload runs before upload, so the upload works on the reloaded pending list.
            EventReporter.getInstance().reloadPendingEvents();

            EventReporter.getInstance().uploadPendingEvents();
        }
    }
}
