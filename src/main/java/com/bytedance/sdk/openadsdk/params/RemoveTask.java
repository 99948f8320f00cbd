package com.bytedance.sdk.openadsdk.params;

import com.renratec.download.BoolToIntUtil;
import com.renratec.download.DigestUtils2;
import com.renratec.download.DownloadTask;

import java.util.Map;

public final class RemoveTask implements Runnable {
    final PreloadManager manager;

    final boolean isPrivate;
    final boolean rawName;
    final String name;

    public RemoveTask(PreloadManager manager, String name) {
        this.manager = manager;
        this.isPrivate = false;
        this.rawName = false;
        this.name = name;
    }

    @Override
    public final void run() {
        DownloadTask task = null;
        synchronized (this.manager.taskMaps) {
            Map<String, DownloadTask> map = this.manager.taskMaps.get(BoolToIntUtil.toInt(this.isPrivate));
            if (map != null) {
                String k = this.rawName ? this.name : DigestUtils2.digestString(this.name);
                task = map.remove(k);
            }
        }
        if (task != null) {
            task.cancel();
        }
    }
}
