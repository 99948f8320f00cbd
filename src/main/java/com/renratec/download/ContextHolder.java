package com.renratec.download;

import android.content.Context;

public final class ContextHolder {
    public Context context;

    public ContextHolder(Context context2) {
        this.context = context2;
    }
}
