package com.renratec.download;

/** The dialog factory that DownloadInitializer puts in ConfigStore's factory slot; the download side's dialogs are AlertDialogWrapper's. */
public final class AlertDialogFactory implements ConfigFactory {
}
