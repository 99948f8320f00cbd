package com.renratec.download;

/**
 * 任务大小/状态变化的监听：SdkContext 持有一组，引擎外观把变化转给它们，
 * 独立进程的客户端经它把远端的变化带回本进程。
 */
public interface SizeListener {
    void onSizeChanged(int taskId, int state);
}
