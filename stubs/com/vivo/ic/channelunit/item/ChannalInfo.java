package com.vivo.ic.channelunit.item;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the channel reader's result: the channel found, or the error met on the way.
 */
public class ChannalInfo {
    public Exception mException;
    private final String channel;

    public ChannalInfo(String channel, Exception exception) {
        this.channel = channel;
        this.mException = exception;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isRight() {
        return mException == null && channel != null && !channel.isEmpty();
    }

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("channel", channel);
        if (mException != null) {
            map.put("error", String.valueOf(mException.getMessage()));
        }
        return map;
    }
}
