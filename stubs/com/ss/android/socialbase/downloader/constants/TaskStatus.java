// Download library internal (stand-in): the task's queue state; the ordinal is what the download model stores.
package com.ss.android.socialbase.downloader.constants;

public enum TaskStatus {
    DEFAULT, ACTIVE, WAITING, FINISHED
}
