package com.renratec.download;

import android.content.Context;

import java.io.File;
import java.io.FilenameFilter;

public final class ContextHolder {
    public Context context;

    public ContextHolder(Context context2) {
        this.context = context2;
    }

    public static final class SuffixFilter implements FilenameFilter {
        final ContextHolder holder;

        public SuffixFilter(ContextHolder contextHolder) {
            this.holder = contextHolder;
        }

        @Override
        public final boolean accept(File file, String str) {
            return str != null && str.endsWith(StringDecoder.decode(""));
        }
    }
}
