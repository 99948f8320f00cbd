package com.ss.android.socialbase.downloader.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 请求头：名称(֏)与取值(ؠ)，随下载信息一起序列化。
 */
public final class e implements Parcelable {
    public final String ֏;
    public final String ؠ;

    public e(String name, String value) {
        this.֏ = name;
        this.ؠ = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(֏);
        dest.writeString(ؠ);
    }

    public static final Creator<e> CREATOR = new Creator<e>() {
        @Override
        public e createFromParcel(Parcel in) {
            return new e(in.readString(), in.readString());
        }

        @Override
        public e[] newArray(int size) {
            return new e[size];
        }
    };
}
