package com.renratec.download;

/** Tells of a download's progress outside the ad (ServiceLocator.getNotifier): the download side's {@link TaskScheduler.Ui}. */
public interface ProgressNotifer extends TaskScheduler.Ui {
}
