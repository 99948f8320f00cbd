package com.renratec.download;

/**
 * 任务状态监听接口
 */
public interface TaskListener {

    // 任务执行完成时的回调
    void onComplete();
}
