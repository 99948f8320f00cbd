/*
 * Sends an event through EventReporter3.sendSilentMap with two fixed string arguments, either
 * without values or with a map holding the given int and string.
 */
package com.renratec.download;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class EventReporter4 {

    public static void send(Context context, EventInfo item) {
        EventReporter3.sendSilentMap(context, item, StringDecoder.decode(""), StringDecoder.decode(""), null);
    }

    public static void send(Context context, EventInfo event, int value, String res) {
        // A fresh map is built on every call, so values from separate sends never mix.
        Map<String, Object> values = new HashMap<String, Object>();
        values.put(StringDecoder.decode(""), value);
        values.put(StringDecoder.decode(""), res);
        EventReporter3.sendSilentMap(context, event, StringDecoder.decode(""), StringDecoder.decode(""), values);
    }
}
