// Download library internal (stand-in): the task's priority; the ordinal is what the download model stores.
package com.ss.android.socialbase.downloader.constants;

public enum Priority {
    NORMAL, HIGH, HIGHEST
}
