package com.renratec.download;

/** Builds the dialogs and messages that the download side shows (set through ConfigSetter): its notifier, ServiceLocator.getNotifier. */
public interface DialogFactory extends ProgressNotifer {
}
