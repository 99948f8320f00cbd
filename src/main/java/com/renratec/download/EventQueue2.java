package com.renratec.download;

import java.util.LinkedList;

public final class EventQueue2 {
    private static final LinkedList<Event> pending = new LinkedList<>();
    private static final LinkedList<Event> overflow = new LinkedList<>();

    public static void flush() {
        LinkedList events = new LinkedList();
        LinkedList overflowEvents = new LinkedList();
        synchronized (pending) {
            events.addAll(pending);
            overflowEvents.addAll(overflow);
            pending.clear();
            overflow.clear();
        }
        while (!events.isEmpty()) {
            EventDispatcher.addEvent((Event) events.poll());
        }
        while (!overflowEvents.isEmpty()) {
            Event event = (Event) overflowEvents.poll();
            EventRecord3 record = event instanceof EventRecord3 ? (EventRecord3) event : event instanceof CacheRecord ? new EventRecord3(((CacheRecord) event).key + ((CacheRecord) event).value, StringDecoder.decode(""), 1) : event instanceof EventRow ? new EventRecord3(((EventRow) event).eventKey, StringDecoder.decode(""), 1) : null;
            EventDispatcher.addEvent(record);
        }
    }

    public static void push(Event event) {
        synchronized (pending) {
            // Past 200 queued events the oldest one is moved to the overflow list.
            if (pending.size() > 200) {
                Event oldest = pending.poll();
                StringDecoder.decode("");
                DebugReporter.reportError();
                overflow.add(oldest);
            }
            pending.add(event);
        }
    }
}
