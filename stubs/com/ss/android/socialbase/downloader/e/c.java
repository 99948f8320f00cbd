// Download library internal (stand-in): a download error from an HTTP answer; a is the HTTP status (412, 416,
// 403 ...), the error code stays in the base class.
package com.ss.android.socialbase.downloader.e;

public class c extends a {
    public final int a;

    public c(int code, int httpStatus, String message) {
        super(code, message);
        this.a = httpStatus;
    }
}
