package com.renratec.download;

import java.io.File;

public final class FileCache2 extends DownloadPathProvider {
    public File dir;

    @Override
    public final File resolveFile(String str) {
        return resolve(str);
    }

    @Override
    public final File resolveTempFile(String str) {
        return resolve(str);
    }

    private File resolve(String str) {
        return new File(this.dir, str);
    }
}
