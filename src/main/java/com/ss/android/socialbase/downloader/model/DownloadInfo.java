/*
 * Holds the state of one download task and converts it between four forms: a Builder, a database
 * row (the Cursor constructor reads it, bindValues writes it), a Parcel (the Parcel constructor
 * and writeToParcel, which must keep the same field order), and two JSON bags of extra settings.
 * Progress and status live in atomics, so worker threads can update them while other code reads
 * them. URL choice is shared state: baseUrl, fallbackUrls and backupUrls, with backupUrlIndex
 * advanced by nextBackupUrl and read by getCurrentUrl. extras is parsed lazily from extraJson,
 * while persistExtras is loaded lazily from SharedPreferences under the download id and written
 * back only by savePersistExtras. Callbacks added with addListener are called by notifyListeners,
 * which also clears the running flag that markRunning sets.
 */
package com.ss.android.socialbase.downloader.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;

import com.renratec.download.DownloadInfoDao;
import com.renratec.download.SdkContext;
import com.app.download.HeaderUtils;
import com.renratec.download.TraceLog;
import com.renratec.download.StringDecoder;
import com.renratec.download.TaskCallback3;
import com.renratec.download.NotificationEventListener;
import com.ss.android.socialbase.downloader.constants.DownloadMode;
import com.ss.android.socialbase.downloader.e.a;
import com.ss.android.socialbase.downloader.b.i;
import com.ss.android.socialbase.downloader.constants.NetworkPolicy;
import com.ss.android.socialbase.downloader.constants.Priority;
import com.ss.android.socialbase.downloader.constants.TaskStatus;
import com.ss.android.socialbase.downloader.exception.DownloadException;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadInfo implements Parcelable {

    public int downloadId;
    public String fileName;
    public String title;
    public String baseUrl;
    public String savePath;
    public String appName;
    /**
     * Read through getStatusCode, which reports -5 as -2, or through getStatusCodeRaw, which does
     * not. It stays null after the no-argument constructor until setStatusCode creates it.
     */
    private AtomicInteger statusCode;
    /**
     * Null after the no-argument constructor until setDownloadedBytes creates it. The getters
     * null-check it, but addDownloadedBytes does not, so set it before adding to it.
     */
    private AtomicLong downloadedBytes;
    public long totalBytes;
    public String eTag;
    public boolean wifiOnly;
    public boolean acceptRanges;
    public int firstChunkSize;
    public String mimeType;
    public String redirectUrl;
    public boolean chunked;
    public int errorCode;
    /**
     * Defaults to true. A database row overwrites it only when its column exists, and only a
     * stored 1 keeps it true.
     */
    public boolean chunkSupported = true;
    public boolean retryEnabled = true;
    public boolean ranged;
    public long durationMillis;
    public String tempPath;
    public String tempName;
    public boolean chunkEnabled;
    public int remainingChunks;
    public TaskStatus status = TaskStatus.DEFAULT;
    public boolean paused = false;
    public boolean forceDownload;
    public boolean sameDevice;
    public boolean cancelled;
    public String sha1;
    /**
     * Position in backupUrls of the URL in use. It counts only while usingBackupUrl is true, and
     * nextBackupUrl moves it past empty entries.
     */
    public int backupUrlIndex;
    public boolean notificationEnabled;
    /**
     * 备用链接列表，以json格式存储
     */
    public List<String> backupUrls;
    /**
     * Per-URL share used for backup URLs by getTotalSize, getRemainingBytes and
     * updateRemainingChunks, while firstChunkSize covers the base URL.
     */
    public int chunkSize;
    /**
     * 单位纳秒
     */
    public long elapsedNanos;
    /**
     * Added to by updateElapsedNanos and reported in milliseconds by getElapsedMillis.
     */
    @Deprecated()
    public int legacyStatus;
    public boolean autoRetry;
    /**
     * 其它扩展字段 模型用json格式来存储
     */
    public String extraJson;


    /**
     * Parsed form of extraJson, built by ensureExtras. Once non-null, bindValues and writeToParcel
     * serialize it instead of extraJson, so changes made here are what gets stored.
     */
    public JSONObject extras;
    public List<e> segments;
    public int segmentCount;

    /**
     * Together with rangeSupported, this decides isResumable when multiPart is set.
     */
    private boolean partComplete;
    public boolean rangeSupported;
    public List<String> fallbackUrls;
    /**
     * chunkUrls and chunkStatuses come only from the Builder or a Parcel; the database row has no
     * column for them.
     */
    private String[] chunkUrls;
    private int[] chunkStatuses;
    /**
     * Stays null until loadPersistExtras runs. Its in-memory changes reach SharedPreferences only
     * through savePersistExtras.
     */
    private JSONObject persistExtras;

    /**
     * Created on first use by ensureBundle with a lock around a second null check, so concurrent
     * first callers share one Bundle.
     */
    private Bundle bundle;

    public DownloadMode downloadMode = DownloadMode.DEFAULT;
    public int threadCount;
    /**
     * getBufferSize raises any value below 1000 to 1000.
     */
    private int bufferSize;

    public boolean multiPart;

    public boolean ready;
    public boolean urlRewritten;

    /**
     * writeToParcel sends an empty string when this is null, so the Parcel constructor always has
     * a string to read.
     */
    private StringBuffer statusMessage;
    public boolean usingBackupUrl;
    /**
     * Cached JSON text of backupUrls, set by parseBackupUrls or built once by getBackupUrlsJson.
     * After that it is not rebuilt, so later edits to backupUrls do not change what bindValues
     * stores.
     */
    private String backupUrlsJson;
    public int retryStrategy;

    public String eTagHeader;

    /**
     * Number of parts the download is split into. Both resetProgress methods return it to 1, and
     * verifyChunkSum checks stored segments only when it is above 1.
     */
    public int chunkCount = 1;

    public NetworkPolicy networkPolicy = NetworkPolicy.DEFAULT;
    public Priority priority = Priority.NORMAL;
    /**
     * Uptime in milliseconds of the last markNotifyTime call; 0 means never, which makes
     * isNotifyDue true.
     */
    private AtomicLong lastNotifyTime = new AtomicLong(0);

    public boolean valid = true;
    public boolean retryOnCancel;
    public boolean canResume = true;


    /**
     * Created on the first addListener call. Both additions and notification happen under this
     * object's lock.
     */
    private volatile List<TaskCallback3> listeners;


    /**
     * Set by markRunning and cleared by notifyListeners. It is also carried through the Parcel.
     */
    private volatile boolean running;


    /**
     * Carried through the Parcel and read back with the DownloadException class loader.
     */
    public a lastError;


    public boolean notificationVisible;


    public boolean wasInterrupted;

    public boolean checkRange;

    public boolean ignoreCache;

    /**
     * Uptime in milliseconds taken by updateDuration as its start point; 0 means no start was
     * recorded, and then updateDuration does nothing.
     */
    public long startTime;

    // states that the task manager and the status handler keep on the model (not stored)
    public com.ss.android.socialbase.downloader.b.a ޛ = com.ss.android.socialbase.downloader.b.a.ؠ;
    public com.ss.android.socialbase.downloader.b.b ࢪ = com.ss.android.socialbase.downloader.b.b.ހ;
    public boolean ໟ;
    public boolean ޞ;
    public boolean ࢧ;
    public boolean ࢨ;
    public boolean ྉ;
    public boolean ޝ;

    /**
     * Start of the open timing interval for updateElapsedNanos, in System.nanoTime units; 0 or
     * less means no interval is open. Both resetProgress methods clear it.
     */
    public long pauseStartNanos;

    public String tag;


    /**
     * A null builder leaves every field at its declared default, and the atomics stay null. Fields
     * are copied pair by pair as written, not by matching names, and lists and arrays are assigned
     * by reference, so later edits through the builder's lists show up here.
     */
    private DownloadInfo(Builder builder) {
        if (builder == null) {
            return;
        }

        this.fileName = builder.fileName;
        this.title = builder.title;
        this.baseUrl = builder.url;
        this.savePath = builder.dirPath;
        this.appName = builder.name;
        statusCode = new AtomicInteger(0);
        downloadedBytes = new AtomicLong(0);
        this.mimeType = builder.mimeType;
        this.wifiOnly = builder.wifiOnly;
        this.segments = builder.segments;
        this.segmentCount = builder.segmentCount;
        this.firstChunkSize = builder.firstChunkSize;
        this.chunkSize = builder.chunkSize;
        this.acceptRanges = builder.ready;
        this.chunkUrls = builder.chunkUrls;
        this.chunkStatuses = builder.chunkStatuses;
        this.ready = builder.autoResume;
        this.threadCount = builder.threadCount;
        this.bufferSize = builder.bufferSize;
        this.backupUrls = builder.backupUrls;
        this.chunked = builder.ranged;
        this.redirectUrl = builder.redirectUrl;
        this.ranged = builder.rangeFlag;
        this.chunkEnabled = builder.acceptRanges;
        this.contentDisposition = builder.extraHeaders;
        this.multiPart = builder.chunkEnabled;
        this.partComplete = builder.checkRange;
        this.forceDownload = builder.forceDownload;
        this.sameDevice = builder.sameDevice;
        this.tempPath = builder.eTag;
        this.tempName = builder.contentDisposition;
        this.paused = builder.paused;
        this.autoRetry = builder.autoRetry;
        this.priority = builder.cacheMode;
        this.retryOnCancel = builder.retryOnCancel;
        this.ignoreCache = builder.sha1;
        this.canResume = builder.useCache;
        this.notificationVisible = builder.notificationVisible;
        this.notificationEnabled = builder.notificationEnabled;
        this.ޝ = builder.ignoreVerify;
        // extraJson is set before putExtra so that ensureExtras parses it first; the builder's
        // JSON is then added to that content instead of replacing it.
        this.extraJson = builder.extra;

        if (builder.extras != null) {
            // The builder's JSON object is stored as a single string value under one key of
            // extras, not merged key by key.
            putExtra(StringDecoder.decode(""), builder.extras.toString());
        }

    }

    /**
     * Filled from the builder's extraHeaders and stored in its own database column and Parcel
     * slot.
     */
    public String contentDisposition;

    /**
     * Keeps the raw text as the backupUrlsJson cache and builds a list of the non-empty entries
     * only; for example, an array of "a", "" and "b" gives a two-item list. An empty array leaves
     * backupUrls as it was. A parse failure is logged, leaves the list unchanged, and still leaves
     * the raw text cached.
     */
    private void parseBackupUrls(String backupUrlsJson) {
        if (TextUtils.isEmpty(backupUrlsJson)) {
            return;
        }
        this.backupUrlsJson = backupUrlsJson;
        try {
            JSONArray backupUrlArray = new JSONArray(backupUrlsJson);
            if (backupUrlArray.length() > 0) {
                List<String> backupUrlsTemp = new ArrayList<>();
                for (int i = 0; i < backupUrlArray.length(); i++) {
                    String backupUrl = backupUrlArray.optString(i);
                    if (!TextUtils.isEmpty(backupUrl)) {
                        backupUrlsTemp.add(backupUrl);
                    }
                }
                this.backupUrls = backupUrlsTemp;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads at most once per object, since a non-null persistExtras returns at once. A missing
     * Context, an absent entry or bad JSON all end in an empty object, so callers can use
     * persistExtras without a null check. The key comes from getDownloadId, which may assign the
     * id as a side effect.
     */
    private void loadPersistExtras() {
        if (persistExtras != null) {
            return;
        }
        Context appContext = SdkContext.getContext();
        if (appContext != null) {
            String sp_persist_extras = appContext.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE).getString(Long.toString(getDownloadId()), "");
            if (!TextUtils.isEmpty(sp_persist_extras)) {
                try {
                    persistExtras = new JSONObject(sp_persist_extras);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (persistExtras == null) {
            persistExtras = new JSONObject();
        }
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating a Bundle.
     */
    private void ensureBundle() {
        if (bundle == null) {
            synchronized (this) {
                if (bundle == null) {
                    bundle = new Bundle();
                }
            }
        }
    }

    /**
     * Leaves statusCode and downloadedBytes null. The getters return 0 for them until a setter
     * creates them.
     */
    public DownloadInfo() {
    }

    /**
     * Each column is optional: a missing column keeps the field's default. Any exception stops the
     * reading, leaves the fields read so far in place, and is only logged, so the rest keep their
     * defaults; the atomics stay null if the failure comes before their columns.
     */
    public DownloadInfo(Cursor cursor) {
        if (cursor == null) {
            return;
        }
        try {
            // getColumnIndex returns -1 for an absent column, which every step below checks before
            // reading.
            int columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            if (columnIndex != -1) {
                downloadId = cursor.getInt(columnIndex);
            }
            columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            if (columnIndex != -1) {
                fileName = cursor.getString(columnIndex);
            }
            columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            if (columnIndex != -1) {
                title = cursor.getString(columnIndex);
            }
            columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            if (columnIndex != -1) {
                baseUrl = cursor.getString(columnIndex);
            }
            columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            if (columnIndex != -1) {
                savePath = cursor.getString(columnIndex);
            }
            columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            if (columnIndex != -1) {
                appName = cursor.getString(columnIndex);
            }
            columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            if (columnIndex != -1) {
                chunkCount = cursor.getInt(columnIndex);
            }
            columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            if (columnIndex != -1) {
                // A fresh atomic is made on both branches, so a row always yields a counter even
                // when the column is missing.
                statusCode = new AtomicInteger(cursor.getInt(columnIndex));
            } else {
                statusCode = new AtomicInteger(0);
            }
            columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            if (columnIndex != -1) {
                downloadedBytes = new AtomicLong(cursor.getLong(columnIndex));
            } else {
                downloadedBytes = new AtomicLong(0);
            }
            columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            if (columnIndex != -1) {
                totalBytes = cursor.getLong(columnIndex);
            }
            columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            if (columnIndex != -1) {
                eTag = cursor.getString(columnIndex);
            }
            columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            if (columnIndex != -1) {
                wifiOnly = cursor.getInt(columnIndex) != 0;
            }
            columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            if (columnIndex != -1) {
                acceptRanges = cursor.getInt(columnIndex) != 0;
            }
            columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            if (columnIndex != -1) {
                firstChunkSize = cursor.getInt(columnIndex);
            }
            columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            if (columnIndex != -1) {
                mimeType = cursor.getString(columnIndex);
            }
            columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            if (columnIndex != -1) {
                redirectUrl = cursor.getString(columnIndex);
            }
            columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            if (columnIndex != -1) {
                chunked = cursor.getInt(columnIndex) != 0;
            }
            columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            if (columnIndex != -1) {
                errorCode = cursor.getInt(columnIndex);
            }
            columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            if (columnIndex != -1) {
                // This column and those after it that use == 1 treat only 1 as true, while
                // wifiOnly, acceptRanges and chunked use != 0; a stored 2 reads as false here but
                // as true there.
                chunkSupported = cursor.getInt(columnIndex) == 1;
            }
            columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            if (columnIndex != -1) {
                retryEnabled = cursor.getInt(columnIndex) == 1;
            }
            columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            if (columnIndex != -1) {
                ranged = cursor.getInt(columnIndex) == 1;
            }
            columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            if (columnIndex != -1) {
                durationMillis = cursor.getLong(columnIndex);
            }
            columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            if (columnIndex != -1) {
                tempPath = cursor.getString(columnIndex);
            }
            columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            if (columnIndex != -1) {
                tempName = cursor.getString(columnIndex);
            }
            columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            if (columnIndex != -1) {
                chunkEnabled = cursor.getInt(columnIndex) == 1;
            }
            columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            if (columnIndex != -1) {
                remainingChunks = cursor.getInt(columnIndex);
            }
            columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            if (columnIndex != -1) {
                int tmpStatus = cursor.getInt(columnIndex);
                // Matches the stored int against the ordinals of ACTIVE, WAITING and FINISHED. Any
                // other value, including one out of range, becomes DEFAULT instead of throwing.
                status = tmpStatus == TaskStatus.ACTIVE.ordinal() ? TaskStatus.ACTIVE : (tmpStatus == TaskStatus.WAITING.ordinal() ?
                        TaskStatus.WAITING : (tmpStatus == TaskStatus.FINISHED.ordinal() ? TaskStatus.FINISHED : TaskStatus.DEFAULT));
            }
            columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            if (columnIndex != -1) {
                forceDownload = cursor.getInt(columnIndex) == 1;
            }
            columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            if (columnIndex != -1) {
                sameDevice = cursor.getInt(columnIndex) == 1;
            }
            columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            if (columnIndex != -1) {
                contentDisposition = cursor.getString(columnIndex);
            }
            columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            if (columnIndex != -1) {
                notificationEnabled = cursor.getInt(columnIndex) == 1;
            }
            columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            if (columnIndex != -1) {
                // Goes through parseBackupUrls so that the raw JSON is also kept as the
                // backupUrlsJson cache.
                parseBackupUrls(cursor.getString(columnIndex));
            }
            columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            if (columnIndex != -1) {
                chunkSize = cursor.getInt(columnIndex);
            }
            columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            if (columnIndex != -1) {
                elapsedNanos = cursor.getLong(columnIndex);
            }
            columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            if (columnIndex != -1) {
                legacyStatus = cursor.getInt(columnIndex);
            }
            columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            if (columnIndex != -1) {
                autoRetry = cursor.getInt(columnIndex) == 1;
            }
            columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            if (columnIndex != -1) {
                extraJson = cursor.getString(columnIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads values in exactly the order writeToParcel writes them, since a Parcel has no field
     * names; adding or moving a field means changing both methods the same way.
     */
    protected DownloadInfo(Parcel in) {
        downloadId = in.readInt();
        fileName = in.readString();
        title = in.readString();
        baseUrl = in.readString();
        savePath = in.readString();
        appName = in.readString();
        wifiOnly = in.readByte() != 0;
        mimeType = in.readString();
        segments = in.createTypedArrayList(e.CREATOR);
        segmentCount = in.readInt();
        chunkUrls = in.createStringArray();
        chunkStatuses = in.createIntArray();
        firstChunkSize = in.readInt();
        chunkSize = in.readInt();
        acceptRanges = in.readByte() != 0;
        ready = in.readByte() != 0;
        threadCount = in.readInt();
        bufferSize = in.readInt();
        backupUrls = in.createStringArrayList();
        chunked = in.readByte() != 0;
        redirectUrl = in.readString();
        ranged = in.readByte() != 0;
        tempPath = in.readString();
        tempName = in.readString();
        chunkEnabled = in.readByte() != 0;
        forceDownload = in.readByte() != 0;
        sameDevice = in.readByte() != 0;
        contentDisposition = in.readString();
        eTag = in.readString();
        remainingChunks = in.readInt();
        int tmpStatus = in.readInt();
        status = tmpStatus == TaskStatus.ACTIVE.ordinal() ? TaskStatus.ACTIVE : (tmpStatus == TaskStatus.WAITING.ordinal() ?
                TaskStatus.WAITING : (tmpStatus == TaskStatus.FINISHED.ordinal() ? TaskStatus.FINISHED : TaskStatus.DEFAULT));
        paused = in.readByte() != 0;
        cancelled = in.readByte() != 0;
        sha1 = in.readString();
        backupUrlIndex = in.readInt();
        errorCode = in.readInt();
        chunkCount = in.readInt();
        // Setters are used because the atomics are still null on this path and the setters create
        // them.
        setDownloadedBytes(in.readLong());
        totalBytes = in.readLong();
        // Receives the raw code written by writeToParcel, so a -5 survives the round trip.
        setStatusCode(in.readInt());
        durationMillis = in.readLong();
        elapsedNanos = in.readLong();
        usingBackupUrl = in.readByte() != 0;
        urlRewritten = in.readByte() != 0;
        // statusMessage is always null in a new object, so the first branch runs. A null string
        // would make the StringBuffer constructor throw; that is caught and logged, and reading
        // continues.
        try {
            if (statusMessage == null) {
                statusMessage = new StringBuffer(in.readString());
            } else {
                statusMessage.delete(0, statusMessage.length()).append(in.readString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        multiPart = in.readByte() != 0;
        partComplete = in.readByte() != 0;
        rangeSupported = in.readByte() != 0;
        fallbackUrls = in.createStringArrayList();
        autoRetry = in.readByte() != 0;
        tmpStatus = in.readInt();
        // Only HIGH and HIGHEST are recognized; every other ordinal becomes NORMAL.
        priority = tmpStatus == Priority.HIGH.ordinal() ?
                Priority.HIGH : (tmpStatus == Priority.HIGHEST.ordinal() ?
                Priority.HIGHEST : Priority.NORMAL);
        retryOnCancel = in.readByte() != 0;
        retryStrategy = in.readInt();
        eTagHeader = in.readString();
        running = in.readByte() != 0;
        checkRange = in.readByte() != 0;
        canResume = in.readByte() != 0;
        notificationVisible = in.readByte() != 0;
        notificationEnabled = in.readByte() != 0;
        wasInterrupted = in.readByte() != 0;
        lastError = in.readParcelable(DownloadException.class.getClassLoader());
        this.legacyStatus = in.readInt();
        // The writer sends the current extras when they have been parsed, so the receiver gets
        // them as text and parses them lazily through ensureExtras.
        this.extraJson = in.readString();
        valid = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Joins downloadId, fileName, title, baseUrl and savePath with decoded labels, quoting the
     * string values.
     */
    @Override
    public String toString() {
        return StringDecoder.decode("")
                + downloadId
                + StringDecoder.decode("")
                + fileName
                + '\''
                + StringDecoder.decode("")
                + title
                + '\''
                + StringDecoder.decode("")
                + baseUrl
                + '\''
                + StringDecoder.decode("")
                + savePath
                + '\''
                + '}';
    }

    /**
     * Writes fields in the same order the Parcel constructor reads them. status and priority must
     * be non-null, because their ordinals are written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(downloadId);
        dest.writeString(fileName);
        dest.writeString(title);
        dest.writeString(baseUrl);
        dest.writeString(savePath);
        dest.writeString(appName);
        dest.writeByte((byte) (wifiOnly ? 1 : 0));
        dest.writeString(mimeType);
        dest.writeTypedList(segments);
        dest.writeInt(segmentCount);
        dest.writeStringArray(chunkUrls);
        dest.writeIntArray(chunkStatuses);
        dest.writeInt(firstChunkSize);
        dest.writeInt(chunkSize);
        dest.writeByte((byte) (acceptRanges ? 1 : 0));
        dest.writeByte((byte) (ready ? 1 : 0));
        dest.writeInt(threadCount);
        dest.writeInt(bufferSize);
        dest.writeStringList(backupUrls);
        dest.writeByte((byte) (chunked ? 1 : 0));
        dest.writeString(redirectUrl);
        dest.writeByte((byte) (ranged ? 1 : 0));
        dest.writeString(tempPath);
        dest.writeString(tempName);
        dest.writeByte((byte) (chunkEnabled ? 1 : 0));
        dest.writeByte((byte) (forceDownload ? 1 : 0));
        dest.writeByte((byte) (sameDevice ? 1 : 0));
        dest.writeString(contentDisposition);
        dest.writeString(eTag);
        dest.writeInt(remainingChunks);
        dest.writeInt(status.ordinal());
        dest.writeByte((byte) (paused ? 1 : 0));
        dest.writeByte((byte) (cancelled ? 1 : 0));
        dest.writeString(sha1);
        dest.writeInt(backupUrlIndex);
        dest.writeInt(errorCode);
        dest.writeInt(chunkCount);
        dest.writeLong(getDownloadedBytes());
        dest.writeLong(totalBytes);
        // Raw code rather than getStatusCode, so the -5 to -2 mapping is not applied while
        // crossing a Parcel.
        dest.writeInt(getStatusCodeRaw());
        dest.writeLong(durationMillis);
        dest.writeLong(elapsedNanos);
        dest.writeByte((byte) (usingBackupUrl ? 1 : 0));
        dest.writeByte((byte) (urlRewritten ? 1 : 0));
        // An empty string instead of null, so the reader's StringBuffer constructor gets a value.
        dest.writeString(statusMessage != null ? statusMessage.toString() : "");
        dest.writeByte((byte) (multiPart ? 1 : 0));
        dest.writeByte((byte) (partComplete ? 1 : 0));
        dest.writeByte((byte) (rangeSupported ? 1 : 0));
        dest.writeStringList(fallbackUrls);
        dest.writeByte((byte) (autoRetry ? 1 : 0));
        dest.writeInt(priority.ordinal());
        dest.writeByte((byte) (retryOnCancel ? 1 : 0));
        dest.writeInt(retryStrategy);
        dest.writeString(eTagHeader);
        dest.writeByte((byte) (running ? 1 : 0));
        dest.writeByte((byte) (checkRange ? 1 : 0));
        dest.writeByte((byte) (canResume ? 1 : 0));
        dest.writeByte((byte) (notificationVisible ? 1 : 0));
        dest.writeByte((byte) (notificationEnabled ? 1 : 0));
        dest.writeByte((byte) (wasInterrupted ? 1 : 0));
        dest.writeParcelable(lastError, flags);
        dest.writeInt(this.legacyStatus);
        // Prefers the parsed extras so edits made through putExtra are not lost, and falls back to
        // the raw extraJson text.
        dest.writeString(extras != null ? extras.toString() : extraJson);
        dest.writeByte((byte) (valid ? 1 : 0));
    }

    /**
     * Builds the JSON text once from the non-empty entries of backupUrls and caches it; for
     * example, "a", "" and "b" give a two-element array. If there is no list, or it is empty, or
     * building fails, the cache becomes an empty string.
     */
    public final String getBackupUrlsJson() {
        if (backupUrlsJson == null && backupUrls != null && !backupUrls.isEmpty()) {
            try {
                JSONArray jsonArray = new JSONArray();
                for (String t : backupUrls) {
                    if (!TextUtils.isEmpty(t)) {
                        jsonArray.put(t);
                    }
                }
                backupUrlsJson = jsonArray.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (backupUrlsJson == null) {
            // An empty string rather than null, so bindValues can pass the result straight to
            // bindString, which does not accept null.
            backupUrlsJson = "";
        }
        return backupUrlsJson;
    }

    public final void setStatusCode(int code) {
        if (statusCode != null){
            statusCode.set(code);
        } else {
            statusCode = new AtomicInteger(code);
        }
    }

    public final void setDownloadedBytes(long value) {
        if (downloadedBytes != null){
            downloadedBytes.set(value);
        } else {
            downloadedBytes = new AtomicLong(value);
        }
    }

    /**
     * Without force, the counter only moves forward. With a current value of 500, a call with 300
     * and force false leaves 500, while force true sets 300.
     */
    public final void updateDownloadedBytes(long newValue, boolean force) {
        if (force) {
            setDownloadedBytes(newValue);
        } else if (newValue > getDownloadedBytes()) {
            setDownloadedBytes(newValue);
        }
    }

    /**
     * Last parameter position used by bindValues. After a full call it is 37, the number of values
     * bound.
     */
    public int bindIndex;

    /**
     * Binds fields in a fixed order that must match the column order of the statement it is given;
     * inserting a field in the middle shifts every later position. Null strings become empty
     * strings, booleans become 0 or 1, and enums are stored as ordinals.
     */
    public final void bindValues(SQLiteStatement stmt) {
        if (stmt == null) {
            return;
        }
        bindIndex = 0;
        stmt.clearBindings();
        stmt.bindLong(++bindIndex, downloadId);
        stmt.bindString(++bindIndex, baseUrl != null ? baseUrl : "");
        stmt.bindString(++bindIndex, savePath != null ? savePath : "");
        stmt.bindString(++bindIndex, appName != null ? appName : "");
        stmt.bindString(++bindIndex, fileName != null ? fileName : "");
        stmt.bindLong(++bindIndex, chunkCount);
        // Binds the mapped code, so a -5 is stored as -2, unlike the Parcel path.
        stmt.bindLong(++bindIndex, getStatusCode());
        stmt.bindLong(++bindIndex, getDownloadedBytes());
        stmt.bindLong(++bindIndex, totalBytes);
        stmt.bindString(++bindIndex, eTag != null ? eTag : "");
        stmt.bindLong(++bindIndex, wifiOnly ? 1 : 0);
        stmt.bindLong(++bindIndex, acceptRanges ? 1 : 0);
        stmt.bindLong(++bindIndex, firstChunkSize);
        stmt.bindString(++bindIndex, mimeType != null ? mimeType : "");
        stmt.bindString(++bindIndex, redirectUrl != null ? redirectUrl : "");
        stmt.bindString(++bindIndex, title != null ? title : "");
        stmt.bindLong(++bindIndex, chunked ? 1 : 0);
        stmt.bindLong(++bindIndex, errorCode);
        stmt.bindLong(++bindIndex, chunkSupported ? 1 : 0);
        stmt.bindLong(++bindIndex, retryEnabled ? 1 : 0);
        stmt.bindLong(++bindIndex, ranged ? 1 : 0);
        stmt.bindLong(++bindIndex, durationMillis);
        stmt.bindString(++bindIndex, tempPath != null ? tempPath : "");
        stmt.bindString(++bindIndex, tempName != null ? tempName : "");
        stmt.bindLong(++bindIndex, chunkEnabled ? 1 : 0);
        stmt.bindLong(++bindIndex, remainingChunks);
        stmt.bindLong(++bindIndex, status.ordinal());
        stmt.bindLong(++bindIndex, forceDownload ? 1 : 0);
        stmt.bindLong(++bindIndex, sameDevice ? 1 : 0);
        stmt.bindString(++bindIndex, contentDisposition != null ? contentDisposition : "");
        stmt.bindLong(++bindIndex, notificationEnabled ? 1 : 0);

        // The cached JSON from getBackupUrlsJson, never null.
        stmt.bindString(++bindIndex, getBackupUrlsJson());

        stmt.bindLong(++bindIndex, chunkSize);
        stmt.bindLong(++bindIndex, elapsedNanos);
        stmt.bindLong(++bindIndex, legacyStatus);
        stmt.bindLong(++bindIndex, autoRetry ? 1 : 0);
        // Parsed extras are preferred over extraJson, as in writeToParcel.
        stmt.bindString(++bindIndex, extras != null ? extras.toString() : (extraJson != null ? extraJson : ""));
    }

    /**
     * Synchronized with notifyListeners, so the list never changes while it is being walked. A
     * callback already present is not added twice, since contains uses equals. Any Throwable is
     * logged and reported to that same callback as a failure with code 1038.
     */
    public final synchronized void addListener(TaskCallback3 cb) {
        if (cb == null) {
            return;
        }
        try {
            TraceLog.info(StringDecoder.decode(""), StringDecoder.decode(""));
            if (this.listeners == null) {
                this.listeners = new ArrayList<>();
            }
            if (!this.listeners.contains(cb)) {
                this.listeners.add(cb);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            cb.onFailure(new DownloadException(1038, HeaderUtils.buildErrorMessage(e, StringDecoder.decode(""))));
        }
    }

    /**
     * Takes progress from another instance. remainingChunks is copied only when either object
     * needs special handling; otherwise it is zeroed along with the backup URL state. The status
     * code is copied only when notifyCurBytes is true. Extras are merged so that keys already
     * present here keep their own values.
     */
    public final void copyFrom(DownloadInfo orig, boolean notifyCurBytes) {
        if (orig == null) {
            return;
        }

        this.chunkCount = orig.chunkCount;
        this.totalBytes = orig.totalBytes;
        // Forced, so the copied byte count replaces this one even when it is smaller.
        this.updateDownloadedBytes(orig.getDownloadedBytes(), true);
        this.elapsedNanos = orig.elapsedNanos;
        if (orig.needsSpecialHandling() || this.needsSpecialHandling()) {
            this.remainingChunks = orig.remainingChunks;

        } else {
            this.remainingChunks = 0;
            this.checkRange = false;
            this.usingBackupUrl = false;
            this.backupUrlIndex = 0;
            this.urlRewritten = false;
        }
        this.eTag = orig.eTag;
        if (notifyCurBytes) {
            this.setStatusCode(orig.getStatusCode());
        }
        this.chunkSupported = orig.chunkSupported;
        this.retryEnabled = orig.retryEnabled;
        this.status = orig.status;
        if (orig.extras != null) {
            ensureExtras();
            try {
                Iterator<String> keys = orig.extras.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = orig.extras.opt(key);
                    if (!this.extras.has(key) && value != null) {
                        this.extras.put(key, value);
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Same as the no-argument resetProgress, but it also replaces eTag with the given value.
     */
    public final void resetProgress(String etag) {
        updateDownloadedBytes(0, true);
        this.totalBytes = 0L;
        this.eTag = etag;
        this.chunkCount = 1;
        this.durationMillis = 0;
        this.pauseStartNanos = 0;
        this.elapsedNanos = 0;
    }

    public final void putExtra(String key, Object value) {
        ensureExtras();
        try {
            this.extras.put(key, value);
        } catch (Exception ignored) {
        }
    }

    /**
     * Adds the time since the open interval began. A resume call then opens a new interval at the
     * current time; a non-resume call closes it. For example, a resume call with no interval open
     * only records the time, and a later non-resume call 3e9 ns after it adds 3e9 to elapsedNanos
     * and sets the start back to 0.
     */
    public final void updateElapsedNanos(boolean isResume) {
        long now = System.nanoTime();
        if (pauseStartNanos <= 0) {
            if (isResume) {
                pauseStartNanos = now;
            }
            return;
        }
        long delta = now - pauseStartNanos;
        if (isResume) {
            pauseStartNanos = now;
        } else {
            pauseStartNanos = 0;
        }
        // Only a positive difference is added, so a start time later than now adds nothing.
        if (delta > 0) {
            elapsedNanos += delta;
        }
    }

    /**
     * Clears running, then calls onSuccess on each callback when isMain is true, or onFailure with
     * errorEntity otherwise. The list is kept afterwards, so a later call notifies the same
     * callbacks again. Callbacks run while this object's lock is held.
     */
    public final void notifyListeners(boolean isMain, a errorEntity) {
        synchronized (this) {
            this.running = false;
            if (this.listeners != null) {
                TraceLog.info(StringDecoder.decode(""), StringDecoder.decode("") + isMain + StringDecoder.decode("") + this.listeners.size());
                for (TaskCallback3 cb : this.listeners) {
                    if (cb != null) {
                        if (isMain) {
                            cb.onSuccess();
                        } else {
                            cb.onFailure(errorEntity);
                        }
                    }
                }
            }
        }
    }


    /**
     * Takes chunkSize while on a backup URL and firstChunkSize otherwise, subtracts the argument,
     * and floors the result at 0; for example, a firstChunkSize of 5 and an argument of 7 give 0.
     */
    public final void updateRemainingChunks(int firstChunkState) {
        this.remainingChunks = (this.usingBackupUrl ? this.chunkSize : this.firstChunkSize) - firstChunkState;
        if (this.remainingChunks < 0) {
            this.remainingChunks = 0;
        }
    }

    /**
     * Adds without the forward-only check of updateDownloadedBytes, so a negative argument lowers
     * the count.
     */
    public final void addDownloadedBytes(long bytes) {
        this.downloadedBytes.addAndGet(bytes);
    }

    public final void putFlagExtra(boolean flag) {
        ensureExtras();
        try {
            extras.put(StringDecoder.decode(""), flag);
        } catch (Exception ignored) {
        }
    }

    // whether the sub listeners hear the task too
    public final boolean ޏ() {
        return notificationEnabled;
    }

    /**
     * Throttles progress updates to at most one per 20 ms of uptime. With the last mark at 1000, a
     * call at 1015 returns false and one at 1021 returns true; markNotifyTime must be called after
     * each update for the throttle to work.
     */
    public final boolean isNotifyDue() {
        long last = lastNotifyTime.get();
        return last == 0 || SystemClock.uptimeMillis() - last > 20;
    }

    public final void markNotifyTime() {
        lastNotifyTime.set(SystemClock.uptimeMillis());
    }

    /**
     * The persist setters only change the in-memory object; savePersistExtras must run for the
     * value to survive.
     */
    public final void persistInt(int value) {
        loadPersistExtras();
        try {
            persistExtras.put(StringDecoder.decode(""), value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void persistLong(long value) {
        loadPersistExtras();
        try {
            persistExtras.put(StringDecoder.decode(""), value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty string, never null, when no message is set.
     */
    public final String getStatusMessage() {
        if (statusMessage == null || statusMessage.length() == 0) {
            return "";
        }
        return statusMessage.toString();
    }

    public final void persistIntField(int value) {
        loadPersistExtras();
        try {
            persistExtras.put(StringDecoder.decode(""), value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void persistLongField(long value) {
        loadPersistExtras();
        try {
            persistExtras.put(StringDecoder.decode(""), value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A stored id of 0 is replaced by the value SdkContext.compareInfo computes for this object.
     * If that value is also 0, the next call asks again.
     */
    public final int getDownloadId() {
        if (downloadId == 0) {
            downloadId = SdkContext.compareInfo(this);
        }
        return downloadId;
    }

    public final void putIntExtra(int i) {
        ensureExtras();
        try {
            extras.put(StringDecoder.decode(""), i);
        } catch (Exception e) {
        }
    }

    /**
     * Falls back to fileName, which may itself be null, when the title is null or empty.
     */
    public final String getDisplayName() {
        if (TextUtils.isEmpty(title)) {
            return fileName;
        }
        return title;
    }

    public final void putIntegerExtra(int value) {
        ensureExtras();
        putExtra(StringDecoder.decode(""), value);
    }

    public final String getTargetDir() {
        return HeaderUtils.chooseNonEmpty(savePath, appName);
    }

    public final String getTargetFilePath() {
        return HeaderUtils.buildFilePath(savePath, fileName);
    }

    /**
     * Returns 0 when the counter was never created.
     */
    public final int getStatusCode() {
        if (statusCode != null) {
            int code = statusCode.get();
            // status -5 is reported as -2
            return code == -5 ? -2 : code;
        } else {
            return 0;
        }

    }

    public final int getStatusCodeRaw() {
        return statusCode != null ? statusCode.get() : 0;
    }

    /**
     * Counts firstChunkSize for the base URL plus chunkSize for each backup URL; for example, 3
     * plus 2 for each of 4 backups gives 11, using int arithmetic.
     */
    public final int getTotalSize() {
        int result = firstChunkSize;
        if (backupUrls != null && !backupUrls.isEmpty()) {
            result += chunkSize * backupUrls.size();
        }
        return result;
    }

    /**
     * On a backup URL, adds the base URL's share and chunkSize for each backup before the current
     * one. For example, 1 remaining plus a firstChunkSize of 3 plus 2 times a chunkSize of 2 gives
     * 8; off the backup URLs it is just remainingChunks.
     */
    public final int getRemainingBytes() {
        int result = remainingChunks;
        if (usingBackupUrl) {
            result += firstChunkSize;
            if (backupUrlIndex > 0) {
                result += backupUrlIndex * chunkSize;
            }
        }
        return result;
    }

    /**
     * Chooses the URL in order: the first fallback URL when the status code is 8 and no backup is
     * in use; otherwise the current backup URL when the index is in range and the entry is not
     * empty; otherwise the rewritten form of baseUrl when the prefix matches, ranged is set and
     * urlRewritten is true; and baseUrl in every other case.
     */
    public final String getCurrentUrl() {
        String result = baseUrl;
        if (getStatusCode() == 8
                && fallbackUrls != null
                && !fallbackUrls.isEmpty()
                && !usingBackupUrl) {
            result = fallbackUrls.get(0);
        } else if (usingBackupUrl
                && backupUrls != null
                && backupUrls.size() > 0
                && backupUrlIndex >= 0
                && backupUrlIndex < backupUrls.size()) {
            String backupUrl = backupUrls.get(backupUrlIndex);
            if (!TextUtils.isEmpty(backupUrl)) {
                result = backupUrl;
            }
        } else if (!TextUtils.isEmpty(baseUrl)
                && baseUrl.startsWith(StringDecoder.decode(""))
                && ranged
                && urlRewritten) {
            result = baseUrl.replaceFirst(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        return result;
    }

    /**
     * Same backup checks as getCurrentUrl, but it returns an empty string instead of falling back
     * to another URL.
     */
    public final String getCurrentBackupUrl() {
        String result = "";
        if (usingBackupUrl
                && backupUrls != null
                && backupUrls.size() > 0
                && backupUrlIndex >= 0
                && backupUrlIndex < backupUrls.size()) {
            String t = backupUrls.get(backupUrlIndex);
            if (!TextUtils.isEmpty(t)) {
                result = t;
            }
        }
        return result;
    }

    public final String getExtraString() {
        ensureExtras();
        return extras.optString(StringDecoder.decode(""));
    }

    /**
     * Replaces durationMillis with the time since startTime instead of adding to it. A negative
     * stored value is first set to 0, and a non-positive interval keeps the existing value.
     */
    public final void updateDuration() {
        if (startTime == 0) {
            return;
        }
        long interval = SystemClock.uptimeMillis() - startTime;
        if (durationMillis < 0) {
            durationMillis = 0;
        }
        if (interval > 0) {
            durationMillis = interval;
        }
    }

    public final long getDownloadedBytes() {
        return downloadedBytes != null ? downloadedBytes.get() : 0;
    }

    /**
     * For a single-part download it follows chunked. For a multi-part download either partComplete
     * or rangeSupported is enough; for example, multiPart with only rangeSupported set gives true.
     */
    public final boolean isResumable() {
        return (!multiPart && chunked) || (multiPart && (partComplete || rangeSupported));
    }

    /**
     * True for status code 7 or 8, ACTIVE status, SERIAL or EXCLUSIVE mode, or a RESTRICTED
     * network policy. copyFrom uses it to decide whether to keep remainingChunks or reset the
     * backup URL state.
     */
    public final boolean needsSpecialHandling() {
        int code = getStatusCode();
        return code == 7 || status == TaskStatus.ACTIVE ||
                code == 8 || downloadMode == DownloadMode.SERIAL ||
                downloadMode == DownloadMode.EXCLUSIVE || networkPolicy == NetworkPolicy.RESTRICTED;
    }

    /**
     * A status code of -3 turns this off even when chunkEnabled is set and the status is ACTIVE.
     */
    public final boolean canUseChunks() {
        return chunkEnabled && getStatusCode() != -3
                && status == TaskStatus.ACTIVE;
    }

    public final boolean isSerialMode() {
        return getStatusCode() != -3 && downloadMode == DownloadMode.SERIAL;
    }

    public final long getElapsedMillis() {
        return TimeUnit.NANOSECONDS.toMillis(elapsedNanos);
    }

    /**
     * Not synchronized. Bad JSON in extraJson gives an empty object, so any later write of extras
     * replaces that text.
     */
    public final void ensureExtras() {
        if (extras == null) {
            try {
                if (!TextUtils.isEmpty(extraJson)) {
                    extras = new JSONObject(extraJson);
                } else {
                    extras = new JSONObject();
                }
            } catch (Exception e) {
                extras = new JSONObject();
            }
        }
    }

    /**
     * Always allowed when not wifiOnly; otherwise it asks HeaderUtils whether Wi-Fi is connected.
     */
    public final boolean isNetworkAllowed() {
        return !wifiOnly || HeaderUtils.isWifiConnected(SdkContext.getContext());
    }

    /**
     * For example, 512 gives 1000 and 4096 stays 4096.
     */
    public final int getBufferSize() {
        return bufferSize < 1000 ? 1000 : bufferSize;
    }

    public final boolean isInfoIncomplete() {
        return TextUtils.isEmpty(baseUrl)
                || TextUtils.isEmpty(fileName)
                || TextUtils.isEmpty(savePath);
    }

    /**
     * When already on a backup URL, it first steps past the current one, then skips empty entries.
     * For example, with the entries "", "x" and "y", the first call stops at index 1 and sets
     * usingBackupUrl, the next call stops at 2, and a third moves to 3 and returns false.
     * usingBackupUrl stays true then, so getCurrentUrl finds the index out of range and uses its
     * later branches.
     */
    public final boolean nextBackupUrl() {
        if (usingBackupUrl) {
            backupUrlIndex++;
        }
        if (backupUrls != null && backupUrls.size() != 0 && backupUrlIndex >= 0) {
            while (backupUrlIndex < backupUrls.size()) {
                String backupUrl = backupUrls.get(backupUrlIndex);
                if (!TextUtils.isEmpty(backupUrl)) {
                    usingBackupUrl = true;
                    return true;
                } else {
                    backupUrlIndex++;
                }
            }
        }
        return false;
    }

    /**
     * True when backups exist and either none is in use yet or the current index is not the last.
     * Empty entries are counted here, though nextBackupUrl skips them, so true here can still be
     * followed by false from nextBackupUrl.
     */
    public final boolean hasMoreBackupUrl() {
        if (backupUrls != null && backupUrls.size() > 0
                && (!usingBackupUrl
                || (backupUrlIndex >= 0 && backupUrlIndex < backupUrls.size() - 1))) {
            return true;
        }
        return false;
    }

    /**
     * Same conditions as the rewrite branch of getCurrentUrl, except that urlRewritten must still
     * be false; once urlRewritten is set, getCurrentUrl returns the rewritten form.
     */
    public final boolean isUrlRewritable() {
        return !TextUtils.isEmpty(baseUrl)
                && baseUrl.startsWith(StringDecoder.decode(""))
                && ranged
                && !urlRewritten;
    }

    /**
     * Clears size, progress and timing but keeps eTag, unlike resetProgress(String).
     */
    public final void resetProgress() {
        updateDownloadedBytes(0, true);
        this.totalBytes = 0L;
        this.chunkCount = 1;
        this.durationMillis = 0;
        this.pauseStartNanos = 0;
        this.elapsedNanos = 0;
    }

    /**
     * True only for a partly downloaded file. The file must exist and not be a directory, size,
     * downloaded bytes, total bytes and chunkCount must all be positive, the size must lie between
     * the downloaded bytes and the total, and the downloaded bytes must still be below the total.
     * For example, size 800, downloaded 600 and total 1000 give true; downloaded 1000 of 1000
     * gives false.
     */
    public final boolean isFileComplete() {
        if (isInfoIncomplete()) {
            return false;
        }
        File file = new File(getTargetDir(), HeaderUtils.formatHeaderValue(fileName));
        if (file.exists() && !file.isDirectory()) {
            final long size = file.length();
            final long remoteLen = getDownloadedBytes();
            if (size <= 0 || remoteLen <= 0) return false;
            final long totalLen = this.totalBytes;
            if (totalLen > 0 && this.chunkCount > 0 && size >= remoteLen && size <= totalLen) {
                return remoteLen < totalLen;
            }
        }
        return false;
    }

    /**
     * For multi-part downloads it loads the stored segments and returns false if their count
     * differs from chunkCount. Otherwise it adds up the value each segment reports and overwrites
     * downloadedBytes when the sum differs. Single-part downloads, or a missing DAO, return true
     * with no check.
     */
    public final boolean verifyChunkSum() {
        DownloadInfoDao cache;
        if (chunkCount > 1 && (cache = SdkContext.getDownloadInfoDao()) != null) {
            List<b> chunks = cache.getSegments(getDownloadId());
            if (chunks == null || chunks.size() != chunkCount) return false;
            long sum = 0;
            for (b c : chunks) {
                if (c != null) sum += c.އ();
            }
            if (sum != getDownloadedBytes()) setDownloadedBytes(sum);
        }
        return true;
    }

    public final synchronized boolean isRunning() {
        return running;
    }

    public final synchronized void markRunning() {
        this.running = true;
    }


    /**
     * The && stops the second check when the first fails, so verifyChunkSum runs, and may rewrite
     * the byte counter, only when isFileComplete is true.
     */
    public final boolean isDownloadComplete() {
        return isFileComplete() && verifyChunkSum();
    }

    public final i getDownloadFileInfo() {
        return HeaderUtils.verifyFileHash(savePath, fileName, tempName);
    }

    /**
     * Does nothing if persistExtras was never loaded. apply() writes asynchronously, under the
     * same id string that loadPersistExtras reads.
     */
    public final void savePersistExtras() {
        if (persistExtras == null) return;
        Context ctx = SdkContext.getContext();
        if (ctx != null) {
            ctx.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE)
                    .edit()
                    .putString(Integer.toString(getDownloadId()), persistExtras.toString())
                    .apply();
        }
    }

    /**
     * The persisted getters load on demand and return 0 when a key is missing.
     */
    public final int getPersistInt() {
        loadPersistExtras();
        return persistExtras.optInt(StringDecoder.decode(""), 0);
    }

    public final long getPersistLong() {
        loadPersistExtras();
        return persistExtras.optLong(StringDecoder.decode(""), 0L);
    }

    public final int getPersistIntField() {
        loadPersistExtras();
        return persistExtras.optInt(StringDecoder.decode(""), 0);
    }

    public final long getPersistLongField() {
        loadPersistExtras();
        return persistExtras.optLong(StringDecoder.decode(""), 0L);
    }

    public final long getExtraLong() {
        ensureExtras();
        return extras.optLong(StringDecoder.decode(""), 0L);
    }

    /**
     * Returns -1, not 0, when the key is missing, so a caller can tell an unset value from a
     * stored 0.
     */
    public final int getExtraInt() {
        ensureExtras();
        return extras.optInt(StringDecoder.decode(""), -1);
    }

    public final boolean getExtraBoolean() {
        ensureExtras();
        return extras.optBoolean(StringDecoder.decode(""), false);
    }

    public final Bundle getBundle() {
        ensureBundle();
        return bundle;
    }

    /**
     * Rebuilds instances from a Parcel through the protected constructor, so writeToParcel's field
     * order applies.
     */
    public static final Creator<DownloadInfo> CREATOR = new Creator<DownloadInfo>() {
        @Override
        public DownloadInfo createFromParcel(Parcel source) {
            return new DownloadInfo(source);
        }

        @Override
        public DownloadInfo[] newArray(int size) {
            return new DownloadInfo[size];
        }
    };


    /**
     * Collects settings that the private DownloadInfo constructor copies field by field.
     * chunkUrls, chunkStatuses, segmentCount, sha1, useCache and notificationVisible are
     * package-private, so only code in this package can set them.
     */
    public static final class Builder {

        public String fileName;
        public String title;
        public String dirPath;
        public String name;
        public boolean wifiOnly;
        public String url;
        public List<e> segments;
        String[] chunkUrls;
        int[] chunkStatuses;
        public String mimeType;
        public int firstChunkSize;
        public int chunkSize;
        public boolean ready;
        /**
         * Defaults to true and is copied into the ready field.
         */
        public boolean autoResume = true;
        public int threadCount;
        public int bufferSize;
        public List<String> backupUrls;
        public boolean acceptRanges;
        public boolean rangeFlag;
        public boolean chunkEnabled;
        public boolean forceDownload;
        public boolean sameDevice;
        int segmentCount;
        public String extraHeaders;
        public String eTag;
        public boolean ranged;
        public boolean checkRange;
        public String redirectUrl;
        public String contentDisposition;
        public boolean paused;
        public boolean retryOnCancel;
        boolean sha1;
        public boolean autoRetry;
        public boolean notificationEnabled;
        /**
         * Copied into the task's priority; NORMAL unless changed.
         */
        public Priority cacheMode = Priority.NORMAL;
        boolean useCache = true;
        boolean notificationVisible;
        public JSONObject extras;
        public boolean ignoreVerify;
        public String extra;
        // request settings that the builder takes and no part of the engine reads yet
        public boolean needRetryDelay;
        public boolean needReuseConnection;
        public String iconUrl;
        public boolean needIndependentProcess;
        public boolean needChunkDowngradeRetry;
        public boolean headConnectionAvailable;
        public NotificationEventListener notificationEventListener;
        public boolean enableBackDialog;
        public boolean addToDownloadManager;

        public Builder() {
        }

        public Builder(String url) {
            this.url = url;
        }

        /**
         * Makes a new DownloadInfo on each call with no validation; isInfoIncomplete is how to
         * check for a missing URL, file name or save path.
         */
        public DownloadInfo build() {
            return new DownloadInfo(this);
        }

    }


}
