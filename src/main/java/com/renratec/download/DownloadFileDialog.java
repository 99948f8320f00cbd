package com.renratec.download;

/** Shows the download side's dialogs about a downloaded file. */
public interface DownloadFileDialog {
    /** Whether the dialog can be shown now. */
    boolean isReady();

    /** Whether the host lets the dialog offer to free space. */
    boolean isAllowed();
}
