// Download library internal (stand-in): the download error, a code (a) and a message (b), parcelable so that it
// crosses the download service's binder; DownloadException is its readable name.
package com.ss.android.socialbase.downloader.e;

import android.os.Parcel;
import android.os.Parcelable;

public class a extends Exception implements Parcelable {
    public int a;
    public String b;

    public a() {
    }

    public a(int code, String message) {
        super(message);
        this.a = code;
        this.b = message;
    }

    public a(int code, Throwable cause) {
        this(code, cause == null ? null : cause.toString());
        initCause(cause);
    }

    protected a(Parcel in) {
        this(in.readInt(), in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(a);
        dest.writeString(b);
    }

    public static final Creator<a> CREATOR = new Creator<a>() {
        @Override
        public a createFromParcel(Parcel in) {
            return new a(in);
        }

        @Override
        public a[] newArray(int size) {
            return new a[size];
        }
    };
}
