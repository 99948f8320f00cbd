package com.renratec.download;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ResolverNotifier extends MessageWorker {
    public ResolverNotifier(boolean enabled) {
        this.enabled = enabled;
    }

    private boolean enabled = true;
    private AtomicBoolean started = new AtomicBoolean(false);

    @Override
    public final void send(ValueProvider valueProvider) {
        ReportDispatcher.QueuedReport queuedReport = (ReportDispatcher.QueuedReport) valueProvider;
        if (this.started.get()) {
            ConfigProvider.applyPayload(queuedReport.getPayload(), this.enabled);
        }
    }

    @Override
    public final void start() {
        if (!this.started.getAndSet(true)) {
            boolean current = this.enabled;
            if (AppRuntime.getInstance() != null) {
                try {
                    ContentResolver resolver = ConfigProvider.getResolver();
                    if (resolver != null) {
                        // passes the flag to the provider through the URI of a getType call
                        String query = StringDecoder.decode("") + String.valueOf(current);
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(ConfigProvider.getBaseUri());
                        stringBuilder.append(StringDecoder.decode(""));
                        stringBuilder.append(query);
                        resolver.getType(Uri.parse(stringBuilder.toString()));
                    }
                } catch (Throwable e) {
                }
            }
        }
    }

    @Override
    public final void stop() {
    }
}
