package com.renratec.download;

/** Builds the dialogs that the download side shows (set through ConfigSetter). */
public interface DialogFactory {
}
