package com.bytedance.sdk.openadsdk.activity;

import com.renratec.download.DebugLog;
import com.renratec.download.StringDecoder;

final class ReportEventTask implements Runnable {
    final TTBaseVideoActivity activity;
    final String val$tag;
    final long val$value1;
    final long val$value2;
    final String val$label;
    final String val$extra;

    ReportEventTask(TTBaseVideoActivity activity, String tag, String label, String extra) {
        this.activity = activity;
        this.val$tag = tag;
        // Both numeric values are always 0 for this runnable.
        this.val$value1 = 0L;
        this.val$value2 = 0L;
        this.val$label = label;
        this.val$extra = extra;
    }

    @Override
    public final void run() {
        // Any Throwable from reporting is caught and logged, so running this task never throws.
        try {
            TTBaseVideoActivity.getDefaultAdSource().reportEvent(
                    this.activity.sessionId,
                    this.val$tag,
                    this.val$value1,
                    this.val$value2,
                    this.val$label,
                    this.val$extra);
        } catch (Throwable e) {
            StringDecoder.decode("MzxzBwEQJQJOXQgpUhIbAxofUw==");
            DebugLog.logError(StringDecoder.decode("AhBUBQcBFipaSCMHRggeGhIPaVkLBFMHER5TDlJdBB1FA1IBGxlFT0ctSQUXBQcCRVZHUhE="), e);
        }

    }
}
