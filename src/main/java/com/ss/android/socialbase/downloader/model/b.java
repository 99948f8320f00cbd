package com.ss.android.socialbase.downloader.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 下载分片：任务 id(֏)、分片序号(ނ)、起始(ؠ)/结束(ހ，0 表示到文件尾)偏移、分片长度(ށ)、
 * 当前偏移与宿主分片序号(-1 表示自身即宿主)。宿主分片可再分成子分片(ރ)，
 * 第一个子分片与宿主同序号，宿主的进度随它前进。列顺序与 SqliteDownloadStore.insertChunk 相同。
 */
public final class b implements Parcelable {
    public int ֏;
    public int ނ;
    public long ؠ;
    public long ހ;
    public long ށ;
    public List<b> ރ;
    public int ބ;
    public boolean ޅ;
    private final AtomicLong currentOffset;
    private int hostChunkIndex = -1;
    private b host;
    private Runnable runner;

    /** A new chunk of a task: its index, its start and current offsets, its end offset (0: open) and length. */
    public b(int downloadId, int index, long start, long offset, long end, long length) {
        this.֏ = downloadId;
        this.ނ = index;
        this.ؠ = start;
        this.currentOffset = new AtomicLong(offset);
        this.ހ = end;
        this.ށ = length;
    }

    public b(Cursor cursor) {
        this.֏ = cursor.getInt(0);
        this.ނ = cursor.getInt(1);
        this.ؠ = cursor.getLong(2);
        this.currentOffset = new AtomicLong(cursor.getLong(3));
        this.ހ = cursor.getLong(4);
        this.ށ = cursor.getLong(5);
        this.hostChunkIndex = cursor.getInt(6);
    }

    private b(Parcel in) {
        this.֏ = in.readInt();
        this.ނ = in.readInt();
        this.ؠ = in.readLong();
        this.currentOffset = new AtomicLong(in.readLong());
        this.ހ = in.readLong();
        this.ށ = in.readLong();
        this.hostChunkIndex = in.readInt();
    }

    /** 宿主分片序号 */
    public int ֏() {
        return hostChunkIndex;
    }

    public void ֏(b hostChunk) {
        this.host = hostChunk;
    }

    /** 正在下载本分片的任务 */
    public void ֏(Runnable downloadRunnable) {
        this.runner = downloadRunnable;
    }

    /** 下载结束时置 false，分片不再属于任何任务 */
    public void ֏(boolean running) {
        if (!running) {
            this.runner = null;
        }
    }

    public void ֏(long offset) {
        currentOffset.set(offset);
    }

    /** 是否宿主分片(不属于别的分片) */
    public boolean ؠ() {
        return hostChunkIndex == -1;
    }

    /** 宿主分片的第一个子分片，无子分片时为 null */
    public b ހ() {
        return ށ() ? ރ.get(0) : null;
    }

    public boolean ށ() {
        return ރ != null && !ރ.isEmpty();
    }

    /** 是否宿主的第一个子分片，宿主进度随它前进 */
    public boolean ނ() {
        return host != null && host.ނ == ނ;
    }

    /** 本分片已下完 */
    public boolean ރ() {
        return ހ > 0 && ކ() > ހ;
    }

    /** 从本子分片起，宿主连续下完到的偏移 */
    public long ބ() {
        long offset = ކ();
        if (host == null || host.ރ == null) {
            return offset;
        }
        boolean after = false;
        for (b sub : host.ރ) {
            if (sub == this) {
                after = true;
            } else if (after) {
                if (offset < sub.ؠ) {
                    break;
                }
                offset = Math.max(offset, sub.ކ());
            }
        }
        return offset;
    }

    /** 请求的起始偏移：有子分片时从第一个子分片的当前偏移起 */
    public long ޅ() {
        b first = ހ();
        return first != null ? first.ކ() : ކ();
    }

    /** 当前偏移 */
    public long ކ() {
        return currentOffset.get();
    }

    /** 已下载字节数，宿主分片为其子分片之和 */
    public long އ() {
        if (ށ()) {
            long sum = 0;
            for (b sub : ރ) {
                sum += sub.އ();
            }
            return sum;
        }
        return ކ() - ؠ;
    }

    /** 待下载长度：从起始(fromStart)或当前偏移到结束偏移，开放分片取分片长度的剩余部分 */
    public long ؠ(boolean fromStart) {
        long from = fromStart ? ؠ : ކ();
        if (ހ > 0) {
            return ހ - from + 1;
        }
        return ށ > 0 ? ށ - (from - ؠ) : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(֏);
        dest.writeInt(ނ);
        dest.writeLong(ؠ);
        dest.writeLong(ކ());
        dest.writeLong(ހ);
        dest.writeLong(ށ);
        dest.writeInt(hostChunkIndex);
    }

    public static final Creator<b> CREATOR = new Creator<b>() {
        @Override
        public b createFromParcel(Parcel in) {
            return new b(in);
        }

        @Override
        public b[] newArray(int size) {
            return new b[size];
        }
    };
}
