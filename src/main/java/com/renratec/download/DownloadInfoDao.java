package com.renratec.download;

import com.ss.android.socialbase.downloader.model.b;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;

public interface DownloadInfoDao {

    DownloadInfo getFirstTask(int downloadId);

    DownloadInfo getTaskByDetails(int downloadId, long sizeLimit, String savePath, String fileName);

    DownloadInfo getTaskBySize(int downloadId, long sizeLimit);

    List<DownloadInfo> listTasksByUrl(String url);

    DownloadInfo getTaskByPair(int downloadId, int status);

    DownloadInfo getRunningTask(int downloadId);

    DownloadInfo getLatestTask(int downloadId);

    DownloadInfo getFailedTask(int id);

    List<b> getSegments(int downloadId);

    DownloadInfo queryById(int downloadId);

    List<DownloadInfo> listTasksByName(String fileName);

    DownloadInfo getTaskByKey(int downloadId, long sizeLimit);

    List<DownloadInfo> listTasksByTag(String fileName);

    List<DownloadInfo> listTasksByGroup(String path);

    DownloadInfo getTaskByRange(int downloadId, long timestamp);

    DownloadInfo getTaskByOffset(int downloadId, long timestamp);

    boolean isEmpty();

    boolean isCompleted(int downloadId);

    boolean isPaused(int downloadId);

    boolean hasPending();

    void updateTask(DownloadInfo info);

    void updateInfo(b chunk);

    void updateStatus(int downloadId, int segmentId, int newStatus, int progress);

    void updateChunk(int downloadId, int segmentId, int newStatus, long newSize);

    void appendSegments(int downloadId, List<b> chunks);

    void insertInfo(b chunk);

    void updateSegments(int downloadId, List<b> chunks);

    boolean insertTask(DownloadInfo info);

    void removeTask(int downloadId);

    void clearAll();

    void updateBytes(int downloadId, int segmentId, long newSize);
}
