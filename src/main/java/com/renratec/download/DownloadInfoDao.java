package com.renratec.download;

import com.ss.android.socialbase.downloader.model.b;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;

public interface DownloadInfoDao {

    DownloadInfo findFirstById(int downloadId);

    DownloadInfo findByIdAndMeta(int downloadId, long sizeLimit, String savePath, String fileName);

    DownloadInfo findByIdAndValue(int downloadId, long sizeLimit);

    List<DownloadInfo> findByUrl(String url);

    DownloadInfo findByIdAndStatus(int downloadId, int status);

    DownloadInfo findById(int downloadId);

    DownloadInfo findLatestById(int downloadId);

    DownloadInfo findSafeById(int id);

    List<b> queryChunks(int downloadId);

    DownloadInfo queryById(int downloadId);

    List<DownloadInfo> queryAllByName(String fileName);

    DownloadInfo queryLatest(int downloadId, long sizeLimit);

    List<DownloadInfo> queryByName(String fileName);

    List<DownloadInfo> queryByPath(String path);

    DownloadInfo queryFirst(int downloadId, long timestamp);

    DownloadInfo queryByIdAndTime(int downloadId, long timestamp);

    boolean isEmpty();

    boolean isCompleted(int downloadId);

    boolean exists(int downloadId);

    boolean hasPending();

    void updateInfo(DownloadInfo info);

    void updateChunk(b chunk);

    void updateSegments(int downloadId, int segmentId, int newStatus, int progress);

    void updateSegmentsWithSize(int downloadId, int segmentId, int newStatus, long newSize);

    void saveChunks(int downloadId, List<b> chunks);

    void insertChunk(b chunk);

    void replaceChunks(int downloadId, List<b> chunks);

    boolean deleteInfo(DownloadInfo info);

    void deleteById(int downloadId);

    void clearAll();

    void updateSegmentValue(int downloadId, int segmentId, long newSize);
}
