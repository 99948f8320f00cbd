package com.bytedance.sdk.openadsdk.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.sdkcore.download.Logger2;
import com.renratec.download.ProgressListener;
import com.renratec.download.StringDecoder;

import java.lang.ref.WeakReference;

public final class VolumeMonitor {

    public Context context;
    private AudioManager audioManager;
    public ProgressListener progressListener;

    public boolean registered = false;
    public VolumeChangeReceiver volumeReceiver;

    public VolumeMonitor(Context context) {
        this.context = context;
        this.audioManager = (AudioManager) context.getApplicationContext().getSystemService(StringDecoder.decodeString(""));
    }

    // 获取当前多媒体音量
    public final int getVolume() {
        try {
            return audioManager == null ? -1 : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        } catch (Throwable e) {
            String tag = StringDecoder.decodeString("");
            String msg = StringDecoder.decodeString("");
            Logger2.flush();
            return -1;
        }
    }

    // 收到广播时回调当前音量
    public static final class VolumeChangeReceiver extends BroadcastReceiver {
        private WeakReference<VolumeMonitor> owner;

        public VolumeChangeReceiver(VolumeMonitor Class) {
            this.owner = new WeakReference<>(Class);
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            try {
                if (StringDecoder.decodeString("").equals(intent.getAction()) && intent.getIntExtra(StringDecoder.decodeString(""), -1) == 3) {
                    StringDecoder.decodeString("");
                    Logger2.info(StringDecoder.decodeString(""));
                    VolumeMonitor vc = owner.get();
                    if (vc != null) {
                        ProgressListener progressListener = vc.progressListener;
                        if (progressListener != null) {
                            int volume = vc.getVolume();
                            if (volume >= 0) {
                                progressListener.onProgress(volume);
                            }
                        }
                    }
                }
            } catch (Throwable throwable) {
                String monitor_receiver = StringDecoder.decodeString("");
                String msg = StringDecoder.decodeString("");
                Logger2.flush();
            }
        }
    }
}
