package com.renratec.download;

import android.content.ContentResolver;
import android.net.Uri;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public final class MediaEventHandler extends MessageWorker {
    private AtomicBoolean initialized = new AtomicBoolean(false);

    @Override
    public final void start() {
        if (!this.initialized.getAndSet(true)) {
            if (AppRuntime.getInstance() != null) {
                try {
                    ContentResolver contentResolver = ConfigProvider.getResolver();
                    if (contentResolver != null) {
                        contentResolver.getType(Uri.parse(ConfigProvider.getBaseUri() + StringDecoder.decode("")));
                    }
                } catch (Throwable ignored) {
                }
            }
        }
    }

    @Override
    public final void send(ValueProvider valueProvider) {
        EventRecord4 record = (EventRecord4) valueProvider;
        if (this.initialized.get()) {
            String payload = record.toJson();
            if (!TextUtils.isEmpty(payload)) {
                StringDecoder.decode("");
                DebugLog.logInfo(StringDecoder.decode(""));
                try {
                    ContentResolver contentResolver = ConfigProvider.getResolver();
                    if (contentResolver != null) {
                        String decoded = Base64Utils.decode(payload);
                        contentResolver.getType(Uri.parse(ConfigProvider.getBaseUri() + StringDecoder.decode("") + StringDecoder.decode("") + decoded));
                    }
                } catch (Throwable e) {
                    StringDecoder.decode("");
                    DebugLog.logNotice(StringDecoder.decode("") + e.toString());
                }
            }
        }
    }

    @Override
    public final void stop() {
    }
}
