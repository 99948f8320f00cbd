package com.vivo.mobilead.manager;

import com.vivo.mobilead.cache.AdEvent;
import com.vivo.mobilead.cache.EventDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the vivo SDK's event reporter. No ad server is there to send to: events
 * are kept in the SDK's event database.
 */
public final class EventReporter {
    private static final EventReporter INSTANCE = new EventReporter();

    private List<AdEvent> pendingEvents = new ArrayList<>();

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    /** Puts the value in place of the key's placeholder "__KEY__" in a report address. */
    public static String replaceParam(String url, String key, String value) {
        return url.replace("__" + key + "__", value);
    }

    public void report(AdEvent event) {
        EventDatabase.getInstance().insertEvent(event);
    }

    /** Reads the events that are still waiting in the event database. */
    public void reloadPendingEvents() {
        pendingEvents = EventDatabase.getInstance().loadEvents();
    }

    public void uploadPendingEvents() {
    }
}
