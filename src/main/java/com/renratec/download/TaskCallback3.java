package com.renratec.download;

import com.ss.android.socialbase.downloader.e.a;

/**
 * 下载任务结束时的回调：成功，或带错误失败。
 */
public interface TaskCallback3 {
    void onSuccess();

    void onFailure(a error);
}
