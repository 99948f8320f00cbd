package com.renratec.download;

/** Tells of a download outside the ad (ServiceLocator.getNotifier): TaskScheduler's Ui. */
public interface ProgressNotifer extends TaskScheduler.Ui {
}
