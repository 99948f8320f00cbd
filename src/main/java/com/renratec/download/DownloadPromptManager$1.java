package com.renratec.download;

/** DownloadPromptManager's prompt for one ad, posted to its handler. */
final class DownloadPromptManager$1 implements Runnable {
    final DownloadPromptManager prompt;
    final TaskInfo model;
    final StatusProvider options;
    final DownloadInfo settings;

    DownloadPromptManager$1(DownloadPromptManager prompt, TaskInfo model, StatusProvider options, DownloadInfo settings) {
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
