// Download library internal (stand-in): the task's network policy; the ordinal is what the download model stores.
package com.ss.android.socialbase.downloader.constants;

public enum NetworkPolicy {
    DEFAULT, RESTRICTED
}
