package com.renratec.download;

/** Hears a download notification's events; a request hands it to its task's builder. */
public interface NotificationEventListener {
}
