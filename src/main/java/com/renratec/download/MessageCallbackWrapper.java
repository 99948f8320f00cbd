package com.renratec.download;

import android.content.Context;

/**
 * The stored queue of the binary report uploads.
 */
public class MessageCallbackWrapper extends EventStore2 {
    public MessageCallbackWrapper(Context context) {
        super(context);
    }
}
