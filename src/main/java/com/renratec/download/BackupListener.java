package com.renratec.download;

import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;

/** Asked when an express ad's template cannot render: answers whether a backup view took its place. */
public interface BackupListener {
    boolean onBackup(NativeExpressView expressView);
}
