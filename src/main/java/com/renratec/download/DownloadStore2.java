package com.renratec.download;

import android.app.Notification;

import com.ss.android.socialbase.downloader.b.h;
import com.ss.android.socialbase.downloader.model.b;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;

public interface DownloadStore2 {

    void setEnabled(boolean enabled);
    boolean isEnabled();

    void pauseAll();
    void apply();
    boolean isRunning();
    void startTask(int downloadId);
    long getTotalBytes(int downloadId);
    List<b> getSegments(int downloadId);
    void restoreSegment(int downloadId, int position, DownloadStatusListener listener, h segmentClient, boolean needListener);
    void saveTask(DownloadTaskRecord record);
    void saveSegment(b segmentRecord);
    void restoreSegments(int downloadId, List<b> segmentRecords);
    void saveSegments(int downloadId, List<b> segmentRecords);
    void setCallback(int downloadId, DownloadCallback downloadCallback);
    void setNotification(int downloadId, Notification notification);
    void addSizeListener(SizeListener sizeListener);
    void setRetryFlag(int downloadId, boolean checkCount);
    void resetAll();
    void removeTask(DownloadTaskRecord record);
    void cancelTask(int downloadId);
    void setStatus(int downloadId, int status);
    void resumeTask(int downloadId);
    void pauseTask(int downloadId);
    void removeTaskItem(DownloadInfo downloadItem);
    void removeTasks(List<String> downloadIds);
    void updateProgress(int downloadId, int progress, int downloadedKb, int chunkCount);
    void updateChunk(int downloadId, int segmentId, int totalChunks, long chunkSize);
    List<DownloadInfo> queryTasksByTag(String tag);
    DownloadInfo findTask(String tag, String id);
    void updateSegmentBytes(int downloadId, int segmentId, long endOffset);
    void addSegment(int downloadId, int segmentId, DownloadStatusListener listener, h segmentClient, boolean needListener);
    boolean isTaskValid(int downloadId); 
    void stopTask(int downloadId);
    boolean hasPendingTasks();
    int getTaskStatus(int downloadId);
    List<DownloadInfo> queryTasksByHost(String host); 
    boolean isTaskPaused(int downloadId);
    boolean isTaskFailed(int downloadId);
    boolean isTaskDownloaded(int downloadId);
    boolean isCompleted(int downloadId); 
    boolean hasTask(DownloadInfo info); 
    boolean insertTask(DownloadInfo downloadItem); 
    void clearTask(int downloadId);
    void clearAll();
    DownloadCallback getCallback(int downloadId);
    void setFlag(int downloadId, boolean flag);
    void setTaskFlag(int downloadId, boolean flag);
    DownloadInfo getTask(int downloadId);
    int getRetryCount(int downloadId);
    boolean isEmpty();
    int countTasks(String tag, String id);
    UriResolver getUriResolver(int downloadId);
    DownloadFilter getFilter(int downloadId);
    List<DownloadInfo> queryTasksByUrl(String url);
    List<DownloadInfo> queryTasksByName(String name);
    List<DownloadInfo> queryTasksByPath(String path);

}
