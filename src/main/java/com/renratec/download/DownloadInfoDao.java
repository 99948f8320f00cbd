package com.renratec.download;

import com.ss.android.socialbase.downloader.model.b;
import com.ss.android.socialbase.downloader.model.c;

import java.util.List;

public interface DownloadInfoDao {

    c findFirstById(int downloadId);

    c findByIdAndMeta(int downloadId, long sizeLimit, String savePath, String fileName);

    c findByIdAndValue(int downloadId, long sizeLimit);

    List<c> findByUrl(String url);

    c findByIdAndStatus(int downloadId, int status);

    c findById(int downloadId);

    c findLatestById(int downloadId);

    c findSafeById(int id);

    List<b> queryChunks(int downloadId);

    c queryById(int downloadId);

    List<c> queryAllByName(String fileName);

    c queryLatest(int downloadId, long sizeLimit);

    List<c> queryByName(String fileName);

    List<c> queryByPath(String path);

    c queryFirst(int downloadId, long timestamp);

    c queryByIdAndTime(int downloadId, long timestamp);

    boolean isEmpty();

    boolean isCompleted(int downloadId);

    boolean exists(int downloadId);

    boolean hasPending();

    void updateInfo(c info);

    void updateChunk(b chunk);

    void updateSegments(int downloadId, int segmentId, int newStatus, int progress);

    void updateSegmentsWithSize(int downloadId, int segmentId, int newStatus, long newSize);

    void saveChunks(int downloadId, List<b> chunks);

    void insertChunk(b chunk);

    void replaceChunks(int downloadId, List<b> chunks);

    boolean deleteInfo(c info);

    void deleteById(int downloadId);

    void clearAll();

    void updateSegmentValue(int downloadId, int segmentId, long newSize);
}
