// Download library internal (stand-in): how the task shares the download queue; the ordinal is what the download model stores.
package com.ss.android.socialbase.downloader.constants;

public enum DownloadMode {
    DEFAULT, SERIAL, EXCLUSIVE
}
