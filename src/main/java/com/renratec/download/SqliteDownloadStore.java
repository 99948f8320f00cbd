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

    private static void restoreFileNames(List<DownloadInfo> tasks) {
        try {
            for (DownloadInfo downloadInfo : tasks) {
                if (downloadInfo != null && downloadInfo.getExtraBoolean()) {
                    HeaderUtils.restoreFileNameFromMeta(downloadInfo);
                }
            }
        }
        catch (Throwable throwable) {
        }
    }

    private static void deleteByKey(int downloadId, SQLiteStatement statement) {
        if (statement == null) {
            return;
        }
        try {
            synchronized (statement) {
                statement.bindLong(1, downloadId);
                statement.execute();
            }
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private static void insertChunk(b downloadChunk, SQLiteStatement statement) {
        if (downloadChunk == null || statement == null) {
            return;
        }
        try {
            synchronized (statement) {
                if (statement != null) {
                    downloadChunk.ބ = 0;
                    statement.clearBindings();
                    statement.bindLong(++downloadChunk.ބ, (long)downloadChunk.֏);
                    statement.bindLong(++downloadChunk.ބ, (long)downloadChunk.ނ);
                    statement.bindLong(++downloadChunk.ބ, downloadChunk.ؠ);
                    statement.bindLong(++downloadChunk.ބ, downloadChunk.ކ());
                    statement.bindLong(++downloadChunk.ބ, downloadChunk.ހ);
                    statement.bindLong(++downloadChunk.ބ, downloadChunk.ށ);
                    statement.bindLong(++downloadChunk.ބ, (long)downloadChunk.֏());
                }
                statement.executeInsert();
            }
            return;
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private static void insertTask(DownloadInfo downloadInfo, SQLiteStatement statement) {
        if (downloadInfo == null || statement == null) {
            return;
        }
        try {
            synchronized (statement) {
                downloadInfo.bindValues(statement);
                statement.executeInsert();
            }
            return;
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private static void updateIntValue(int downloadId, int chunkIndex, int hostChunkIndex, int newValue, SQLiteStatement statement) {
        try {
            synchronized (statement) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(StringDecoder.decode(""), Integer.valueOf(newValue));
                database.update(StringDecoder.decode(""), contentValues, StringDecoder.decode(""), new String[]{Integer.toString(downloadId), Integer.toString(chunkIndex), Integer.toString(hostChunkIndex)});
            }
            return;
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private static void updateLongValue(int downloadId, int chunkIndex, int hostChunkIndex, long offset, SQLiteStatement statement) {
        try {
            synchronized (statement) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(StringDecoder.decode(""), Long.valueOf(offset));
                database.update(StringDecoder.decode(""), contentValues, StringDecoder.decode(""), new String[]{Integer.toString(downloadId), Integer.toString(chunkIndex), Integer.toString(hostChunkIndex)});
            }
            return;
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private static void updateLongValueByPair(int downloadId, int chunkIndex, long offset, SQLiteStatement statement) {
        try {
            synchronized (statement) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(StringDecoder.decode(""), Long.valueOf(offset));
                database.update(StringDecoder.decode(""), contentValues, StringDecoder.decode(""), new String[]{Integer.toString(downloadId), Integer.toString(chunkIndex)});
            }
            return;
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void updateRow(final int downloadId, final ContentValues contentValues) {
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
                    SqliteDownloadStore.updateRowSync(downloadId, contentValues);
                }
            });
            return;
        }
        SqliteDownloadStore.updateRowSync(downloadId, contentValues);
    }

    private static void updateRowSync(int downloadId, ContentValues contentValues) {
        try {
            int attemptsLeft = 10;
            while (database.isDbLockedByCurrentThread() && --attemptsLeft >= 0) {
                try {
                    Thread.sleep(5L);
                }
                catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
            try {
                database.update(StringDecoder.decode(""), contentValues, StringDecoder.decode(""), new String[]{String.valueOf(downloadId)});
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

    private static void updateTaskStatement(DownloadInfo downloadInfo, SQLiteStatement statement) {
        if (downloadInfo == null || statement == null) {
            return;
        }
        try {
            synchronized (statement) {
                downloadInfo.bindValues(statement);
                statement.bindLong(downloadInfo.bindIndex + 1, (long)downloadInfo.getDownloadId());
                statement.execute();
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
    public final DownloadInfo getTaskByPair(int downloadId, int value) {
        this.ensureDatabase();
        if (database == null) {
            return null;
        }
        try {
            int attemptsLeft = 10;
            while (database.isDbLockedByCurrentThread() && --attemptsLeft >= 0) {
                try {
                    Thread.sleep(5L);
                }
                catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put(StringDecoder.decode(""), Integer.valueOf(value));
            database.update(StringDecoder.decode(""), contentValues, StringDecoder.decode(""), new String[]{Integer.toString(downloadId)});
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
        return null;
    }

    @Override
    public final DownloadInfo getTaskBySize(int downloadId, long l) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringDecoder.decode(""), Integer.valueOf(4));
        contentValues.put(StringDecoder.decode(""), Long.valueOf(l));
        this.updateRow(downloadId, contentValues);
        return null;
    }

    @Override
    public final DownloadInfo getTaskByDetails(int downloadId, long l, String string, String string2) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringDecoder.decode(""), Integer.valueOf(3));
        contentValues.put(StringDecoder.decode(""), Long.valueOf(l));
        contentValues.put(StringDecoder.decode(""), string);
        if (!TextUtils.isEmpty((CharSequence)string2)) {
            contentValues.put(StringDecoder.decode(""), string2);
        }
        this.updateRow(downloadId, contentValues);
        return null;
    }

    @Override
    public final List<DownloadInfo> listTasksByUrl(String url) {
        this.ensureDatabase();
        ArrayList<DownloadInfo> tasks = new ArrayList<DownloadInfo>();
        if (database != null) {
            Cursor cursor = null;
            try {
                cursor = database.rawQuery(String.format(StringDecoder.decode(""), new Object[]{StringDecoder.decode(""), StringDecoder.decode("")}), new String[]{url});
                while (cursor.moveToNext()) {
                    tasks.add(new DownloadInfo(cursor));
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
        return tasks;
    }

    @Override
    public final void stopAll() {
        this.onTasksLoaded(null, null, null);
    }

    @Override
    public final void updateStatus(final int downloadId, final int chunkIndex, final int hostChunkIndex, final int newValue) {
        this.ensureDatabase();
        if (downloadId == 0 || hostChunkIndex < 0 || newValue == chunkIndex || newValue < 0) return;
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
                        SQLiteStatement statement = threadStatements.updateStatement();
                        SqliteDownloadStore.updateIntValue(downloadId, chunkIndex, hostChunkIndex, newValue, statement);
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
            SqliteDownloadStore.updateIntValue(downloadId, chunkIndex, hostChunkIndex, newValue, this.threadStatements.updateStatement());
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
            return;
        }
        return;
    }

    @Override
    public final void updateChunk(final int downloadId, final int chunkIndex, final int hostChunkIndex, final long offset) {
        this.ensureDatabase();
        if (downloadId == 0 || chunkIndex < 0 || hostChunkIndex < 0 || offset < 0L) return;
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
                        SQLiteStatement statement = threadStatements.updateStatement();
                        SqliteDownloadStore.updateLongValue(downloadId, chunkIndex, hostChunkIndex, offset, statement);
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
            SqliteDownloadStore.updateLongValue(downloadId, chunkIndex, hostChunkIndex, offset, this.threadStatements.updateStatement());
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
            return;
        }
        return;
    }

    @Override
    public final void updateBytes(final int downloadId, final int chunkIndex, final long offset) {
        this.ensureDatabase();
        if (downloadId == 0 || chunkIndex < 0 || offset < 0L) return;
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
                        SQLiteStatement statement = threadStatements.updateStatement();
                        SqliteDownloadStore.updateLongValueByPair(downloadId, chunkIndex, offset, statement);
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
            SqliteDownloadStore.updateLongValueByPair(downloadId, chunkIndex, offset, this.threadStatements.updateStatement());
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
            return;
        }
        return;
    }

    @Override
    public final void appendSegments(int downloadId, List<b> chunks) {
    }

    public final void notifyReport(SparseArray<DownloadInfo> tasks, SparseArray<List<b>> chunks) {
        try {
            HashMap<Integer, DownloadInfo> taskMap = HeaderUtils.sparseArrayToMap(tasks);
            HashMap<Integer, List<b>> chunkMap = HeaderUtils.sparseArrayToMap(chunks);
            if (this.reportCallback != null) {
                this.reportCallback.report(taskMap, chunkMap);
            }
            return;
        }
        catch (Throwable throwable) {
            return;
        }
    }

    @Override
    public final void onTasksLoaded(final SparseArray<DownloadInfo> givenTasks, final SparseArray<List<b>> givenChunks, final Releasable releasable) {
        try {
            Runnable runnable = new Runnable(){

                @Override
                public final void run() {
                    SqliteDownloadStore.this.ensureDatabase();
                    if (database == null) {
                        return;
                    }
                    SparseArray<DownloadInfo> tasks = givenTasks == null ? new SparseArray<DownloadInfo>() : givenTasks;
                    SparseArray<List<b>> chunks = givenChunks == null ? new SparseArray<List<b>>() : givenChunks;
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
                        SQLiteStatement statement = threadStatements.insertStatement();
                        SqliteDownloadStore.insertChunk(downloadChunk, statement);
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
    public final boolean hasTask(int downloadId) {
        try {
            DownloadInfo downloadInfo = this.queryById(downloadId);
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
    public final DownloadInfo queryById(int downloadId) {
        this.ensureDatabase();
        if (database == null) return null;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(String.format(StringDecoder.decode(""), new Object[]{StringDecoder.decode(""), StringDecoder.decode("")}), new String[]{Integer.toString(downloadId)});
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
    public final DownloadInfo getTaskByKey(int downloadId, long l) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringDecoder.decode(""), Integer.valueOf(-1));
        contentValues.put(StringDecoder.decode(""), Long.valueOf(l));
        if (l > 0L) {
            contentValues.put(StringDecoder.decode(""), Integer.valueOf(0));
        }
        this.updateRow(downloadId, contentValues);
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
    public final void updateSegments(int downloadId, List<b> chunks) {
        try {
            this.removeTask(downloadId);
            if (chunks != null) {
                for (b downloadChunk : chunks) {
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
    public final DownloadInfo getTaskByRange(int downloadId, long l) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringDecoder.decode(""), Integer.valueOf(-3));
        contentValues.put(StringDecoder.decode(""), Long.valueOf(l));
        contentValues.put(StringDecoder.decode(""), Integer.valueOf(0));
        contentValues.put(StringDecoder.decode(""), Integer.valueOf(0));
        this.updateRow(downloadId, contentValues);
        return null;
    }

    @Override
    public final List<b> getSegments(int downloadId) {
        ArrayList<b> segments = new ArrayList<b>();
        this.ensureDatabase();
        if (database != null) {
            Cursor cursor = null;
            try {
                cursor = database.rawQuery(String.format(StringDecoder.decode(""), new Object[]{StringDecoder.decode(""), StringDecoder.decode("")}), new String[]{Integer.toString(downloadId)});
                while (cursor.moveToNext()) {
                    segments.add(new b(cursor));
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
        return segments;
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
    public final DownloadInfo getTaskByOffset(int downloadId, long l) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringDecoder.decode(""), Integer.valueOf(-2));
        contentValues.put(StringDecoder.decode(""), Long.valueOf(l));
        this.updateRow(downloadId, contentValues);
        return null;
    }

    @Override
    public final List<DownloadInfo> listTasksByName(String parameter) {
        return null;
    }

    @Override
    public final void removeTask(final int downloadId) {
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
                        SQLiteStatement statement = threadStatements.deleteStatement();
                        SqliteDownloadStore.deleteByKey(downloadId, statement);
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
            SqliteDownloadStore.deleteByKey(downloadId, this.threadStatements.deleteStatement());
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
    public final DownloadInfo getTaskByTimestamp(int downloadId, long l) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringDecoder.decode(""), Integer.valueOf(-4));
        contentValues.put(StringDecoder.decode(""), Long.valueOf(l));
        this.updateRow(downloadId, contentValues);
        return null;
    }

    @Override
    public final boolean isPaused(int downloadId) {
        this.ensureDatabase();
        if (database == null) return false;
        if (infoStatements == null) return false;
        try {
            SqliteDownloadStore.deleteByKey(downloadId, infoStatements.deleteStatement());
            return true;
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return false;
    }

    @Override
    public final boolean isCompleted(final int downloadId) {
        if (HeaderUtils.isMainThread()) {
            final Executor executor = SdkContext.getBackgroundExecutor();
            if (executor == null) {
                return false;
            }
            executor.execute(new Runnable(){

                @Override
                public final void run() {
                    SqliteDownloadStore.this.isPaused(downloadId);
                    SqliteDownloadStore.this.removeTask(downloadId);
                }
            });
            return true;
        }
        this.isPaused(downloadId);
        this.removeTask(downloadId);
        return true;
    }

    @Override
    public final DownloadInfo getLatestTask(int downloadId) {
        return null;
    }

    @Override
    public final DownloadInfo getFirstTask(int downloadId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringDecoder.decode(""), Integer.valueOf(5));
        contentValues.put(StringDecoder.decode(""), Integer.valueOf(0));
        this.updateRow(downloadId, contentValues);
        return null;
    }

    @Override
    public final DownloadInfo getRunningTask(int downloadId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringDecoder.decode(""), Integer.valueOf(1));
        this.updateRow(downloadId, contentValues);
        return null;
    }

    @Override
    public final DownloadInfo getFailedTask(int downloadId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringDecoder.decode(""), Integer.valueOf(-7));
        this.updateRow(downloadId, contentValues);
        return null;
    }

}
