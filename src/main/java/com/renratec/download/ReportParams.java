package com.renratec.download;

/**
 * What a loaded ad's image is reported with: the slot, the ad's kind (7 reward video, 8 native
 * express ...), its session, its key and the request id.
 */
public final class ReportParams {
    String slotId;
    int type;
    String sessionId;
    String key;
    String message;

    public final void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final void setMessage(String message) {
        this.message = message;
    }
}
