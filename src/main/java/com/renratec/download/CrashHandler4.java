/*
 * Handles a crash by building a JSON report from the timestamp, context, crashed thread and
 * throwable, appending the current thread's name to a log, passing the report through the
 * processor manager, then giving its JSON to the uploader.
 */
package com.renratec.download;

import android.content.Context;

import com.bytedance.tea.crash.c;

public final class CrashHandler4 implements CrashCallback {

    private Context context;

    public CrashHandler4(Context context) {
        this.context = context;
    }

    @Override
    public final void onCrash(long timestamp, Thread thread, Throwable throwable) {
        JsonReportBuilder logInfo = JsonReportBuilder.createReport(timestamp, this.context, thread, throwable);
        FileUtils2.appendLog(this.context, c.ؠ.j, Thread.currentThread().getName());
        JsonReportBuilder result = DataProcessorManager.getInstance().process(c.ؠ, logInfo);
        CrashLogUploader.getInstance().buildReport(result.getJson());
    }
}
