/*
 * Gathers static helpers for a download engine: checking a saved file against an expected hash,
 * creating, copying and moving download files, reading a file name and a length from response
 * headers, building ranged request headers, sorting thrown errors into numbered a exceptions, and
 * reading network and process state. finalizeDownload and moveDownloadedFile both move the file at
 * getTargetDir()/formatHeaderValue(fileName) onto savePath/fileName and report through
 * TaskCallback3. finalizeDownload shares the runningTasks and taskCallbacks arrays with
 * notifyTaskCallbacks, so a second caller for the same download id waits for the first instead of
 * racing it. Process name and process-kind answers are cached in static fields after the first
 * lookup, and sneakyThrow lets checked a exceptions leave methods that do not declare them.
 */
package com.app.download;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.b.h;
import com.ss.android.socialbase.downloader.b.i;
import com.ss.android.socialbase.downloader.e.a;
import com.ss.android.socialbase.downloader.model.b;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.e;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

import okhttp3.internal.http2.StreamResetException;

import org.json.JSONObject;
import com.renratec.download.StringDecoder;
import com.renratec.download.AppConfig;
import com.renratec.download.DownloadFileHandle;
import com.renratec.download.DownloadStatusListener;
import com.renratec.download.DownloadReporter2;
import com.renratec.download.FeatureFlags;
import com.renratec.download.DigestUtils2;
import com.renratec.download.ProxyFactory;
import com.renratec.download.SdkContext;
import com.renratec.download.DownloadFacade2;
import com.renratec.download.Store;
import com.renratec.download.TaskCallback3;
import com.renratec.download.TraceLog;

public class HeaderUtils {

    private static final String TAG = "";
    /**
     * Compiled on first use by extractFileName and then reused; the fallback pattern is compiled
     * only after the first pattern has failed once.
     */
    private static Pattern fileNamePattern = null;
    private static Pattern fileNameFallbackPattern = null;
    /**
     * Filled by getProcessName; once it holds a non-empty name it is returned without any further
     * lookup, while a null or empty result is looked up again on the next call.
     */
    private static String processName = null;
    /**
     * Null until isMainProcess or isRemoteProcess first runs; after that the stored answer,
     * including false, is returned for the life of the process.
     */
    private static Boolean cachedIsMainProcess = null;
    private static Boolean cachedIsRemoteProcess = null;
    private static final Pattern contentRangePattern = Pattern.compile(StringDecoder.decode(""));
    /**
     * Per download id, the callbacks of callers that reached finalizeDownload while that id was
     * already being finalized; read and cleared by notifyTaskCallbacks, always under the
     * runningTasks lock.
     */
    private static volatile SparseArray<List<TaskCallback3>> taskCallbacks = new SparseArray<>();
    /**
     * Holds Boolean.TRUE for each download id that finalizeDownload is working on;
     * notifyTaskCallbacks removes the entry, so the next finalizeDownload for that id starts a
     * fresh attempt.
     */
    private static volatile SparseArray<Boolean> runningTasks = new SparseArray<>();

    /**
     * Lowercase hex digits indexed by a 4-bit nibble value from 0 to 15, used by bytesToHex.
     */
    private static final char[] HEX_CHARS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * An empty expected hash counts as a match and returns i.֏ without reading the file. Otherwise
     * a missing file gives i.ؠ, an empty digest gives i.ހ, and a digest that is not exactly equal
     * (case-sensitive String.equals) gives i.ށ.
     */
    public static i verifyFileHash(String path, String name, String expectedHash) {
        if (TextUtils.isEmpty(expectedHash)) {
            return i.֏;
        }
        File targetFile = new File(path, name);
        if (!targetFile.exists()) {
            return i.ؠ;
        }
        String computedHash = DigestUtils2.digestFile(targetFile);
        if (TextUtils.isEmpty(computedHash)) {
            return i.ހ;
        }
        if (!computedHash.equals(expectedHash)) {
            return i.ށ;
        }
        return i.֏;
    }

