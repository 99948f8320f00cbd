package com.renratec.download;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The ads whose app was found installed and opened instead of downloaded. */
final class InstalledModelStore {
    private static final InstalledModelStore INSTANCE = new InstalledModelStore();
    final List<TaskInfo> models = new CopyOnWriteArrayList<>();

    static InstalledModelStore getInstance() {
        return INSTANCE;
    }

    final void add(TaskInfo model) {
        if (model != null) {
            models.add(model);
        }
    }
}
