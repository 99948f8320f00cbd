/*
 * Holds a snapshot of counters, times, dimensions, four two-element ranges and a sparse array of
 * page entries, copied from a Builder whose public fields callers fill before build(). toJson
 * flattens this into one JSONObject under decoded keys, and sendSummary extends that object with
 * device data. The arrays and the SparseArray are shared with the builder, not copied.
 */
package com.renratec.download;

import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * TrackingSummary
 * ---------------
 * 汇总信息，使用 Builder 构建，可转为 JSON。
 */
public final class TrackingSummary {

    // 范围数组，长度为 2 时写入 JSON

    private final int[] sizeRange;

    private final int[] heightRange;

    private final int[] marginRange;

    private final int[] paddingRange;


    private final int eventCount;
    private final int errorCount;
    private final int frameCount;
    private final int dropCount;

    private final long startTime;

    private final long endTime;

    private final int width;
    private final int height;
    private final int orientation;
    private final int pageCount;
    /**
     * Values are serialized by toJson in index order, and null values are skipped.
     */
    private SparseArray<BaseTracker.PageEntry> entries;


    /**
     * Copies the builder's fields. Arrays and the SparseArray are the builder's own objects, so
     * changing their contents after build() also changes this summary.
     */
    private TrackingSummary(Builder normalized) {
             sizeRange = normalized.sizeRange;
             heightRange = normalized.heightRange;
             marginRange = normalized.marginRange;
             paddingRange = normalized.paddingRange;

        this.eventCount = normalized.eventCount;
        this.errorCount = normalized.errorCount;
        this.frameCount = normalized.frameCount;
        this.dropCount = normalized.dropCount;

        this.startTime = normalized.startTime;
        this.endTime = normalized.endTime;

        this.width = normalized.width;
        this.height = normalized.height;
        this.orientation = normalized.orientation;
        this.pageCount = normalized.pageCount;
        this.entries = normalized.entries;
    }

    /**
     * 将摘要转为 JSON。
     */
    public JSONObject toJson() {
        // Any exception ends serialization at that point and returns the fields written so far
        // rather than throwing.
        JSONObject json = new JSONObject();
        try {
            // A range is written as two separate keys only when it has exactly two elements. For
            // example, {10, 20} adds two int values, while a null or three-element array adds
            // nothing.
            if (sizeRange != null && sizeRange.length == 2) {
                json.putOpt(StringDecoder.decode(""), sizeRange[0])
                        .putOpt(StringDecoder.decode(""), sizeRange[1]);
            }

            if (heightRange != null && heightRange.length == 2) {
                json.putOpt(StringDecoder.decode(""), heightRange[0])
                        .putOpt(StringDecoder.decode(""), heightRange[1]);
            }

            if (paddingRange != null && paddingRange.length == 2) {
                json.putOpt(StringDecoder.decode(""), paddingRange[0])
                        .putOpt(StringDecoder.decode(""), paddingRange[1]);
            }

            if (marginRange != null && marginRange.length == 2) {
                json.putOpt(StringDecoder.decode(""), marginRange[0])
                        .putOpt(StringDecoder.decode(""), marginRange[1]);
            }


            JSONObject entriesContainer = new JSONObject();
            JSONArray entriesArray = new JSONArray();

            // valueAt walks the entries in SparseArray's ascending key order, and null values are
            // left out of the array.
            if (entries != null) {
                for (int i = 0; i < entries.size(); i++) {
                    BaseTracker.PageEntry entry = entries.valueAt(i);
                    if (entry != null) {
                        JSONObject entryObj = new JSONObject();
                        entryObj.putOpt(StringDecoder.decode(""), entry.width)
                                .putOpt(StringDecoder.decode(""), entry.height)
                                .putOpt(StringDecoder.decode(""), entry.pageId)
                                .putOpt(StringDecoder.decode(""), entry.timestamp);
                        entriesArray.put(entryObj);
                    }
                }
            }

            // pageCount comes from the field, not from the array, so it can differ from the number
            // of serialized entries.
            entriesContainer.putOpt(StringDecoder.decode(""), pageCount)
                    .putOpt(StringDecoder.decode(""), entriesArray);


            // putOpt skips only null values, and these boxed primitives are never null, so each
            // one is written; the entries container goes in last.
            json.putOpt(StringDecoder.decode(""), eventCount)
                    .putOpt(StringDecoder.decode(""), errorCount)
                    .putOpt(StringDecoder.decode(""), frameCount)
                    .putOpt(StringDecoder.decode(""), dropCount)
                    .putOpt(StringDecoder.decode(""), startTime)
                    .putOpt(StringDecoder.decode(""), endTime)
                    .putOpt(StringDecoder.decode(""), width)
                    .putOpt(StringDecoder.decode(""), height)
                    .putOpt(StringDecoder.decode(""), orientation)
                    .putOpt(StringDecoder.decode(""), entriesContainer);

        } catch (Exception ignore) {
            // 序列化失败忽略
        }
        return json;
    }

    /**
     * TrackingSummary 的构造器，允许外部逐项填充后再 build。
     */
    public static final class Builder {

        public int[] sizeRange;

        public int[] heightRange;

        public int[] marginRange;

        public int[] paddingRange;


        public int eventCount;
        public int errorCount;
        public int frameCount;
        public int dropCount;
        public long startTime;
        public long endTime;
        public int width;
        public int height;
        public int orientation;
        public int pageCount;
        /**
         * Null is allowed; toJson then writes an empty entries array next to pageCount.
         */
        public SparseArray<BaseTracker.PageEntry> entries;


        /**
         * Each call makes a new summary from the current field values. The builder can be reused,
         * but every summary built from it shares its arrays and SparseArray.
         */
        public final TrackingSummary build() {
            return new TrackingSummary(this);
        }
    }
}
