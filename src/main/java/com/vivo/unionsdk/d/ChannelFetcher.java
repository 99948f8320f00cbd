package com.vivo.unionsdk.d;

import android.content.Context;

/**
 * Reads the package's channel from its APK on the stats reporter's thread.
 */
final class ChannelFetcher {
    static void fetch(Context context, String packageName) {
        StatsReporter.getInstance(context).getHandler().post(new ChannelReadTask(context, packageName));
    }
}
