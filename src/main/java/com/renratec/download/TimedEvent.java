package com.renratec.download;

import org.json.JSONObject;

public final class TimedEvent extends BaseReport<TimedEvent> {
    public long endTime;
    public long startTime;

    @Override
    public final JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            json.put(StringDecoder.decode(""), this.endTime);
            json.put(StringDecoder.decode(""), this.startTime);
        } catch (Exception ignored) {
        }
        return json;
    }
}
