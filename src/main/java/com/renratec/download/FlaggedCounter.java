package com.renratec.download;

import android.content.Context;

final class FlaggedCounter extends PeriodicEventSender {

    private boolean enabled;

    FlaggedCounter(Context context, JsonUtils utils, EventStore eventStore) {
        super(context, utils, eventStore);
    }

    @Override
    final long getNextTime() {
        return enabled ? Long.MAX_VALUE : 0;
    }

    @Override
    public final boolean send() {
        enabled = super.send();
        return enabled;
    }
}
