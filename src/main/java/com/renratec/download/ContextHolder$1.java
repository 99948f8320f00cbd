package com.renratec.download;

import java.io.File;
import java.io.FilenameFilter;

public final class ContextHolder$1 implements FilenameFilter {
    final ContextHolder holder;

    public ContextHolder$1(ContextHolder contextHolder) {
        this.holder = contextHolder;
    }

    @Override
    public final boolean accept(File file, String str) {
        return str != null && str.endsWith(StringDecoder.decode(""));
    }
}