    /**
     * Existing files are returned as they are; a new file is created only when none exists.
     * Failures become a exceptions: 1021 for an empty directory or name, 1035 when the target path
     * is a directory, 1031 when saveDir is an ordinary file, 1030 when the directory cannot be
     * made, and 1036 for an IOException while creating. The outer catch hands them to sneakyThrow,
     * so callers receive the checked a without this method declaring it.
     */
    public static DownloadFileHandle createDownloadFile(String saveDir, String targetName, int initialSize) {
        try {
            if (TextUtils.isEmpty(saveDir) || TextUtils.isEmpty(targetName)) {
                throw new a(1021, new IOException(StringDecoder.decode("")));
            }
            File targetFile = new File(saveDir, targetName);
            if (targetFile.exists() && targetFile.isDirectory()) {
                throw new a(1035, new IOException(String.format(StringDecoder.decode(""), saveDir, Boolean.valueOf(targetFile.isDirectory()))));
            }
            if (!targetFile.exists()) {
                try {
                    File dirFile = new File(saveDir);
                    if (!dirFile.exists() || !dirFile.isDirectory()) {
                        if (dirFile.exists()) {
                            // A plain file at saveDir's path is deleted before 1031 is thrown, so
                            // a later call with the same arguments finds no file there and can go
                            // on to mkdirs.
                            dirFile.delete();
                            throw new a(1031, StringDecoder.decode(""));
                        }
                        if (!dirFile.mkdirs()) {
                            throw new a(1030, StringDecoder.decode(""));
                        }
                    }
                    // The boolean result of createNewFile is not checked; only an IOException here
                    // turns into code 1036.
                    targetFile.createNewFile();
                } catch (IOException e) {
                    throw new a(1036, e);
                }
            }
            return new DownloadFileHandle(targetFile, initialSize);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reads one header from the Store, pulls a file name out of it with extractFileName and cuts
     * any path off with toBaseFileName. When that yields nothing, the hex digest of targetName is
     * used instead, which is null if targetName is empty or hashing fails.
     */
    public static String getFileNameFromHeaders(Store headers, String targetName) {
        String contentName = toBaseFileName(extractFileName(headers.load(StringDecoder.decode(""))));
        if (TextUtils.isEmpty(contentName)) {
            contentName = digestToHex(targetName);
        }
        return contentName;
    }

    /**
     * Keeps only the text after the last '/' or '\\', so "dir/sub\\a.apk" becomes "a.apk". The
     * names "." and ".." give null, and a trailing separator gives "", which the caller treats as
     * empty.
     */
    private static String toBaseFileName(String fileName) {
        if (fileName == null) {
            return null;
        }
        int separatorIndex = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
        String baseName = separatorIndex >= 0 ? fileName.substring(separatorIndex + 1) : fileName;
        if (baseName.equals(".") || baseName.equals("..")) {
            return null;
        }
        return baseName;
    }

    public static boolean isPartialOrOkStatus(int statusCode) {
        return statusCode == 206 || statusCode == 200;
    }

    /**
     * Matches on a marker substring in the throwable's toString text; rethrowAsDownloadException
     * uses a true result to throw an e.c carrying 1004 and 416.
     */
    public static boolean isRangeMismatchError(Throwable error) {
        if (error == null) {
            return false;
        }
        String errorString = throwableToString(error);
        return !TextUtils.isEmpty(errorString) && errorString.contains(StringDecoder.decode(""));
    }

    /**
     * For an e.c, true when its field a equals 403 or its text holds the first marker; for any
     * throwable it also returns true when the text holds the second marker. A true result makes
     * rethrowAsDownloadException throw code 1047.
     */
    private static boolean isForbiddenError(Throwable error) {
        if (error == null) {
            return false;
        }
        String errorString = throwableToString(error);
        if (error instanceof com.ss.android.socialbase.downloader.e.c) {
            com.ss.android.socialbase.downloader.e.c exception = (com.ss.android.socialbase.downloader.e.c) error;
            boolean forbiddenByCode = exception != null && exception.a == 403;
            if (forbiddenByCode || !TextUtils.isEmpty(errorString) && errorString.contains(StringDecoder.decode(""))) {
                return true;
            }
        }
        return !TextUtils.isEmpty(errorString) && errorString.contains(StringDecoder.decode(""));
    }

    /**
     * A true result makes rethrowAsDownloadException throw code 1049.
     */
    private static boolean isConnectionError(Throwable error) {
        if (error == null) {
            return false;
        }
        String errorString = throwableToString(error);
        return !TextUtils.isEmpty(errorString) && errorString.contains(StringDecoder.decode(""));
    }

    /**
     * A true result makes rethrowAsDownloadException throw code 1041.
     */
    private static boolean isUnexpectedEndError(Throwable error) {
        if (error == null) {
            return false;
        }
        String errorString = throwableToString(error);
        return !TextUtils.isEmpty(errorString) && errorString.contains(StringDecoder.decode(""));
    }

    /**
     * Divides by 1024 × 1024, so 5242880 bytes gives 5.0.
     */
    public static double bytesToMb(long byteCount) {
        return ((double) byteCount) / 1048576.0d;
    }

    /**
     * Splits the value on a separator and parses the second part as a long. Null input or fewer
     * than two parts give -1, parts after the second are ignored, and a non-numeric second part is
     * logged and also gives -1.
     */
    public static long parseTotalLength(String valueString) {
        if (valueString == null) {
            return -1;
        }
        String[] splitParts = valueString.split(StringDecoder.decode(""));
        if (splitParts.length >= 2) {
            try {
                return Long.parseLong(splitParts[1]);
            } catch (NumberFormatException e) {
                TraceLog.warn(TAG, StringDecoder.decode("") + valueString);
                return -1;
            }
        }
        return -1;
    }

    /**
     * Writes two lowercase hex characters per byte, high nibble first, so 0x3A becomes "3a". A
     * length greater than data.length throws IndexOutOfBoundsException before anything is written.
     */
    private static String bytesToHex(byte[] data, int length) {
        if (data == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        } else if (0 + length > data.length) {
            throw new IndexOutOfBoundsException();
        } else {
            char[] hexChars = new char[length * 2];
            int charIndex = 0;
            for (int i = 0; i < length; i++) {
                // The & 255 turns a signed byte such as -1 into 255, which gives "ff" rather than
                // a negative array index.
                int byteValue = data[i + 0] & 255;
                // charIndex moves forward twice per byte, so byte i fills positions 2i and 2i+1.
                int nextIndex = charIndex + 1;
                hexChars[charIndex] = HEX_CHARS[byteValue >> 4];
                charIndex = nextIndex + 1;
                hexChars[nextIndex] = HEX_CHARS[byteValue & 15];
            }
            return new String(hexChars, 0, hexChars.length);
        }
    }

    /**
     * Null or empty input gives null. Any exception from the digest lookup or the encoding is
     * swallowed and also gives null.
     */
    public static String digestToHex(String input) {
        try {
            if (input != null && input.length() != 0) {
                MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(""));
                digest.update(input.getBytes(StringDecoder.decode("")));
                byte[] digestBytes = digest.digest();
                if (digestBytes == null) {
                    throw new NullPointerException(StringDecoder.decode(""));
                }
                return bytesToHex(digestBytes, digestBytes.length);
            }
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Builds a new list, leaving the caller's list untouched. It copies the non-null base headers,
     * adds the etag header only when it is non-empty, then adds one fixed header and a range
     * header.
     */
    public static List<e> buildRequestHeaders(List<e> baseHeaders, String etagHeader, long rangeStart, long rangeEnd) {
        List<e> filteredHeaders = new ArrayList<>();
        if (baseHeaders != null && baseHeaders.size() > 0) {
            for (e header : baseHeaders) {
                if (header != null) {
                    filteredHeaders.add(header);
                }
            }
        }
        if (!TextUtils.isEmpty(etagHeader)) {
            filteredHeaders.add(new e(StringDecoder.decode(""), etagHeader));
        }
        filteredHeaders.add(new e(StringDecoder.decode(""), StringDecoder.decode("")));
        TraceLog.info(TAG, StringDecoder.decode("") + rangeStart + StringDecoder.decode("") + rangeEnd);
        String rangeValue;
        // A rangeEnd of 0 means no upper bound, so only the start goes into the one-argument
        // template; for example start 1000 and end 0 formats only "1000". Any other end is
        // formatted together with the start.
        if (rangeEnd == 0) {
            rangeValue = String.format(StringDecoder.decode(""), String.valueOf(rangeStart));
        } else {
            rangeValue = String.format(StringDecoder.decode(""), String.valueOf(rangeStart), String.valueOf(rangeEnd));
        }
        filteredHeaders.add(new e(StringDecoder.decode(""), rangeValue));
        return filteredHeaders;
    }

    /**
     * Null gives null. Every key is boxed into an Integer and the values are placed as they are.
     */
    public static <K> HashMap<Integer, K> sparseArrayToMap(SparseArray<K> sparseArray) {
        if (sparseArray == null) {
            return null;
        }
        HashMap<Integer, K> resultMap = new HashMap<>();
        int count = sparseArray.size();
        for (int i = 0; i < count; i++) {
            int keyInt = sparseArray.keyAt(i);
            K value = sparseArray.valueAt(i);
            resultMap.put(keyInt, value);
        }
        return resultMap;
    }

    /**
     * Type 1 is ConnectivityManager.TYPE_WIFI. The active network must also report isAvailable().
     * Any exception, including a null context, gives false.
     */
    public static boolean isWifiConnected(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));
            if (connectivityManager == null) {
                return false;
            }
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isAvailable() || 1 != networkInfo.getType()) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Links segments into parent and child lists in one pass. A segment whose ؠ() returns true is
     * stored under its ނ field. Any other segment is added to the ރ list of the stored segment
     * whose key equals its ֏() value, or parked in orphanSegments until that segment arrives.
     * Stored segments come back in ascending key order, because SparseArray keeps its keys sorted.
     * If no segment's ؠ() returns true, the input list itself is returned. A later segment with a
     * duplicate ނ key replaces the earlier one in rootSegments.
     */
    public static List<b> mergeSegments(List<b> segments) {
        SparseArray<b> rootSegments = new SparseArray<>();
        SparseArray<List<b>> orphanSegments = new SparseArray<>();
        for (b segment : segments) {
            if (segment != null) {
                if (segment.ؠ()) {
                    rootSegments.put(segment.ނ, segment);
                    List<b> orphans = orphanSegments.get(segment.ނ);
                    if (orphans != null) {
                        for (b orphan : orphans) {
                            orphan.֏(segment);
                        }
                        // A segment arriving after its children takes over the whole parked list
                        // as its ރ, having first passed itself to each child's ֏(b).
                        segment.ރ = orphans;
                    }
                } else {
                    b parentSegment = rootSegments.get(segment.֏());
                    if (parentSegment != null) {
                        List<b> children = parentSegment.ރ;
                        if (children == null) {
                            children = new ArrayList<>();
                            parentSegment.ރ = children;
                        }
                        segment.֏(parentSegment);
                        children.add(segment);
                    } else {
                        List<b> pendingChildren = orphanSegments.get(segment.֏());
                        if (pendingChildren == null) {
                            pendingChildren = new ArrayList<>();
                            orphanSegments.put(segment.֏(), pendingChildren);
                        }
                        pendingChildren.add(segment);
                    }
                }
            }
        }
        List<b> mergedResult = new ArrayList<>();
        for (int i = 0; i < rootSegments.size(); i++) {
            mergedResult.add(rootSegments.get(rootSegments.keyAt(i)));
        }
        return !mergedResult.isEmpty() ? mergedResult : segments;
    }

    /**
     * Adds up އ() over every segment in list order; an empty list gives 0.
     */
    public static long sumTaskLength(List<b> segments) {
        long totalLength = 0;
        for (b segment : segments) {
            totalLength += segment.އ();
        }
        return totalLength;
    }

    /**
     * Every queued callback runs while the runningTasks lock is held. Clearing both arrays
     * afterwards ends the wait for this id, so the next finalizeDownload call for it runs from the
     * start rather than queueing.
     */
    private static void notifyTaskCallbacks(int taskId, boolean success, a error) {
        synchronized (runningTasks) {
            List<TaskCallback3> callbacks = taskCallbacks.get(taskId);
            if (callbacks != null) {
                for (TaskCallback3 callback : callbacks) {
                    if (callback != null) {
                        if (success) {
                            callback.onSuccess();
                        } else {
                            callback.onFailure(error);
                        }
                    }
                }
            }
            TraceLog.info(TAG, StringDecoder.decode("") + taskId);
            taskCallbacks.remove(taskId);
            runningTasks.remove(taskId);
        }
    }

    /**
     * Does nothing if either argument is null. Null map keys are skipped, and a key already in the
     * array is overwritten.
     */
    public static <K> void putAllFromMap(SparseArray<K> targetArray, Map<Integer, K> sourceMap) {
        if (sourceMap != null && targetArray != null) {
            Iterator<Integer> keys = sourceMap.keySet().iterator();
            while (keys.hasNext()) {
                Integer mapKey = keys.next();
                if (mapKey != null) {
                    K value = sourceMap.get(mapKey);
                    targetArray.put(mapKey.intValue(), value);
                }
            }
        }
    }

    /**
     * The caller's own callback is called directly, while callbacks from callers that arrived
     * during the run are called through notifyTaskCallbacks. Each path that reaches a result after
     * the running flag is set calls notifyTaskCallbacks, which also clears that flag.
     */
    public static void finalizeDownload(DownloadInfo info, DownloadStatusListener listener, TaskCallback3 callback) {
        TraceLog.info(TAG, StringDecoder.decode("") + info.getTargetFilePath());
        try {
            boolean isTaskRunning;
            // Checking and setting the flag under one lock means exactly one caller per download
            // id goes on to touch the files. Every other caller only adds its callback to
            // taskCallbacks and returns at once.
            synchronized (runningTasks) {
                isTaskRunning = runningTasks.get(info.getDownloadId()) == Boolean.TRUE;
                if (isTaskRunning) {
                    TraceLog.info(TAG, StringDecoder.decode(""));
                    List<TaskCallback3> callbackList = taskCallbacks.get(info.getDownloadId());
                    if (callbackList == null) {
                        callbackList = new ArrayList<>();
                        taskCallbacks.put(info.getDownloadId(), callbackList);
                    }
                    callbackList.add(callback);
                    return;
                }
                TraceLog.info(TAG, StringDecoder.decode("") + info.getDownloadId());
                runningTasks.put(info.getDownloadId(), Boolean.TRUE);
            }
            File targetFile = new File(info.getTargetDir(), formatHeaderValue(info.fileName));
            File tempFile = new File(info.savePath, info.fileName);
            boolean shouldProceed;
            a exception;
            int taskId;
            // savePath/fileName already exists. If getDownloadFileInfo() gives i.֏ the download
            // counts as done. Otherwise a missing targetFile fails with 1005, and in both of those
            // cases the existing file is deleted so the move can take its place.
            if (tempFile.exists()) {
                TraceLog.info(TAG, StringDecoder.decode(""));
                i checkResult = info.getDownloadFileInfo();
                if (checkResult == i.֏) {
                    TraceLog.info(TAG, StringDecoder.decode(""));
                    callback.onSuccess();
                    notifyTaskCallbacks(info.getDownloadId(), true, null);
                    shouldProceed = false;
                } else {
                    if (!targetFile.exists()) {
                        exception = new a(1005, String.format(StringDecoder.decode(""), info.getTargetDir(), formatHeaderValue(info.fileName), info.savePath, info.fileName, checkResult.name()));
                        callback.onFailure(exception);
                        notifyTaskCallbacks(info.getDownloadId(), false, exception);
                        shouldProceed = false;
                    } else {
                        shouldProceed = true;
                    }
                    // When deletion fails and a failure was already reported, only the listener
                    // hears about it, through code 1038. When the move was still pending it is
                    // abandoned with 1037 instead.
                    if (!tempFile.delete()) {
                        if (!shouldProceed) {
                            if (listener != null) {
                                a error = new a(1038, StringDecoder.decode(""));
                                DownloadReporter2.reportFailure(listener, info, error, info.getStatusCode());
                            }
                            return;
                        }
                        exception = new a(1037, StringDecoder.decode("") + checkResult.name() + StringDecoder.decode(""));
                        callback.onFailure(exception);
                        taskId = info.getDownloadId();
                        notifyTaskCallbacks(taskId, false, exception);
                        shouldProceed = false;
                    }
                }
            } else if (targetFile.exists()) {
                shouldProceed = true;
            } else {
                exception = new a(1005, String.format(StringDecoder.decode(""), info.getTargetDir(), formatHeaderValue(info.fileName), info.savePath, info.fileName));
                callback.onFailure(exception);
                taskId = info.getDownloadId();
                notifyTaskCallbacks(taskId, false, exception);
                shouldProceed = false;
            }
            if (shouldProceed) {
                // The expected hash comes from tempName; an empty value skips the check and keeps
                // finalCheckResult at i.֏.
                String expectedHash = info.tempName;
                i finalCheckResult = i.֏;
                if (!TextUtils.isEmpty(expectedHash)) {
                    String computedHash = DigestUtils2.digestFile(targetFile);
                    if (TextUtils.isEmpty(computedHash)) {
                        finalCheckResult = i.ހ;
                    } else if (!computedHash.equals(expectedHash)) {
                        finalCheckResult = i.ށ;
                    } else {
                        finalCheckResult = i.֏;
                    }
                }
                // A file that fails the hash check is deleted so it is not moved later. A failed
                // delete is also reported to the listener as 1038.
                if (finalCheckResult != i.֏) {
                    a hashError = new a(1038, String.format(StringDecoder.decode(""), info.getTargetDir(), formatHeaderValue(info.fileName), info.savePath, info.fileName, finalCheckResult.name()));
                    callback.onFailure(hashError);
                    notifyTaskCallbacks(info.getDownloadId(), false, hashError);
                    if (!targetFile.delete() && listener != null) {
                        DownloadReporter2.reportFailure(listener, info, new a(1038, StringDecoder.decode("")), info.getStatusCode());
                    }
                    return;
                }
                boolean moveSuccess;
                a moveError = null;
                try {
                    // renameOrMove moves targetFile onto the savePath/fileName location; an a
                    // thrown while copying is kept so its own code reaches the callbacks.
                    moveSuccess = renameOrMove(targetFile, tempFile);
                } catch (a moveEx) {
                    moveError = moveEx;
                    moveSuccess = false;
                }
                if (moveSuccess) {
                    callback.onSuccess();
                    notifyTaskCallbacks(info.getDownloadId(), true, null);
                    return;
                }
                // A move that returned false without throwing still needs an error for the
                // callbacks, so a generic 1038 is built.
                if (moveError == null) {
                    moveError = new a(1038, String.format(StringDecoder.decode(""), info.getTargetDir(), formatHeaderValue(info.fileName), info.savePath, info.fileName));
                }
                callback.onFailure(moveError);
                notifyTaskCallbacks(info.getDownloadId(), false, moveError);
            }
        } catch (Throwable throwable) {
            TraceLog.info(TAG, StringDecoder.decode("") + throwable.getMessage());
            a error = new a(1038, buildErrorMessage(throwable, StringDecoder.decode("")));
            callback.onFailure(error);
            notifyTaskCallbacks(info.getDownloadId(), false, error);
        }
    }

    /**
     * Copies rather than moves: the source is left in place, and renameOrMove deletes it
     * afterwards. It returns false without throwing when either file is null, the source is
     * missing or is a directory, or both resolve to the same canonical path. An a is passed on
     * unchanged, and any other throwable goes through rethrowAsDownloadException, which always
     * throws, so the last return false is never reached at run time.
     */
    private static boolean moveFile(File source, File destination) throws a {
        File destParentDir;
        try {
            if (source != null && destination != null && source.exists() && !source.isDirectory() && !source.getCanonicalPath().equals(destination.getCanonicalPath())) {
                destParentDir = destination.getParentFile();
                // mkdirs returns false when the directory already exists, so the isDirectory check
                // keeps that case from being treated as failure 1053.
                if (destParentDir != null && !destParentDir.mkdirs() && !destParentDir.isDirectory()) {
                    throw new a(1053, StringDecoder.decode("") + destParentDir + StringDecoder.decode(""));
                }
                // log message is built but not written
                new StringBuilder().append(StringDecoder.decode("")).append(source.getPath()).append(StringDecoder.decode("")).append(destination.getPath());
                // An existing destination that is writable is simply overwritten by the copy; one
                // that is not writable must be deletable, or an IOException is raised.
                if (destination.exists() && !destination.canWrite() && !destination.delete()) {
                    throw new IOException(StringDecoder.decode("") + destination + StringDecoder.decode(""));
                }
                copyFileWithChannel(source, destination);
                return true;
            }
            return false;
        } catch (a downloadException) {
            throw downloadException;
        } catch (Throwable throwable) {
            rethrowAsDownloadException(throwable, StringDecoder.decode(""));
        }
        return false;
    }

    // Tries a plain rename first and falls back to copying the file.
    private static boolean renameOrMove(File source, File destination) throws a {
        // log message is built but not written
        new StringBuilder().append(StringDecoder.decode("")).append(source.getPath()).append(StringDecoder.decode("")).append(destination.getPath());
        // renameTo can fail, for example across mount points; moveFile is then used to copy, and
        // the source is deleted afterwards with any error only printed.
        boolean renamed = source.renameTo(destination);
        if (!renamed) {
            renamed = moveFile(source, destination);
            try {
                new StringBuilder().append(StringDecoder.decode("")).append(source.getPath()).append(StringDecoder.decode("")).append(destination.getPath());
                source.delete();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return renamed;
    }

    /**
     * Copies through FileChannel.transferFrom, then checks that both lengths agree and copies the
     * source's modification time. The nested try/finally blocks close the output channel, output
     * stream, input channel and input stream in that order. If the body has already thrown, errors
     * from close are dropped so the first error is the one propagated; if it has not, an error
     * from close propagates.
     */
    @TargetApi(19)
    private static void copyFileWithChannel(File source, File destination) throws IOException {
        if (destination.exists() && destination.isDirectory()) {
            throw new IOException(StringDecoder.decode("") + destination + StringDecoder.decode(""));
        }
        FileInputStream fis = new FileInputStream(source);
        Throwable fisError = null;
        try {
            FileChannel sourceChannel = fis.getChannel();
            Throwable channelError = null;
            try {
                FileOutputStream fos = new FileOutputStream(destination);
                Throwable fosError = null;
                try {
                    FileChannel destChannel = fos.getChannel();
                    Throwable destError = null;
                    try {
                        long totalSize = sourceChannel.size();
                        long offset = 0;
                        while (offset < totalSize) {
                            long remaining = totalSize - offset;
                            // Each transfer asks for at most 30 MiB (31457280 bytes), so a 70 MiB
                            // source is copied as 30, 30 and 10 MiB.
                            long chunkSize = remaining > 30 * 1024 * 1024 ? 30 * 1024 * 1024 : remaining;
                            long transferred = destChannel.transferFrom(sourceChannel, offset, chunkSize);
                            // A transfer of zero bytes ends the loop instead of spinning forever;
                            // the length comparison after closing then reports the short copy as
                            // an IOException.
                            if (transferred == 0) {
                                break;
                            }
                            offset += transferred;
                        }
                    } catch (Throwable offsetThrowable) {
                        destError = offsetThrowable;
                        throw offsetThrowable;
                    } finally {
                        if (destChannel != null) {
                            if (destError != null) {
                                try {
                                    destChannel.close();
                                } catch (Throwable ignored) {
                                }
                            } else {
                                destChannel.close();
                            }
                        }
                    }
                } catch (Throwable throwable) {
                    fosError = throwable;
                    throw throwable;
                } finally {
                    if (fosError != null) {
                        try {
                            fos.close();
                        } catch (Throwable ignored) {
                        }
                    } else {
                        fos.close();
                    }
                }
            } catch (Throwable throwable) {
                channelError = throwable;
                throw throwable;
            } finally {
                if (sourceChannel != null) {
                    if (channelError != null) {
                        try {
                            sourceChannel.close();
                        } catch (Throwable ignored) {
                        }
                    } else {
                        sourceChannel.close();
                    }
                }
            }
        } catch (Throwable throwable) {
            fisError = throwable;
            throw throwable;
        } finally {
            if (fisError != null) {
                try {
                    fis.close();
                } catch (Throwable ignored) {
                }
            } else {
                fis.close();
            }
        }
        long sourceSize = source.length();
        long copiedSize = destination.length();
        if (sourceSize != copiedSize) {
            throw new IOException(StringDecoder.decode("") + source + StringDecoder.decode("") + destination + StringDecoder.decode("") + sourceSize + StringDecoder.decode("") + copiedSize);
        }
        destination.setLastModified(source.lastModified());
    }

    /**
     * Code 1006 always counts as retryable. Codes 1023, 1039, 1040, 1054 and 1064 count only when
     * their message holds a marker substring. A plain IOException counts when its toString text
     * holds the marker, and anything else gives false. throwMappedException relies on this to
     * choose 1006 over 1023.
     */
    public static boolean isRetryableError(Throwable error) {
        if (error == null) {
            return false;
        }
        if (error instanceof a) {
            a downloadEx = (a) error;
            if (downloadEx.a == 1006) {
                return true;
            }
            boolean networkError = downloadEx.a == 1023 || downloadEx.a == 1039 ||
                    downloadEx.a == 1040 || downloadEx.a == 1054 ||
                    downloadEx.a == 1064;
            if (networkError) {
                String msg = downloadEx.getMessage();
                return !TextUtils.isEmpty(msg) && msg.contains(StringDecoder.decode(""));
            }
        } else if (error instanceof IOException) {
            String errorMsg = throwableToString(error);
            return !TextUtils.isEmpty(errorMsg) && errorMsg.contains(StringDecoder.decode(""));
        }
        return false;
    }

    /**
     * Follows the same file cases as finalizeDownload but has no hash check. It coordinates
     * through the live DownloadInfo from DownloadFacade2, waiting with addListener, claiming with
     * markRunning and reporting with notifyListeners, instead of the static arrays. If targetFile
     * is missing and nothing is running, it still tries the move; renameTo fails and moveFile
     * returns false for a missing source, so the caller gets 1038 carrying targetExists false.
     */
    public static void moveDownloadedFile(DownloadInfo info, TaskCallback3 callback) {
        TraceLog.info(TAG, StringDecoder.decode("") + info.getTargetFilePath());
        try {
            File targetFile = new File(info.getTargetDir(), formatHeaderValue(info.fileName));
            File tempFile = new File(info.savePath, info.fileName);
            // getInstance is called before getDownloadInfo, and its return value is not kept.
            DownloadFacade2.getInstance(SdkContext.getContext());
            DownloadInfo liveInfo = DownloadFacade2.getDownloadInfo(info.getDownloadId());
            if (!targetFile.exists()) {
                TraceLog.info(TAG, StringDecoder.decode(""));
                if (tempFile.exists()) {
                    TraceLog.info(TAG, StringDecoder.decode(""));
                    if (info.getDownloadFileInfo() == i.֏) {
                        TraceLog.info(TAG, StringDecoder.decode(""));
                        callback.onSuccess();
                        return;
                    }
                    // Another run of this download is still active, so the callback is handed to
                    // it and this call ends without touching files.
                    if (liveInfo != null && liveInfo.isRunning()) {
                        liveInfo.addListener(callback);
                        return;
                    }
                } else {
                    TraceLog.info(TAG, StringDecoder.decode(""));
                    if (liveInfo != null && liveInfo.isRunning()) {
                        liveInfo.addListener(callback);
                        return;
                    }
                }
            } else if (tempFile.exists()) {
                TraceLog.info(TAG, StringDecoder.decode(""));
                i fileCheck = info.getDownloadFileInfo();
                if (fileCheck == i.֏) {
                    TraceLog.info(TAG, StringDecoder.decode(""));
                    callback.onSuccess();
                    return;
                }
                // Both files exist and the existing one did not pass getDownloadFileInfo(). Unless
                // another run is active, this call claims the download, deletes that file (1037 on
                // failure) and then moves targetFile in.
                if (liveInfo != null && liveInfo.isRunning()) {
                    liveInfo.addListener(callback);
                    return;
                }
                if (liveInfo != null) {
                    liveInfo.markRunning();
                }
                // log message is built but not written
                new StringBuilder().append(StringDecoder.decode("")).append(tempFile.getPath());
                if (!tempFile.delete()) {
                    a failure = new a(1037, StringDecoder.decode("") + fileCheck.name() + StringDecoder.decode(""));
                    callback.onFailure(failure);
                    if (liveInfo != null) {
                        liveInfo.notifyListeners(false, failure);
                    }
                    return;
                }
            }
            if (liveInfo != null) {
                liveInfo.markRunning();
            }
            boolean moveSuccess;
            a moveError = null;
            try {
                moveSuccess = renameOrMove(targetFile, tempFile);
            } catch (a moveEx) {
                moveError = moveEx;
                moveSuccess = false;
            }
            // A false result with no exception gets a 1038 whose message carries whether
            // targetFile still exists.
            if (!moveSuccess) {
                if (moveError == null) {
                    boolean targetExists = targetFile.exists();
                    moveError = new a(1038, String.format(StringDecoder.decode(""), info.getTargetDir(), formatHeaderValue(info.fileName), info.savePath, info.fileName, Boolean.valueOf(targetExists)));
                }
                callback.onFailure(moveError);
                if (liveInfo != null) {
                    liveInfo.notifyListeners(false, moveError);
                }
                return;
            }
            callback.onSuccess();
            if (liveInfo != null) {
                liveInfo.notifyListeners(true, null);
            }
        } catch (Throwable throwable) {
            TraceLog.info(TAG, StringDecoder.decode("") + throwable.getMessage());
            callback.onFailure(new a(1038, buildErrorMessage(throwable, StringDecoder.decode(""))));
        }
    }

    /**
     * Any exception, including a null context, gives false, as does having no active network.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));
            if (connectivityManager == null) {
                return false;
            }
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                return false;
            }
            return networkInfo.isConnected();
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Removes both the file at savePath/fileName and the one at
     * getTargetDir()/formatHeaderValue(fileName). When getExtraBoolean() is true it also removes
     * the file named in the stored metadata.
     */
    public static void cleanupFiles(DownloadInfo info) {
        if (info == null) {
            return;
        }
        deleteFileIfExists(info.savePath, info.fileName);
        deleteFileIfExists(info.getTargetDir(), formatHeaderValue(info.fileName));
        if (info.getExtraBoolean()) {
            restoreFileNameFromMeta(info);
        }
    }

    /**
     * Joins the directory, File.separator and name through a template, and gives null when either
     * part is empty.
     */
    public static String buildFilePath(String directory, String fileName) {
        if (TextUtils.isEmpty(directory) || TextUtils.isEmpty(fileName)) {
            return null;
        }
        return String.format(StringDecoder.decode(""), directory, File.separator, fileName);
    }

    /**
     * The checks short-circuit in order, so a proxy is only created in a process that is not the
     * remote one and after SdkContext reports initialized.
     */
    public static boolean isServiceAvailable() {
        return !isRemoteProcess() && SdkContext.isInitialized() && ProxyFactory.createProxy(true).isEnabled();
    }

    /**
     * Compares without regard to order, using e's equals and hashCode. Sizes are compared first,
     * and duplicates collapse in the sets, so [x, x, y] and [x, y, y] compare equal.
     */
    public static boolean headersEqual(List<e> headers1, List<e> headers2) {
        if (headers1 == headers2) {
            return true;
        }
        if (headers1 == null || headers2 == null) {
            return false;
        }
        if (headers1.size() != headers2.size()) {
            return false;
        }
        Set<e> set1 = new HashSet<>(headers1);
        Set<e> set2 = new HashSet<>(headers2);
        return set1.equals(set2);
    }

    /**
     * File.delete removes a directory only when it is empty, so a directory that still holds files
     * stays and the failure is ignored.
     */
    private static void deleteEmptyDirectory(String path) {
        // log message is built but not written
        new StringBuilder().append(StringDecoder.decode("")).append(Thread.currentThread());
        if (!TextUtils.isEmpty(path)) {
            File dir = new File(path);
            if (dir.isDirectory()) {
                boolean deleted = dir.delete();
                if (!deleted) {
                    // decoded text is not used
                    StringDecoder.decode("");
                }
            }
        }
    }

    /**
     * Tries the primary pattern and then the fallback, returning capture group 1 of the first
     * match. A null header, no match or any regex exception gives null.
     */
    private static String extractFileName(String contentDisposition) {
        if (contentDisposition == null) {
            return null;
        }
        try {
            if (fileNamePattern == null) {
                fileNamePattern = Pattern.compile(StringDecoder.decode(""));
            }
            Matcher matcher = fileNamePattern.matcher(contentDisposition);
            if (matcher.find()) {
                return matcher.group(1);
            }
            if (fileNameFallbackPattern == null) {
                fileNameFallbackPattern = Pattern.compile(StringDecoder.decode(""));
            }
            Matcher fallbackMatcher = fileNameFallbackPattern.matcher(contentDisposition);
            if (fallbackMatcher.find()) {
                return fallbackMatcher.group(1);
            }
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Looks for this pid among the running app processes, and falls back to readCmdlineProcessName
     * when there is no match or the lookup throws; for example a null process list raises
     * NullPointerException, which the catch absorbs. The result is cached either way, but a null
     * or empty result fails the isEmpty check and is looked up again on the next call.
     */
    public static String getProcessName(Context context) {
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        try {
            int pid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
            if (activityManager != null) {
                for (ActivityManager.RunningAppProcessInfo processInfo : activityManager.getRunningAppProcesses()) {
                    if (processInfo.pid == pid) {
                        if (TraceLog.isEnabled()) {
                            TraceLog.info(StringDecoder.decode(""), StringDecoder.decode("") + processInfo.processName);
                        }
                        processName = processInfo.processName;
                        return processName;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        processName = readCmdlineProcessName();
        return processName;
    }

    /**
     * Reads a per-process file whose path embeds the pid and stops at the first character value of
     * 0 or below, so both a NUL separator and end of stream (-1) end the name. Any error closes
     * the reader and gives null.
     */
    private static String readCmdlineProcessName() {
        BufferedReader reader = null;
        String cmdlineName;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(StringDecoder.decode("") + android.os.Process.myPid() + StringDecoder.decode("")), StringDecoder.decode("")));
            StringBuilder nameBuilder = new StringBuilder();
            while (true) {
                int charValue = reader.read();
                if (charValue > 0) {
                    nameBuilder.append((char) charValue);
                } else {
                    break;
                }
            }
            if (TraceLog.isEnabled()) {
                TraceLog.info(StringDecoder.decode(""), StringDecoder.decode("") + nameBuilder.toString());
            }
            cmdlineName = nameBuilder.toString();
        } catch (Throwable throwable) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
            return null;
        }
        try {
            reader.close();
        } catch (Exception ignored) {
        }
        return cmdlineName;
    }

    /**
     * Passes the name through a fixed template; finalizeDownload, moveDownloadedFile and
     * cleanupFiles use the result as the file name inside getTargetDir(). An empty input gives
     * null.
     */
    public static String formatHeaderValue(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return String.format(StringDecoder.decode(""), url);
    }

    /**
     * True only for an a whose code field is one of 19 listed values; any other throwable gives
     * false.
     */
    public static boolean isRetryableCode(Throwable error) {
        if (!(error instanceof a)) {
            return false;
        }
        a exception = (a) error;
        return exception.a == 1055 || exception.a == 1023 || exception.a == 1041 || exception.a == 1022 || exception.a == 1048 || exception.a == 1056 || exception.a == 1057 || exception.a == 1058 || exception.a == 1059 || exception.a == 1060 || exception.a == 1061 || exception.a == 1067 || exception.a == 1049 || exception.a == 1047 || exception.a == 1051 || exception.a == 1004 || exception.a == 1011 || exception.a == 1002 || exception.a == 1013;
    }

    /**
     * An empty target name matches any process. Otherwise the cached process name must be non-null
     * and exactly equal.
     */
    public static boolean isCurrentProcessName(String targetProcessName) {
        if (TextUtils.isEmpty(targetProcessName)) {
            return true;
        }
        String currentProcessName = getProcessName(SdkContext.getContext());
        return currentProcessName != null && currentProcessName.equals(targetProcessName);
    }

    /**
     * Every branch throws, so this never returns normally. The order of checks decides the code.
     * An existing a is rethrown as the same object with the prefix joined to its b field.
     * SSLHandshakeException gives 1011, and timeouts give 1048 before any IOException type
     * mapping, so a SocketTimeoutException always gets 1048 here. The message markers then select
     * e.c with 1004 and 412 or 416, then 1047, 1049 and 1041. Other IOExceptions go to
     * throwMappedException, and anything else gives 1000.
     */
    public static void rethrowAsDownloadException(Throwable throwable, String prefix) throws a {
        try {
            String errorPrefix = "";
            if (!TextUtils.isEmpty(prefix)) {
                errorPrefix = prefix;
            }
            if (throwable instanceof a) {
                a downloadEx = (a) throwable;
                // Changes the caller's exception in place, so calling this twice on the same a
                // stacks up two prefixes.
                downloadEx.b = errorPrefix + StringDecoder.decode("") + downloadEx.b;
                throw downloadEx;
            } else if (throwable instanceof SSLHandshakeException) {
                throw new a(1011, buildErrorMessage(throwable, errorPrefix));
            } else if (isTimeoutError(throwable)) {
                throw new a(1048, buildErrorMessage(throwable, errorPrefix));
            } else if (hasSpecificMessage(throwable)) {
                throw new com.ss.android.socialbase.downloader.e.c(1004, 412, buildErrorMessage(throwable, errorPrefix));
            } else if (isRangeMismatchError(throwable)) {
                throw new com.ss.android.socialbase.downloader.e.c(1004, 416, buildErrorMessage(throwable, errorPrefix));
            } else if (isForbiddenError(throwable)) {
                throw new a(1047, buildErrorMessage(throwable, errorPrefix));
            } else if (isConnectionError(throwable)) {
                throw new a(1049, buildErrorMessage(throwable, errorPrefix));
            } else if (isUnexpectedEndError(throwable)) {
                throw new a(1041, buildErrorMessage(throwable, errorPrefix));
            } else if (throwable instanceof IOException) {
                throwMappedException((IOException) throwable, errorPrefix);
            } else {
                throw new a(1000, buildErrorMessage(throwable, errorPrefix));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * A true result makes rethrowAsDownloadException throw an e.c carrying 1004 and 412.
     */
    public static boolean hasSpecificMessage(Throwable throwable) {
        if (throwable == null) {
            return false;
        }
        String message = throwableToString(throwable);
        return !TextUtils.isEmpty(message) && message.contains(StringDecoder.decode(""));
    }

    /**
     * Does nothing for null info, an empty name, or a name equal to fileName. Otherwise it deletes
     * savePath/fileName (1037 if it cannot) and copies savePath/newName onto it with moveFile, so
     * the file under newName stays where it is. A false result from moveFile gives 1001.
     */
    public static void renameDownloadFile(DownloadInfo info, String newName) throws a {
        if (info == null || TextUtils.isEmpty(newName) || newName.equals(info.fileName)) {
            return;
        }
        File newFile = new File(info.savePath, newName);
        File oldFile = new File(info.savePath, info.fileName);
        // log message is built but not written
        new StringBuilder().append(StringDecoder.decode("")).append(newFile.getPath()).append(StringDecoder.decode("")).append(oldFile.getPath());
        if (oldFile.exists()) {
            boolean deleted = oldFile.delete();
            if (!deleted) {
                throw new a(1037, StringDecoder.decode(""));
            }
        }
        boolean moved = moveFile(newFile, oldFile);
        if (!moved) {
            throw new a(1001, String.format(StringDecoder.decode(""), info.savePath, newName, info.savePath, info.fileName));
        }
    }

    public static List<e> buildRequestHeadersFor(List<e> baseHeaders, String etagHeader, b task) {
        // The range runs from task.ޅ() to the task's ހ field, where a ހ of 0 yields the open-ended
        // form.
        return buildRequestHeaders(baseHeaders, etagHeader, task.ޅ(), task.ހ);
    }

    public static boolean isRecoverableMissing(int statusCode, String currentUrl, String tempUrl) {
        // True only for status -3 with no file at the given directory and name; a missing
        // directory or name also counts as no file.
        return statusCode == -3 && !fileExists(currentUrl, tempUrl);
    }

    /**
     * Null info gives -1. A single-chunk download resumes at getDownloadedBytes(). A multi-chunk
     * download with more than one stored segment resumes at the smallest ކ() among segments whose
     * ކ() is at most their ހ, or whose ހ is 0. Every other case gives 0. For example, segments
     * with ކ/ހ of 500/999 and 1500/1999 give 500.
     */
    public static long getResumeOffset(DownloadInfo info) {
        if (info == null) {
            return -1;
        }
        long minOffset = -1;
        List<b> segments = SdkContext.getDownloadInfoDao().getSegments(info.getDownloadId());
        int chunkCount = info.chunkCount;
        long resumeOffset = 0;
        if (chunkCount == 1) {
            resumeOffset = info.getDownloadedBytes();
        } else if (segments != null && segments.size() > 1) {
            if (segments != null && !segments.isEmpty()) {
                minOffset = -1;
                for (b segment : segments) {
                    if (segment != null && (segment.ކ() <= segment.ހ || segment.ހ == 0) && (minOffset == -1 || minOffset > segment.ކ())) {
                        minOffset = segment.ކ();
                    }
                }
            }
            if (minOffset >= 0) {
                resumeOffset = minOffset;
            }
        }
        return resumeOffset;
    }

    public static boolean isUnknownLength(long length) {
        return length == -1;
    }

    public static boolean hasPermission(Context context, String permission) {
        // 0 is PackageManager.PERMISSION_GRANTED; a null context or empty permission gives false
        // without asking.
        return context != null && !TextUtils.isEmpty(permission) && context.checkCallingOrSelfPermission(permission) == 0;
    }

    /**
     * Both captured numbers are inclusive bounds, so the length is end - start + 1; 0 and 499 give
     * 500. A missing header, no match or a parse error gives -1, and the error is logged. The
     * pattern is compiled again on every call.
     */
    private static long parseContentRange(Store headers) {
        if (headers == null) {
            return -1;
        }
        String contentRange = headers.load(StringDecoder.decode(""));
        if (TextUtils.isEmpty(contentRange)) {
            return -1;
        }
        // decoded text is not used
        StringDecoder.decode("");
        try {
            Pattern regex = Pattern.compile(StringDecoder.decode(""));
            Matcher matcher = regex.matcher(contentRange);
            if (matcher.find()) {
                long start = Long.parseLong(matcher.group(1));
                long end = Long.parseLong(matcher.group(2));
                return end - start + 1;
            }
        } catch (Exception ex) {
            TraceLog.warn(TAG, StringDecoder.decode("") + ex);
        }
        return -1;
    }

    public static long getContentLength(Store headers) {
        long contentLength = -1;
        if (headers == null) {
            return -1;
        }
        String lengthHeader = headers.load(StringDecoder.decode(""));
        // Only an empty length header with feature flag 1 enabled falls back to the range header.
        // With the flag off, an empty value reaches Long.parseLong, whose NumberFormatException
        // turns into -1.
        if (TextUtils.isEmpty(lengthHeader) && FeatureFlags.isEnabled(1)) {
            contentLength = parseContentRange(headers);
        } else {
            try {
                contentLength = Long.parseLong(lengthHeader);
            } catch (NumberFormatException ex) {
                contentLength = -1;
            }
        }
        return contentLength;
    }

    /**
     * Null headers count as known (false). With feature flag 8 enabled, a header equal to a fixed
     * value also counts as unknown, in addition to a length of -1.
     */
    public static boolean isContentLengthUnknown(Store headers) {
        boolean unknown = false;
        if (headers == null) {
            return false;
        }
        if (FeatureFlags.isEnabled(8)) {
            unknown = StringDecoder.decode("").equals(headers.load(StringDecoder.decode(""))) || getContentLength(headers) == -1;
        } else {
            unknown = getContentLength(headers) == -1;
        }
        return unknown;
    }

    /**
     * Returns 0 for null info and for any download that isDownloadComplete() rejects. A chunked
     * download also needs exactly chunkCount stored segments, or it too gives 0; their lengths are
     * then summed.
     */
    public static long getDownloadedLength(DownloadInfo info) {
        if (info == null) {
            return 0;
        }
        List<b> segments = SdkContext.getDownloadInfoDao().getSegments(info.getDownloadId());
        boolean isChunked = info.chunkCount > 1;
        if (!info.isDownloadComplete()) {
            return 0L;
        }
        if (isChunked) {
            if (segments != null && info.chunkCount == segments.size()) {
                return sumTaskLength(segments);
            }
            return 0L;
        } else {
            return info.getDownloadedBytes();
        }
    }

    /**
     * Reads a JSON object from the AppConfig parsed from info and deletes the file it names inside
     * savePath. It then tries to remove savePath, which succeeds only if the directory is now
     * empty. Nothing happens when the object is absent.
     */
    public static void restoreFileNameFromMeta(DownloadInfo info) {
        if (info == null) {
            return;
        }
        AppConfig config = AppConfig.parseConfig(info);
        JSONObject jsonObject = config.getJsonObject(StringDecoder.decode(""));
        if (jsonObject != null) {
            String originalName = jsonObject.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(originalName)) {
                deleteFileIfExists(info.savePath, originalName);
            }
            deleteEmptyDirectory(info.savePath);
        }
    }

    public static String chooseNonEmpty(String firstValue, String secondValue) {
        // The second value wins whenever it is non-empty: ("a", "b") gives "b", ("a", "") gives
        // "a", and two empty values give null.
        if (TextUtils.isEmpty(firstValue) && TextUtils.isEmpty(secondValue)) {
            return null;
        }
        return !TextUtils.isEmpty(secondValue) ? secondValue : firstValue;
    }

    public static boolean isMainProcess() {
        if (cachedIsMainProcess != null) {
            return cachedIsMainProcess.booleanValue();
        }
        String currentProcess = getProcessName(SdkContext.getContext());
        // True only when the process name is non-null, does not contain a marker, and equals the
        // package name. A null name from a failed lookup is cached as false for good.
        boolean result = (currentProcess == null || !currentProcess.contains(StringDecoder.decode(""))) && currentProcess != null && currentProcess.equals(SdkContext.getContext().getPackageName());
        cachedIsMainProcess = Boolean.valueOf(result);
        return result;
    }

    /**
     * Always throws. Subclasses are tested before their parents: ConnectException,
     * NoRouteToHostException and PortUnreachableException come before SocketException, and
     * SocketTimeoutException comes before InterruptedIOException, so each keeps its own code.
     * IOExceptions of none of these types end as 1006 when isRetryableError accepts them, and
     * otherwise as 1023.
     */
    private static void throwMappedException(IOException exception, String prefix) throws a {
        String message = buildErrorMessage(exception, prefix == null ? "" : prefix);
        if (exception instanceof ConnectException) {
            throw new a(1041, message);
        }
        if (exception instanceof UnknownHostException) {
            throw new a(1055, message);
        }
        if (exception instanceof NoRouteToHostException) {
            throw new a(1056, message);
        }
        if (exception instanceof UnknownServiceException) {
            throw new a(1057, message);
        }
        if (exception instanceof PortUnreachableException) {
            throw new a(1058, message);
        }
        if (exception instanceof SocketTimeoutException) {
            throw new a(1048, message);
        }
        if (exception instanceof SocketException) {
            throw new a(1059, message);
        }
        if (exception instanceof HttpRetryException) {
            throw new a(1060, message);
        }
        if (exception instanceof ProtocolException) {
            throw new a(1061, message);
        }
        if (exception instanceof MalformedURLException) {
            throw new a(1062, message);
        }
        if (exception instanceof FileNotFoundException) {
            throw new a(1063, message);
        }
        if (exception instanceof InterruptedIOException) {
            throw new a(1064, message);
        }
        if (exception instanceof UnsupportedEncodingException) {
            throw new a(1065, message);
        }
        if (exception instanceof EOFException) {
            throw new a(1066, message);
        }
        if (exception instanceof StreamResetException) {
            throw new a(1067, message);
        }
        if (exception instanceof SSLException) {
            throw new a(1011, message);
        }
        if (isRetryableError(exception)) {
            throw new a(1006, message);
        }
        throw new a(1023, message);
    }

    public static boolean isFileReusable(DownloadInfo info, boolean forceDownload, String expectedHash) {
        // forceDownload, or an empty save path or file name, rules out reuse. Otherwise the file
        // at savePath/fileName must exist and pass verifyFileHash, where an empty hash always
        // passes. An OutOfMemoryError while hashing is printed and gives false.
        if (!forceDownload && !TextUtils.isEmpty(info.savePath) && !TextUtils.isEmpty(info.fileName)) {
            try {
                File file = new File(info.savePath, info.fileName);
                if (file.exists()) {
                    if (verifyFileHash(info.savePath, info.fileName, expectedHash) == i.֏) {
                        return true;
                    }
                }
            } catch (OutOfMemoryError outOfMemoryError) {
                outOfMemoryError.printStackTrace();
            }
        }
        return false;
    }

    public static boolean fileExists(String directory, String fileName) {
        if (!TextUtils.isEmpty(directory) && !TextUtils.isEmpty(fileName)) {
            return new File(directory, fileName).exists();
        }
        return false;
    }

    /**
     * Compares the value with the ordinals of h.ؠ and h.ހ; any other value, including a negative
     * one, gives h.֏.
     */
    public static h toStatusEnum(int value) {
        h result = h.֏;
        if (value == h.ؠ.ordinal()) {
            result = h.ؠ;
        } else if (value == h.ހ.ordinal()) {
            result = h.ހ;
        }
        return result;
    }

    public static String throwableToString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        // toString can be overridden and can itself throw; in that case a fixed fallback text is
        // returned so callers that look for substrings still get a non-null string.
        try {
            return throwable.toString();
        } catch (Throwable toStringError) {
            toStringError.printStackTrace();
            return StringDecoder.decode("");
        }
    }

    public static String buildErrorMessage(Throwable throwable, String contextMessage) {
        // A null context gives the throwable text alone; otherwise the context comes first, joined
        // by a fixed separator.
        if (contextMessage == null) {
            return throwableToString(throwable);
        }
        return contextMessage + StringDecoder.decode("") + throwableToString(throwable);
    }

    /**
     * On API 18 and later getAvailableBytes is used. Older releases multiply available blocks by
     * block size after a cast to long, since 2,000,000 blocks of 4096 bytes is 8,192,000,000,
     * which would overflow an int. An IllegalArgumentException from StatFs gives 1050 and any
     * other failure 1052, both thrown through sneakyThrow.
     */
    public static long getAvailableSpace(String path) {
        long availableBytes;
        try {
            try {
                StatFs stat = new StatFs(path);
                if (Build.VERSION.SDK_INT >= 18) {
                    availableBytes = stat.getAvailableBytes();
                } else {
                    availableBytes = ((long) stat.getAvailableBlocks()) * stat.getBlockSize();
                }
                return availableBytes;
            } catch (IllegalArgumentException illegalArgException) {
                throw new a(1050, illegalArgException);
            } catch (Throwable throwable) {
                throw new a(1052, throwable);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static boolean isResumableResponse(int statusCode, String acceptRanges) {
        // With feature flag 16777216 enabled only statuses 206 and 1 count, whatever acceptRanges
        // says. Without it, any status of 400 or above is rejected before acceptRanges is compared
        // with a fixed value.
        if (FeatureFlags.isEnabled(16777216)) {
            return statusCode == 206 || statusCode == 1;
        }
        if (statusCode >= 400) {
            return false;
        }
        if (statusCode == 206 || statusCode == 1 || StringDecoder.decode("").equals(acceptRanges)) {
            return true;
        }
        return false;
    }

    public static boolean shouldRetryWithRange(a exception, DownloadInfo info) {
        int code = exception.a;
        // The listed codes always allow a retry. Any other code allows one only when it is not
        // 1049, 1055 or 1006, info is non-null, and fewer than 8388608 bytes (8 MiB) are
        // downloaded. So 1041 after 1 MiB gives true, after 10 MiB gives false, and 1055 after 1
        // MiB gives false.
        boolean shouldRetry = code == 1000 || code == 1032 || code == 1033 || code == 1034 || code == 1008 || code == 1026 || code == 1027 || code == 1044 || code == 1020
                || (code != 1049 && code != 1055 && code != 1006 && info != null && info.getDownloadedBytes() < 8388608L);
        return shouldRetry;
    }

    public static boolean isRemoteProcess() {
        if (cachedIsRemoteProcess != null) {
            return cachedIsRemoteProcess.booleanValue();
        }
        String currentProcess = getProcessName(SdkContext.getContext());
        // True only when the process name equals the package name followed by a fixed suffix; the
        // result is cached like the main-process answer.
        boolean result = currentProcess != null && currentProcess.equals(SdkContext.getContext().getPackageName() + StringDecoder.decode(""));
        cachedIsRemoteProcess = result ? Boolean.TRUE : Boolean.FALSE;
        return cachedIsRemoteProcess.booleanValue();
    }

    public static boolean isSuccessStatus(int statusCode) {
        // Besides HTTP 200 and 201, a status of 0 also counts as success.
        return statusCode == 200 || statusCode == 201 || statusCode == 0;
    }

    private static boolean isTimeoutError(Throwable error) {
        if (error == null) {
            return false;
        }
        String errorString = throwableToString(error);
        // A SocketTimeoutException always counts, and any other throwable counts when its text
        // holds either of two markers.
        return error instanceof SocketTimeoutException || !TextUtils.isEmpty(errorString) && (errorString.contains(StringDecoder.decode("")) || errorString.contains(StringDecoder.decode("")));
    }

    public static boolean isCompletedTask(DownloadInfo info) {
        // acceptRanges is passed as the forceDownload flag, so whenever it is true this returns
        // false without looking at the file; tempName serves as the expected hash.
        return isFileReusable(info, info.acceptRanges, info.tempName);
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * An empty directory or name does nothing, and the result of delete is ignored.
     */
    public static void deleteFileIfExists(String directory, String fileName) {
        if (TextUtils.isEmpty(directory) || TextUtils.isEmpty(fileName)) {
            return;
        }
        File file = new File(directory, fileName);
        if (file.exists()) {
            // log message is built but not written
            new StringBuilder().append(StringDecoder.decode("")).append(directory).append(StringDecoder.decode("")).append(fileName);
            file.delete();
        }
    }

    public static boolean isRangeNotSatisfiedError(a exception) {
        boolean rangeNotSatisfied = false;
        // Only an e.c can match, and then only when its field a holds 412 or 416; every other a
        // gives false.
        if (exception instanceof com.ss.android.socialbase.downloader.e.c) {
            com.ss.android.socialbase.downloader.e.c httpException = (com.ss.android.socialbase.downloader.e.c) exception;
            rangeNotSatisfied = httpException.a == 412 || httpException.a == 416;
        }
        return rangeNotSatisfied;
    }

    public static boolean isExpiredError(a exception) {
        // A null argument throws NullPointerException, since the code field is read directly.
        return exception.a == 1051;
    }

    /**
     * Characters 32 to 126 are kept as they are; every other char, such as a tab (9) or 'é' (233),
     * is replaced by its numeric code formatted through a template. A null input throws
     * NullPointerException.
     */
    public static String escapeNonPrintable(String input) {
        StringBuilder escaped = new StringBuilder();
        int length = input.length();
        for (int i = 0; i < length; i++) {
            char currentChar = input.charAt(i);
            if (currentChar > 31 && currentChar < 127) {
                escaped.append(currentChar);
            } else {
                String formatted = String.format(StringDecoder.decode(""), Integer.valueOf(currentChar));
                escaped.append(formatted);
            }
        }
        return escaped.toString();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased at run time, so this cast never checks anything and any throwable,
        // checked or not, leaves as it is; the RuntimeException return type lets callers write
        // throw sneakyThrow(t) so the compiler sees the branch end.
        throw (T) thrown;
    }
}
