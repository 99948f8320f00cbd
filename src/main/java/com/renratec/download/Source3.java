package com.renratec.download;

import java.io.Closeable;

public interface Source3 extends Closeable {
  long read(Buffer2 sink, long byteCount);

  Timeout2 timeout();

  @Override
  void close();
}
