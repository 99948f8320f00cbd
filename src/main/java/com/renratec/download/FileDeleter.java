/*
 * Deletion strategy whose DEFAULT throws only when delete fails and the file still exists, so an
 * already missing file counts as deleted.
 */
package com.renratec.download;

import java.io.File;
import java.io.IOException;

public interface FileDeleter {
    FileDeleter DEFAULT = new FileDeleter() {
        @Override
        public void delete(File file) throws IOException {
            if (!file.delete() && file.exists()) {
                throw new IOException(StringDecoder.decode("") + file);
            }
        }

    };

    void delete(File paramFile) throws IOException;
}
