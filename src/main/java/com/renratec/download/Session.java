package com.renratec.download;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

final class Session implements Callbacks {
    private final EventInfo config;
    private final Context context;
    private boolean enabled = true;
    boolean initialized;
    private final AdSlot listener;
    String label;
    private boolean closed = false;
    private VideoController store;
    private String sessionId;
    AtomicBoolean started = new AtomicBoolean(false);

    Session(Context context, EventInfo config, AdSlot listener) {
        this.context = context;
        this.config = config;
        this.listener = listener;
        if ((this.config == null ? -1 : this.config.actionType) == 4) {
            this.store = ClientFactory.create(this.context, this.config, StringDecoder.decode(""));
        }
        this.initialized = false;
        if (this.config != null) {
            this.sessionId = DigestUtils2.digestString(String.valueOf(this.config.hashCode()) + this.config.toJson().toString());
        }
    }
}
