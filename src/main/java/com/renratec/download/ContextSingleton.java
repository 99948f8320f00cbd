package com.renratec.download;

import android.content.Context;

/** A singleton built on the application context, which it keeps for its subclasses. */
public class ContextSingleton {
    protected final Context context;

    protected ContextSingleton(Context context) {
        this.context = context.getApplicationContext();
    }
}
