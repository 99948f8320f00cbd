package com.renratec.download;

/** Shows the download side's dialogs about a downloaded file. */
public interface DownloadFileDialog {
}
