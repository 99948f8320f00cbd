/*
 * Reads up to a byte count into an okio Buffer, with a timeout and close.
 */
package com.renratec.download;

import java.io.Closeable;
import okio.Buffer;
import java.io.IOException;

public interface Source3 extends Closeable {
  long read(Buffer sink, long byteCount) throws IOException;

  Timeout2 timeout();

  @Override
  void close() throws IOException;
}
