package com.renratec.download;

import android.os.Handler;
import android.os.Looper;

/** Tells, on the main thread, that an ad's download has started for the first time (an event of the ad). */
final class DownloadPromptManager {
    private static final DownloadPromptManager INSTANCE = new DownloadPromptManager();
    final Handler handler = new Handler(Looper.getMainLooper());

    static DownloadPromptManager getInstance() {
        return INSTANCE;
    }

    final void prompt(TaskInfo model, StatusProvider options, DownloadInfo settings) {
        EventReporter.reportEventWithExtra(settings == null ? null : settings.getDownloadUrl(), "download_start",
                null, model, settings);
    }

    /** DownloadPromptManager's prompt for one ad, posted to its handler. */
    static final class PromptTask implements Runnable {
        final DownloadPromptManager prompt;
        final TaskInfo model;
        final StatusProvider options;
        final DownloadInfo settings;

        PromptTask(DownloadPromptManager prompt, TaskInfo model, StatusProvider options, DownloadInfo settings) {
            this.prompt = prompt;
            this.model = model;
            this.options = options;
            this.settings = settings;
        }

        @Override
        public final void run() {
            prompt.prompt(model, options, settings);
        }
    }
}
