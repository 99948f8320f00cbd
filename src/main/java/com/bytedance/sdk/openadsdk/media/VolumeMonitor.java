package com.bytedance.sdk.openadsdk.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.renratec.download.Logger2;
import com.renratec.download.ProgressListener;
import com.renratec.download.StringDecoder;

import java.lang.ref.WeakReference;

public final class VolumeMonitor {

    public Context context;
    private AudioManager audioManager;
    public ProgressListener listener;

    public boolean registered = false;
    public VolumeReceiver receiver;

    public VolumeMonitor(Context context) {
        this.context = context;
        this.audioManager = (AudioManager) context.getApplicationContext().getSystemService(StringDecoder.decode(""));
    }

    // 获取当前多媒体音量
    public final int getCurrentVolume() {
        try {
            return audioManager == null ? -1 : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        } catch (Throwable e) {
            String tag = StringDecoder.decode("");
            String msg = StringDecoder.decode("");
            Logger2.flush();
            return -1;
        }
    }

    // 收到广播时回调当前音量
    public static final class VolumeReceiver extends BroadcastReceiver {
        private WeakReference<VolumeMonitor> owner;

        public VolumeReceiver(VolumeMonitor Class) {
            this.owner = new WeakReference<>(Class);
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            try {
                if (StringDecoder.decode("").equals(intent.getAction()) && intent.getIntExtra(StringDecoder.decode(""), -1) == 3) {
                    StringDecoder.decode("");
                    Logger2.info(StringDecoder.decode(""));
                    VolumeMonitor vc = owner.get();
                    if (vc != null) {
                        ProgressListener listener = vc.listener;
                        if (listener != null) {
                            int volume = vc.getCurrentVolume();
                            if (volume >= 0) {
                                listener.onProgress(volume);
                            }
                        }
                    }
                }
            } catch (Throwable throwable) {
                String monitor_receiver = StringDecoder.decode("");
                String msg = StringDecoder.decode("");
                Logger2.flush();
            }
        }
    }
}
