// Download library internal (stand-in): the readable name of the download error com.ss.android.socialbase.downloader.e.a.
package com.ss.android.socialbase.downloader.exception;

import android.os.Parcel;

import com.ss.android.socialbase.downloader.e.a;

public class DownloadException extends a {
    public DownloadException(int code, String message) {
        super(code, message);
    }

    public DownloadException(int code, Throwable cause) {
        super(code, cause);
    }

    protected DownloadException(Parcel in) {
        super(in);
    }

    public static final Creator<DownloadException> CREATOR = new Creator<DownloadException>() {
        @Override
        public DownloadException createFromParcel(Parcel in) {
            return new DownloadException(in);
        }

        @Override
        public DownloadException[] newArray(int size) {
            return new DownloadException[size];
        }
    };
}
