/*
 * A Runnable that reports one event to the activity's default ad source under the activity's
 * sessionId. It passes the tag, label and extra captured at construction, and this constructor
 * always sets both numeric values to zero. Any Throwable from reporting is caught and logged with
 * a decoded message, so run never throws.
 */
package com.bytedance.sdk.openadsdk.activity;

import com.renratec.download.DebugLog;
import com.renratec.download.StringDecoder;

final class ReportEventTask implements Runnable {
    final TTBaseVideoActivity activity;
    final String tag;
    final long value1;
    final long value2;
    final String label;
    final String extra;

    ReportEventTask(TTBaseVideoActivity activity, String tag, String label, String extra) {
        this.activity = activity;
        this.tag = tag;
        this.value1 = 0L;
        this.value2 = 0L;
        this.label = label;
        this.extra = extra;
    }

    @Override
    public final void run() {
        try {
            TTBaseVideoActivity.getDefaultAdSource().reportEvent(
                    this.activity.sessionId,
                    this.tag,
                    this.value1,
                    this.value2,
                    this.label,
                    this.extra);
        } catch (Throwable e) {
            StringDecoder.decode("MzxzBwEQJQJOXQgpUhIbAxofUw==");
            DebugLog.logError(StringDecoder.decode("AhBUBQcBFipaSCMHRggeGhIPaVkLBFMHER5TDlJdBB1FA1IBGxlFT0ctSQUXBQcCRVZHUhE="), e);
        }

    }
}
