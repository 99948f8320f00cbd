package com.renratec.download;

import android.util.SparseArray;

import com.ss.android.socialbase.downloader.model.b;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;

/**
 * 批量下载数据加载完成回调接口，扩展 {@link DownloadInfoDao}。
 */
public interface TaskListCallback extends DownloadInfoDao {

    /**
     * 当批量数据加载完毕时调用。
     *
     * @param downloadInfoMap   下载信息集合
     * @param listenerRecordMap {@link b} 列表的集合
     * @param listener          本次加载附带的对象
     */
    void onTasksLoaded(SparseArray<DownloadInfo> downloadInfoMap,
                       SparseArray<List<b>> listenerRecordMap,
                       Releasable listener);
}
