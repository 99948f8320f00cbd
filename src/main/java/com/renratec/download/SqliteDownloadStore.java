package com.renratec.download;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.model.b;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import com.app.download.HeaderUtils;

public class SqliteDownloadStore extends IDownloadService3.Stub implements TaskListCallback {
    private volatile boolean dbBroken;
    private static volatile SQLiteDatabase database;
    private volatile StatementCache infoStatements;
    private volatile StatementCache threadStatements;
    ReportCallback2 reportCallback;

    public SqliteDownloadStore() {
        this.reportCallback = null;
    }

    // Writes back the result of a load: drops the removed tasks, re-inserts tasks whose id
    // changed together with their chunks, and fills the chunk map for the loaded tasks.
    private void rewriteChangedTasks(List<DownloadInfo> removedTasks, List<Integer> removedIds, SparseArray<DownloadInfo> changedTasks,
                                     SparseArray<DownloadInfo> tasks, SparseArray<List<b>> chunks) {
        int size = changedTasks.size();
        if (size >= 0 && database != null) {
            synchronized (database) {
                try {
                    database.beginTransaction();
                    if (!removedTasks.isEmpty()) {
                        if (AppConfig.getEmpty().getBoolean(StringDecoder.decode(""), false)) {
                            String[] args = new String[removedTasks.size()];
                            for (int i = 0; i < removedTasks.size(); i++) {
                                args[i] = String.valueOf(removedTasks.get(i).getDownloadId());
                            }
                            String where = StringDecoder.decode("")
                                    + new String(new char[removedTasks.size() - 1]).replace("\0", StringDecoder.decode(""))
                                    + StringDecoder.decode("");
                            database.delete(StringDecoder.decode(""), where, args);
                            database.delete(StringDecoder.decode(""), where, args);
                        } else {
                            String ids = TextUtils.join((CharSequence)StringDecoder.decode(""), removedIds);
                            database.delete(StringDecoder.decode(""), StringDecoder.decode(""), new String[]{ids});
                            database.delete(StringDecoder.decode(""), StringDecoder.decode(""), new String[]{ids});
                        }
                    }
                    for (int i = 0; i < size; i++) {
                        int oldId = changedTasks.keyAt(i);
                        DownloadInfo downloadInfo = changedTasks.get(oldId);
                        database.delete(StringDecoder.decode(""), StringDecoder.decode(""), new String[]{String.valueOf(oldId)});
                        ContentValues contentValues = new ContentValues();
                        contentValues.put(StringDecoder.decode(""), Integer.valueOf(downloadInfo.downloadId));
                        contentValues.put(StringDecoder.decode(""), downloadInfo.baseUrl);
                        contentValues.put(StringDecoder.decode(""), downloadInfo.savePath);
                        contentValues.put(StringDecoder.decode(""), downloadInfo.appName);
                        contentValues.put(StringDecoder.decode(""), downloadInfo.fileName);
                        contentValues.put(StringDecoder.decode(""), Integer.valueOf(downloadInfo.chunkCount));
                        contentValues.put(StringDecoder.decode(""), Integer.valueOf(downloadInfo.getStatusCode()));
                        contentValues.put(StringDecoder.decode(""), Long.valueOf(downloadInfo.getDownloadedBytes()));
                        contentValues.put(StringDecoder.decode(""), Long.valueOf(downloadInfo.totalBytes));
                        contentValues.put(StringDecoder.decode(""), downloadInfo.eTag);
                        contentValues.put(StringDecoder.decode(""), Integer.valueOf(downloadInfo.wifiOnly ? 1 : 0));
                        contentValues.put(StringDecoder.decode(""), Integer.valueOf(downloadInfo.acceptRanges ? 1 : 0));
                        contentValues.put(StringDecoder.decode(""), Integer.valueOf(downloadInfo.firstChunkSize));
                        contentValues.put(StringDecoder.decode(""), downloadInfo.mimeType);
                        contentValues.put(StringDecoder.decode(""), downloadInfo.redirectUrl);
                        contentValues.put(StringDecoder.decode(""), downloadInfo.title);
                        contentValues.put(StringDecoder.decode(""), Integer.valueOf(downloadInfo.chunked ? 1 : 0));
                        contentValues.put(StringDecoder.decode(""), Integer.valueOf(downloadInfo.errorCode));
                        contentValues.put(StringDecoder.decode(""), Integer.valueOf(downloadInfo.chunkSupported ? 1 : 0));
                        contentValues.put(StringDecoder.decode(""), Integer.valueOf(downloadInfo.retryEnabled ? 1 : 0));
                        contentValues.put(StringDecoder.decode(""), Integer.valueOf(downloadInfo.ranged ? 1 : 0));
                        contentValues.put(StringDecoder.decode(""), Long.valueOf(downloadInfo.durationMillis));
                        contentValues.put(StringDecoder.decode(""), downloadInfo.tempPath);
                        contentValues.put(StringDecoder.decode(""), downloadInfo.tempName);
                        contentValues.put(StringDecoder.decode(""), Integer.valueOf(downloadInfo.chunkEnabled ? 1 : 0));
                        contentValues.put(StringDecoder.decode(""), Integer.valueOf(downloadInfo.remainingChunks));
                        contentValues.put(StringDecoder.decode(""), Integer.valueOf(downloadInfo.status.ordinal()));
                        contentValues.put(StringDecoder.decode(""), Integer.valueOf(downloadInfo.forceDownload ? 1 : 0));
                        contentValues.put(StringDecoder.decode(""), Integer.valueOf(downloadInfo.sameDevice ? 1 : 0));
                        contentValues.put(StringDecoder.decode(""), downloadInfo.contentDisposition);
                        contentValues.put(StringDecoder.decode(""), Integer.valueOf(downloadInfo.notificationEnabled ? 1 : 0));
                        contentValues.put(StringDecoder.decode(""), downloadInfo.getBackupUrlsJson());
                        contentValues.put(StringDecoder.decode(""), Integer.valueOf(downloadInfo.chunkSize));
                        contentValues.put(StringDecoder.decode(""), Long.valueOf(downloadInfo.elapsedNanos));
                        contentValues.put(StringDecoder.decode(""), Integer.valueOf(downloadInfo.legacyStatus));
                        contentValues.put(StringDecoder.decode(""), Integer.valueOf(downloadInfo.autoRetry ? 1 : 0));
                        String extrasKey = StringDecoder.decode("");
                        String extras = downloadInfo.extras != null ? downloadInfo.extras.toString() : downloadInfo.extraJson;
                        contentValues.put(extrasKey, extras);
                        database.insert(StringDecoder.decode(""), null, contentValues);
                        if (downloadInfo.chunkCount <= 1) {
                            continue;
                        }
                        List<b> segments = this.getSegments(oldId);
                        if (segments.size() <= 0) {
                            continue;
                        }
                        database.delete(StringDecoder.decode(""), StringDecoder.decode(""), new String[]{String.valueOf(oldId)});
                        for (b downloadChunk : segments) {
                            downloadChunk.֏ = downloadInfo.getDownloadId();
                            ContentValues chunkValues = new ContentValues();
                            chunkValues.put(StringDecoder.decode(""), Integer.valueOf(downloadChunk.֏));
                            chunkValues.put(StringDecoder.decode(""), Integer.valueOf(downloadChunk.ނ));
                            chunkValues.put(StringDecoder.decode(""), Long.valueOf(downloadChunk.ؠ));
                            chunkValues.put(StringDecoder.decode(""), Long.valueOf(downloadChunk.ކ()));
                            chunkValues.put(StringDecoder.decode(""), Long.valueOf(downloadChunk.ހ));
                            chunkValues.put(StringDecoder.decode(""), Long.valueOf(downloadChunk.ށ));
                            chunkValues.put(StringDecoder.decode(""), Integer.valueOf(downloadChunk.֏()));
                            database.insert(StringDecoder.decode(""), null, chunkValues);
                        }
                    }
                    if (tasks != null && chunks != null) {
                        synchronized (tasks) {
                            int taskCount = tasks.size();
                            for (int i = 0; i < taskCount; i++) {
                                int id = tasks.valueAt(i).getDownloadId();
                                List<b> segments = HeaderUtils.mergeSegments(this.getSegments(id));
                                if (segments != null && segments.size() > 0) {
                                    chunks.put(id, segments);
                                }
                            }
                        }
                    }
                    database.setTransactionSuccessful();
                }
                catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                finally {
                    SqliteDownloadStore.endTransactionSafely();
                }
            }
        }
    }

