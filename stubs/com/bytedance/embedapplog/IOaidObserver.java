package com.bytedance.embedapplog;

/** Stand-in for the event SDK's listener of the device's advertising id (OAID). */
public interface IOaidObserver {
    void onOaidLoaded(Oaid oaid);

    final class Oaid {
        public final String id;

        public Oaid(String id) {
            this.id = id;
        }
    }
}
