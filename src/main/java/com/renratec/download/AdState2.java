package com.renratec.download;

import org.json.JSONObject;

/**
 * An ad video's playing state, handed to its landing page so that the video goes on there.
 */
public class AdState2 implements SessionState {
    /** The state is logged when the page is opened with it. */
    public boolean debug;

    /** An ad that can tell its video's state. */
    public interface StateProvider {
        AdState2 getState();
    }

    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), this.debug);
        } catch (Exception e) {
        }
        return json;
    }
}
