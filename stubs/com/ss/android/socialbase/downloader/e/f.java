// Download library internal (stand-in): the download error of a response that can't be written (no content).
package com.ss.android.socialbase.downloader.e;

public class f extends a {
    public f(int code, String message) {
        super(code, message);
    }
}
