// Download library internal (stand-in): the answer of a download's retry check; ֏ ends the chunk's download.
package com.ss.android.socialbase.downloader.e;

public enum g {
    ֏
}