    private static void restoreFileNames(List<DownloadInfo> list) {
        try {
            for (DownloadInfo downloadInfo : list) {
                if (downloadInfo != null && downloadInfo.getExtraBoolean()) {
                    HeaderUtils.restoreFileNameFromMeta(downloadInfo);
                }
            }
        }
        catch (Throwable throwable) {
        }
    }

    private static void deleteByKey(int n, SQLiteStatement sQLiteStatement) {
        if (sQLiteStatement == null) {
            return;
        }
        try {
            synchronized (sQLiteStatement) {
                sQLiteStatement.bindLong(1, n);
                sQLiteStatement.execute();
            }
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private static void insertChunk(b downloadChunk, SQLiteStatement sQLiteStatement) {
        if (downloadChunk == null || sQLiteStatement == null) {
            return;
        }
        try {
            synchronized (sQLiteStatement) {
                if (sQLiteStatement != null) {
                    downloadChunk.ބ = 0;
                    sQLiteStatement.clearBindings();
                    sQLiteStatement.bindLong(++downloadChunk.ބ, (long)downloadChunk.֏);
                    sQLiteStatement.bindLong(++downloadChunk.ބ, (long)downloadChunk.ނ);
                    sQLiteStatement.bindLong(++downloadChunk.ބ, downloadChunk.ؠ);
                    sQLiteStatement.bindLong(++downloadChunk.ބ, downloadChunk.ކ());
                    sQLiteStatement.bindLong(++downloadChunk.ބ, downloadChunk.ހ);
                    sQLiteStatement.bindLong(++downloadChunk.ބ, downloadChunk.ށ);
                    sQLiteStatement.bindLong(++downloadChunk.ބ, (long)downloadChunk.֏());
                }
                sQLiteStatement.executeInsert();
            }
            return;
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private static void insertTask(DownloadInfo downloadInfo, SQLiteStatement sQLiteStatement) {
        if (downloadInfo == null || sQLiteStatement == null) {
            return;
        }
        try {
            synchronized (sQLiteStatement) {
                downloadInfo.bindValues(sQLiteStatement);
                sQLiteStatement.executeInsert();
            }
            return;
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private static void updateIntValue(int n, int n2, int n3, int n4, SQLiteStatement sQLiteStatement) {
        try {
            synchronized (sQLiteStatement) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(StringDecoder.decode(""), Integer.valueOf(n4));
                database.update(StringDecoder.decode(""), contentValues, StringDecoder.decode(""), new String[]{Integer.toString(n), Integer.toString(n2), Integer.toString(n3)});
            }
            return;
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private static void updateLongValue(int n, int n2, int n3, long l, SQLiteStatement sQLiteStatement) {
        try {
            synchronized (sQLiteStatement) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(StringDecoder.decode(""), Long.valueOf(l));
                database.update(StringDecoder.decode(""), contentValues, StringDecoder.decode(""), new String[]{Integer.toString(n), Integer.toString(n2), Integer.toString(n3)});
            }
            return;
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private static void updateLongValueByPair(int n, int n2, long l, SQLiteStatement sQLiteStatement) {
        try {
            synchronized (sQLiteStatement) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(StringDecoder.decode(""), Long.valueOf(l));
                database.update(StringDecoder.decode(""), contentValues, StringDecoder.decode(""), new String[]{Integer.toString(n), Integer.toString(n2)});
            }
            return;
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void updateRow(final int n, final ContentValues contentValues) {
        this.ensureDatabase();
        if (database == null) {
            return;
        }
        if (HeaderUtils.isMainThread()) {
            final Executor executor = SdkContext.getBackgroundExecutor();
            if (executor == null) {
                return;
            }
            executor.execute(new Runnable(){

                @Override
                public final void run() {
                    SqliteDownloadStore.updateRowSync(n, contentValues);
                }
            });
            return;
        }
        SqliteDownloadStore.updateRowSync(n, contentValues);
    }

    private static void updateRowSync(int n, ContentValues contentValues) {
        try {
            int n2 = 10;
            while (database.isDbLockedByCurrentThread() && --n2 >= 0) {
                try {
                    Thread.sleep(5L);
                }
                catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
            try {
                database.update(StringDecoder.decode(""), contentValues, StringDecoder.decode(""), new String[]{String.valueOf(n)});
            }
            catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            return;
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void updateTask2(final DownloadInfo downloadInfo) {
        this.ensureDatabase();
        if (database != null && infoStatements != null) {
            if (HeaderUtils.isMainThread()) {
                final Executor executor = SdkContext.getBackgroundExecutor();
                if (executor == null) {
                    return;
                }
                executor.execute(new Runnable(){

                    @Override
                    public final void run() {
                        try {
                            insertTask(downloadInfo, infoStatements.insertStatement());
                            return;
                        }
                        catch (Throwable throwable) {
                            throwable.printStackTrace();
                            return;
                        }
                    }
                });
                return;
            }
            try {
                SqliteDownloadStore.insertTask(downloadInfo, infoStatements.insertStatement());
            }
            catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            return;
        }
    }

    private static void updateTaskStatement(DownloadInfo downloadInfo, SQLiteStatement sQLiteStatement) {
        if (downloadInfo == null || sQLiteStatement == null) {
            return;
        }
        try {
            synchronized (sQLiteStatement) {
                downloadInfo.bindValues(sQLiteStatement);
                sQLiteStatement.bindLong(downloadInfo.bindIndex + 1, (long)downloadInfo.getDownloadId());
                sQLiteStatement.execute();
            }
            return;
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private synchronized void saveTask(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        try {
            if (!this.hasTask(downloadInfo.getDownloadId())) {
                this.updateTask2(downloadInfo);
                return;
            }
            if (infoStatements == null) {
                return;
            }
            try {
                SqliteDownloadStore.updateTaskStatement(downloadInfo, infoStatements.updateStatement());
            }
            catch (Throwable throwable) {
                throwable.printStackTrace();
                return;
            }
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
            return;
        }
    }

    private void ensureDatabase() {
        if (database == null || infoStatements == null || threadStatements == null) {
            synchronized (SqliteDownloadStore.class) {
                if (database == null || infoStatements == null || threadStatements == null) {
                    try {
                        SQLiteDatabase db = database != null ? database : DatabaseHelper2.getInstance().getWritableDatabase();
                        infoStatements = new StatementCache(db, StringDecoder.decode(""), Constants2.PRIMARY_ENTRIES, Constants2.FALLBACK_ENTRIES);
                        threadStatements = new StatementCache(db, StringDecoder.decode(""), Constants2.SECONDARY_ENTRIES, Constants2.TERTIARY_ENTRIES);
                        database = db;
                    }
                    catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
                return;
            }
        }
        return;
    }

    private static void endTransactionSafely() {
        try {
            if (database != null && database.inTransaction()) {
                database.endTransaction();
            }
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private synchronized void clearTables() {
        try {
            database.beginTransaction();
            database.delete(StringDecoder.decode(""), null, null);
            database.delete(StringDecoder.decode(""), null, null);
            database.setTransactionSuccessful();
            return;
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
            return;
        }
        finally {
            SqliteDownloadStore.endTransactionSafely();
        }
    }

    @Override
    public final DownloadInfo getTaskByPair(int n, int n2) {
        this.ensureDatabase();
        if (database == null) {
            return null;
        }
        try {
            int n3 = 10;
            while (database.isDbLockedByCurrentThread() && --n3 >= 0) {
                try {
                    Thread.sleep(5L);
                }
                catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put(StringDecoder.decode(""), Integer.valueOf(n2));
            database.update(StringDecoder.decode(""), contentValues, StringDecoder.decode(""), new String[]{Integer.toString(n)});
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
        return null;
    }

    @Override
    public final DownloadInfo getTaskBySize(int n, long l) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringDecoder.decode(""), Integer.valueOf(4));
        contentValues.put(StringDecoder.decode(""), Long.valueOf(l));
        this.updateRow(n, contentValues);
        return null;
    }

    @Override
    public final DownloadInfo getTaskByDetails(int n, long l, String string, String string2) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringDecoder.decode(""), Integer.valueOf(3));
        contentValues.put(StringDecoder.decode(""), Long.valueOf(l));
        contentValues.put(StringDecoder.decode(""), string);
        if (!TextUtils.isEmpty((CharSequence)string2)) {
            contentValues.put(StringDecoder.decode(""), string2);
        }
        this.updateRow(n, contentValues);
        return null;
    }

    @Override
    public final List<DownloadInfo> listTasksByUrl(String string) {
        this.ensureDatabase();
        ArrayList<DownloadInfo> arrayList = new ArrayList<DownloadInfo>();
        if (database != null) {
            Cursor cursor = null;
            try {
                cursor = database.rawQuery(String.format(StringDecoder.decode(""), new Object[]{StringDecoder.decode(""), StringDecoder.decode("")}), new String[]{string});
                while (cursor.moveToNext()) {
                    arrayList.add(new DownloadInfo(cursor));
                }
            }
            catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    }
                    catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }
        }
        return arrayList;
    }

    @Override
    public final void stopAll() {
        this.onTasksLoaded(null, null, null);
    }

    @Override
    public final void updateStatus(final int n, final int n2, final int n3, final int n4) {
        this.ensureDatabase();
        if (n == 0 || n3 < 0 || n4 == n2 || n4 < 0) return;
        if (database == null) return;
        if (this.threadStatements == null) {
            return;
        }
        if (HeaderUtils.isMainThread()) {
            final Executor executor = SdkContext.getBackgroundExecutor();
            if (executor == null) {
                return;
            }
            executor.execute(new Runnable(){

                @Override
                public final void run() {
                    try {
                        SQLiteStatement sQLiteStatement = threadStatements.updateStatement();
                        SqliteDownloadStore.updateIntValue(n, n2, n3, n4, sQLiteStatement);
                        return;
                    }
                    catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            });
            return;
        }
        try {
            SqliteDownloadStore.updateIntValue(n, n2, n3, n4, this.threadStatements.updateStatement());
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
            return;
        }
        return;
    }

    @Override
    public final void updateChunk(final int n, final int n2, final int n3, final long l) {
        this.ensureDatabase();
        if (n == 0 || n2 < 0 || n3 < 0 || l < 0L) return;
        if (database == null) return;
        if (this.threadStatements == null) {
            return;
        }
        if (HeaderUtils.isMainThread()) {
            final Executor executor = SdkContext.getBackgroundExecutor();
            if (executor == null) {
                return;
            }
            executor.execute(new Runnable(){

                @Override
                public final void run() {
                    try {
                        SQLiteStatement sQLiteStatement = threadStatements.updateStatement();
                        SqliteDownloadStore.updateLongValue(n, n2, n3, l, sQLiteStatement);
                        return;
                    }
                    catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            });
            return;
        }
        try {
            SqliteDownloadStore.updateLongValue(n, n2, n3, l, this.threadStatements.updateStatement());
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
            return;
        }
        return;
    }

    @Override
    public final void updateBytes(final int n, final int n2, final long l) {
        this.ensureDatabase();
        if (n == 0 || n2 < 0 || l < 0L) return;
        if (database == null) return;
        if (this.threadStatements == null) {
            return;
        }
        if (HeaderUtils.isMainThread()) {
            final Executor executor = SdkContext.getBackgroundExecutor();
            if (executor == null) {
                return;
            }
            executor.execute(new Runnable(){

                @Override
                public final void run() {
                    try {
                        SQLiteStatement sQLiteStatement = threadStatements.updateStatement();
                        SqliteDownloadStore.updateLongValueByPair(n, n2, l, sQLiteStatement);
                        return;
                    }
                    catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            });
            return;
        }
        try {
            SqliteDownloadStore.updateLongValueByPair(n, n2, l, this.threadStatements.updateStatement());
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
            return;
        }
        return;
    }

    @Override
    public final void appendSegments(int n, List<b> list) {
    }

    public final void notifyReport(SparseArray<DownloadInfo> sparseArray, SparseArray<List<b>> sparseArray2) {
        try {
            HashMap<Integer, DownloadInfo> hashMap = HeaderUtils.sparseArrayToMap(sparseArray);
            HashMap<Integer, List<b>> hashMap2 = HeaderUtils.sparseArrayToMap(sparseArray2);
            if (this.reportCallback != null) {
                this.reportCallback.report(hashMap, hashMap2);
            }
            return;
        }
        catch (Throwable throwable) {
            return;
        }
    }

    @Override
    public final void onTasksLoaded(final SparseArray<DownloadInfo> sparseArray, final SparseArray<List<b>> sparseArray2, final Releasable releasable) {
        try {
            Runnable runnable = new Runnable(){

                @Override
                public final void run() {
                    SqliteDownloadStore.this.ensureDatabase();
                    if (database == null) {
                        return;
                    }
                    SparseArray<DownloadInfo> tasks = sparseArray == null ? new SparseArray<DownloadInfo>() : sparseArray;
                    SparseArray<List<b>> chunks = sparseArray2 == null ? new SparseArray<List<b>>() : sparseArray2;
                    StringComparator stringComparator = SdkContext.getStringComparator();
                    SparseArray<DownloadInfo> changedTasks = new SparseArray<DownloadInfo>();
                    List<Integer> removedIds = new ArrayList<Integer>();
                    List<DownloadInfo> removedTasks = new ArrayList<DownloadInfo>();
                    Cursor cursor = null;
                    try {
                        cursor = database.rawQuery(StringDecoder.decode(""), null);
                        while (cursor.moveToNext()) {
                            DownloadInfo downloadInfo = new DownloadInfo(cursor);
                            int status = downloadInfo.getStatusCode();
                            boolean remove = true;
                            if (status == 4 || status == 3 || status == -1 || status == 5 || status == 8
                                    || ((status == 1 || status == 2) && downloadInfo.getDownloadedBytes() > 0L)) {
                                downloadInfo.setStatusCode(-5);
                            }
                            // A task is dropped unless it has a path and name and passes the file checks
                            if (!TextUtils.isEmpty(downloadInfo.savePath) && !TextUtils.isEmpty(downloadInfo.fileName)) {
                                File file = new File(downloadInfo.savePath, downloadInfo.fileName);
                                boolean invalid;
                                if (FeatureFlags.isEnabled(131072)) {
                                    if (downloadInfo.getStatusCode() != 1 || downloadInfo.getDownloadedBytes() > 0L) {
                                        if (downloadInfo.getStatusCode() != -3 && !downloadInfo.isFileComplete()) {
                                            downloadInfo.resetProgress();
                                        }
                                        invalid = false;
                                    } else {
                                        invalid = true;
                                    }
                                } else if ((downloadInfo.getStatusCode() != 1 || downloadInfo.getDownloadedBytes() > 0L)
                                        && (downloadInfo.getStatusCode() == -3 || downloadInfo.isFileComplete())) {
                                    invalid = false;
                                } else {
                                    invalid = true;
                                }
                                if (!FeatureFlags.isEnabled(33554432) || downloadInfo.getStatusCode() != -3 || file.exists()) {
                                    remove = invalid;
                                }
                            }
                            if (remove) {
                                removedIds.add(Integer.valueOf(downloadInfo.getDownloadId()));
                                removedTasks.add(downloadInfo);
                                continue;
                            }
                            int oldId = downloadInfo.getDownloadId();
                            int newId;
                            if (stringComparator != null) {
                                newId = stringComparator.compare(downloadInfo.baseUrl, downloadInfo.savePath);
                            } else {
                                newId = oldId;
                            }
                            if (newId != oldId) {
                                downloadInfo.downloadId = newId;
                                changedTasks.put(oldId, downloadInfo);
                            }
                            if (tasks != null) {
                                synchronized (tasks) {
                                    tasks.put(downloadInfo.getDownloadId(), downloadInfo);
                                }
                            }
                        }
                    }
                    catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    finally {
                        if (cursor != null) {
                            try {
                                cursor.close();
                            }
                            catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                        SqliteDownloadStore.restoreFileNames(removedTasks);
                        SqliteDownloadStore.this.rewriteChangedTasks(removedTasks, removedIds, changedTasks, tasks, chunks);
                        try {
                            if (tasks != null) {
                                try {
                                    synchronized (tasks) {
                                        List<Integer> keysToRemove = new ArrayList<Integer>();
                                        for (int i = 0; i < tasks.size(); i++) {
                                            int key = tasks.keyAt(i);
                                            if (key == 0) {
                                                continue;
                                            }
                                            DownloadInfo downloadInfo = tasks.get(key);
                                            boolean keep;
                                            if (FeatureFlags.isEnabled(8192)) {
                                                keep = downloadInfo == null || downloadInfo.verifyChunkSum() || downloadInfo.getStatusCode() == -3;
                                            } else {
                                                keep = downloadInfo == null || downloadInfo.verifyChunkSum();
                                            }
                                            if (keep) {
                                                continue;
                                            }
                                            keysToRemove.add(Integer.valueOf(downloadInfo.getDownloadId()));
                                            chunks.remove(downloadInfo.getDownloadId());
                                        }
                                        for (Integer key : keysToRemove) {
                                            tasks.remove(key);
                                        }
                                    }
                                }
                                catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            }
                        }
                        finally {
                            if (releasable != null) {
                                releasable.release();
                                SqliteDownloadStore.this.dbBroken = true;
                            }
                            SqliteDownloadStore.this.notifyReport(tasks, chunks);
                        }
                    }
                }
            };
            Executor executor = SdkContext.getBackgroundExecutor();
            if (executor != null) {
                executor.execute(runnable);
            }
            return;
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
            return;
        }
    }

    @Override
    public final void registerCallback(ReportCallback2 reportCallback) {
        this.reportCallback = reportCallback;
    }

    @Override
    public final void insertInfo(final b downloadChunk) {
        this.ensureDatabase();
        if (database == null) return;
        if (this.threadStatements == null) {
            return;
        }
        if (HeaderUtils.isMainThread()) {
            final Executor executor = SdkContext.getBackgroundExecutor();
            if (executor == null) {
                return;
            }
            executor.execute(new Runnable(){

                @Override
                public final void run() {
                    try {
                        SQLiteStatement sQLiteStatement = threadStatements.insertStatement();
                        SqliteDownloadStore.insertChunk(downloadChunk, sQLiteStatement);
                        return;
                    }
                    catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            });
            return;
        }
        try {
            SqliteDownloadStore.insertChunk(downloadChunk, this.threadStatements.insertStatement());
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
            return;
        }
        return;
    }

    @Override
    public final boolean hasTask(int n) {
        try {
            DownloadInfo downloadInfo = this.queryById(n);
            if (downloadInfo == null) return false;
            return true;
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
            return false;
        }
    }

    @Override
    public final boolean insertTask(final DownloadInfo downloadInfo) {
        this.ensureDatabase();
        if (downloadInfo == null) return false;
        if (database == null) return false;
        if (HeaderUtils.isMainThread()) {
            final Executor executor = SdkContext.getBackgroundExecutor();
            if (executor == null) {
                return false;
            }
            executor.execute(new Runnable(){

                @Override
                public final void run() {
                    SqliteDownloadStore.this.saveTask(downloadInfo);
                }
            });
            return true;
        }
        this.saveTask(downloadInfo);
        return true;
    }

    @Override
    public final DownloadInfo queryById(int n) {
        this.ensureDatabase();
        if (database == null) return null;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(String.format(StringDecoder.decode(""), new Object[]{StringDecoder.decode(""), StringDecoder.decode("")}), new String[]{Integer.toString(n)});
            if (cursor.moveToNext()) {
                return new DownloadInfo(cursor);
            }
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        finally {
            if (cursor != null) {
                try {
                    cursor.close();
                }
                catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    public final DownloadInfo getTaskByKey(int n, long l) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringDecoder.decode(""), Integer.valueOf(-1));
        contentValues.put(StringDecoder.decode(""), Long.valueOf(l));
        if (l > 0L) {
            contentValues.put(StringDecoder.decode(""), Integer.valueOf(0));
        }
        this.updateRow(n, contentValues);
        return null;
    }

    @Override
    public final List<DownloadInfo> listTasksByGroup(String parameter) {
        return null;
    }

    @Override
    public final void clearAll() {
        this.ensureDatabase();
        if (database == null) return;
        if (HeaderUtils.isMainThread()) {
            final Executor executor = SdkContext.getBackgroundExecutor();
            if (executor == null) {
                return;
            }
            executor.execute(new Runnable(){

                @Override
                public final void run() {
                    SqliteDownloadStore.this.clearTables();
                }
            });
            return;
        }
        this.clearTables();
    }

    @Override
    public final void updateSegments(int n, List<b> list) {
        try {
            this.removeTask(n);
            if (list != null) {
                for (b downloadChunk : list) {
                    if (downloadChunk == null) continue;
                    this.insertInfo(downloadChunk);
                    if (!downloadChunk.ށ()) continue;
                    for (b subChunk : downloadChunk.ރ) {
                        this.insertInfo(subChunk);
                    }
                }
            }
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
            return;
        }
    }

    @Override
    public final void updateInfo(b downloadChunk) {
        this.insertInfo(downloadChunk);
    }

    @Override
    public final void updateTask(DownloadInfo downloadInfo) {
    }

    @Override
    public final DownloadInfo getTaskByRange(int n, long l) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringDecoder.decode(""), Integer.valueOf(-3));
        contentValues.put(StringDecoder.decode(""), Long.valueOf(l));
        contentValues.put(StringDecoder.decode(""), Integer.valueOf(0));
        contentValues.put(StringDecoder.decode(""), Integer.valueOf(0));
        this.updateRow(n, contentValues);
        return null;
    }

    @Override
    public final List<b> getSegments(int n) {
        ArrayList<b> arrayList = new ArrayList<b>();
        this.ensureDatabase();
        if (database != null) {
            Cursor cursor = null;
            try {
                cursor = database.rawQuery(String.format(StringDecoder.decode(""), new Object[]{StringDecoder.decode(""), StringDecoder.decode("")}), new String[]{Integer.toString(n)});
                while (cursor.moveToNext()) {
                    arrayList.add(new b(cursor));
                }
            }
            catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    }
                    catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }
        }
        return arrayList;
    }

    @Override
    public final List<DownloadInfo> listTasksByTag(String parameter) {
        return null;
    }

    @Override
    public final boolean hasPending() {
        return this.dbBroken;
    }

    @Override
    public final DownloadInfo getTaskByOffset(int n, long l) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringDecoder.decode(""), Integer.valueOf(-2));
        contentValues.put(StringDecoder.decode(""), Long.valueOf(l));
        this.updateRow(n, contentValues);
        return null;
    }

    @Override
    public final List<DownloadInfo> listTasksByName(String parameter) {
        return null;
    }

    @Override
    public final void removeTask(final int n) {
        this.ensureDatabase();
        if (database == null) return;
        if (this.threadStatements == null) {
            return;
        }
        if (HeaderUtils.isMainThread()) {
            final Executor executor = SdkContext.getBackgroundExecutor();
            if (executor == null) {
                return;
            }
            executor.execute(new Runnable(){

                @Override
                public final void run() {
                    try {
                        SQLiteStatement sQLiteStatement = threadStatements.deleteStatement();
                        SqliteDownloadStore.deleteByKey(n, sQLiteStatement);
                        return;
                    }
                    catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            });
            return;
        }
        try {
            SqliteDownloadStore.deleteByKey(n, this.threadStatements.deleteStatement());
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
            return;
        }
        return;
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }

    @Override
    public final DownloadInfo getTaskByTimestamp(int n, long l) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringDecoder.decode(""), Integer.valueOf(-4));
        contentValues.put(StringDecoder.decode(""), Long.valueOf(l));
        this.updateRow(n, contentValues);
        return null;
    }

    @Override
    public final boolean isPaused(int n) {
        this.ensureDatabase();
        if (database == null) return false;
        if (infoStatements == null) return false;
        try {
            SqliteDownloadStore.deleteByKey(n, infoStatements.deleteStatement());
            return true;
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return false;
    }

    @Override
    public final boolean isCompleted(final int n) {
        if (HeaderUtils.isMainThread()) {
            final Executor executor = SdkContext.getBackgroundExecutor();
            if (executor == null) {
                return false;
            }
            executor.execute(new Runnable(){

                @Override
                public final void run() {
                    SqliteDownloadStore.this.isPaused(n);
                    SqliteDownloadStore.this.removeTask(n);
                }
            });
            return true;
        }
        this.isPaused(n);
        this.removeTask(n);
        return true;
    }

    @Override
    public final DownloadInfo getLatestTask(int n) {
        return null;
    }

    @Override
    public final DownloadInfo getFirstTask(int n) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringDecoder.decode(""), Integer.valueOf(5));
        contentValues.put(StringDecoder.decode(""), Integer.valueOf(0));
        this.updateRow(n, contentValues);
        return null;
    }

    @Override
    public final DownloadInfo getRunningTask(int n) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringDecoder.decode(""), Integer.valueOf(1));
        this.updateRow(n, contentValues);
        return null;
    }

    @Override
    public final DownloadInfo getFailedTask(int n) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringDecoder.decode(""), Integer.valueOf(-7));
        this.updateRow(n, contentValues);
        return null;
    }

}
