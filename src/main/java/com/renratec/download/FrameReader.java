/*
 * Parses HTTP/2 frames from a BufferedSource and reports each one to a Handler2. nextFrame reads
 * the 9-byte header (24-bit length, type, flags, 31-bit stream id), checks the per-type length and
 * stream rules, and throws connection errors for violations. HEADERS and PUSH_PROMISE blocks are
 * decoded by the HPACK reader, which pulls bytes through ContinuationSource. That source hides
 * CONTINUATION frame boundaries, so the block reads as one stream. Callers invoke nextFrame in a
 * loop, passing requireSettings only for the connection's first frame.
 */
package com.renratec.download;

import okhttp3.internal.http2.ErrorCode;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

final class FrameReader implements Closeable {
  /**
   * The logger is named after Http2Util, so frame logging is controlled under that class's name.
   */
  static final Logger LOGGER = Logger.getLogger(Http2Util.class.getName());
  final BufferedSource source;
  private final ContinuationSource continuation;
  final Hpack.HpackReader hpackReader;

  final boolean client;

  /**
   * Receives each parsed frame. data() gets the live source and must consume exactly length bytes,
   * because nextFrame skips the padding right after it returns.
   */
  interface Handler2 {
    void data(boolean inFinished, int streamId, BufferedSource source, int length)
        throws IOException;

    void headers(boolean inFinished, int streamId, List<Header2> headerBlock);

    void rstStream(int streamId, ErrorCode errorCode);

    void settings(Http2Settings settings);

    void ping(boolean ack, int payload1, int payload2);

    void goAway(int lastGoodStreamId);

    void windowUpdate(int streamId, long windowSizeIncrement);

    void pushPromise(int streamId, List<Header2> requestHeaders);
  }

  FrameReader(BufferedSource source, boolean client) {
    this.source = source;
    this.client = client;
    // The continuation source must exist before the HPACK reader, which reads all header bytes
    // through it.
    this.continuation = new ContinuationSource(this.source);
    this.hpackReader = new Hpack.HpackReader(continuation);
  }

  @Override
  public final void close() throws IOException {
    source.close();
  }

  /**
   * Returns false when a full 9-byte header is not available, and true after any frame is handled
   * or skipped.
   */
  public final boolean nextFrame(boolean requireSettings, Handler2 handler) throws IOException {
    try {
      source.require(9); // Frame header size
    } catch (IOException e) {
      return false;
    }

    int length = readMedium(source);
    // Frames above 16384 bytes are rejected; this limit is fixed and does not follow received
    // settings.
    if (length > 16384 || length < 0) {
      throw Http2Util.connectionError(StringDecoder.decode(""), length);
    }

    byte type = (byte) (source.readByte() & 0xff);
    // The first frame must be a SETTINGS frame (type 4).
    if (requireSettings && type != 4) {
      throw Http2Util.connectionError(StringDecoder.decode(""), type);
    }
    byte flags = (byte) (source.readByte() & 0xff);
    // Clears the reserved high bit of the stream id.
    int streamId = (source.readInt() & 0x7fffffff);

    if (LOGGER.isLoggable(Level.FINE)) LOGGER.fine(Http2Util.frameLog(true, streamId, length, type, flags));

    switch (type) {
      case 0: // DATA
        if (streamId == 0) {
          throw Http2Util.connectionError(StringDecoder.decode(""));
        }
        boolean inFinished = (flags & 1) != 0;
        // Flag 0x20 on DATA is refused outright. Flag 1 is END_STREAM and flag 8 means a
        // pad-length byte precedes the payload.
        boolean gzipped = (flags & 0x20) != 0;
        if (gzipped) {
          throw Http2Util.connectionError(StringDecoder.decode(""));
        }

        short padding = (flags & 8) != 0 ? (short) (source.readByte() & 0xff) : 0;
        // Example: length 100, PADDED set, pad length 10 gives 100 - 1 - 10 = 89 payload bytes.
        length = lengthWithoutPadding(length, flags, padding);
        handler.data(inFinished, streamId, source, length);
        source.skip(padding);
        break;

      case 1: // HEADERS
        if (streamId == 0) {
          throw Http2Util.connectionError(StringDecoder.decode(""));
        }
        boolean endStream = (flags & 1) != 0;
        padding = (flags & 8) != 0 ? (short) (source.readByte() & 0xff) : 0;
        // With the PRIORITY flag, 5 bytes of priority data are read and discarded before the
        // header block, so they are removed from the length.
        if ((flags & 0x20) != 0) {
          readPriority();
          length -= 5; // account for above read.
        }
        length = lengthWithoutPadding(length, flags, padding);
        List<Header2> headerBlock = readHeaders(length, padding, flags, streamId);
        handler.headers(endStream, streamId, headerBlock);
        break;

      case 2: // PRIORITY
        if (length != 5) {
          throw Http2Util.connectionError(StringDecoder.decode(""), length);
        }
        if (streamId == 0) {
          throw Http2Util.connectionError(StringDecoder.decode(""));
        }
        readPriority();
        break;

      case 3: // RST_STREAM
        if (length != 4) {
          throw Http2Util.connectionError(StringDecoder.decode(""), length);
        }
        if (streamId == 0) {
          throw Http2Util.connectionError(StringDecoder.decode(""));
        }
        int errorCodeInt = source.readInt();
        ErrorCode errorCode = ErrorCode.fromHttp2(errorCodeInt);
        if (errorCode == null) {
          throw Http2Util.connectionError(StringDecoder.decode(""), errorCodeInt);
        }
        handler.rstStream(streamId, errorCode);
        break;

      case 4: // SETTINGS
        if (streamId != 0) {
          throw Http2Util.connectionError(StringDecoder.decode(""));
        }
        // A SETTINGS ACK must be empty and does not reach the handler.
        if ((flags & 1) != 0) {
          if (length != 0) {
            throw Http2Util.connectionError(StringDecoder.decode(""));
          }
          return true;
        }
        // Each setting is a 2-byte id plus a 4-byte value, so the payload must be a multiple of 6.
        if (length % 6 != 0) {
          throw Http2Util.connectionError(StringDecoder.decode(""), length);
        }
        Http2Settings settings = new Http2Settings();
        for (int i = 0; i < length; i += 6) {
          short id = source.readShort();
          int value = source.readInt();

          // Wire ids 3 and 4 are stored under Http2Settings slots 4 and 7, so readers of these
          // settings must use the slot numbers. Unknown ids are stored as they are.
          switch (id) {
            case 2:
              if (value != 0 && value != 1) {
                throw Http2Util.connectionError(StringDecoder.decode(""));
              }
              break;
            case 3:
              id = 4;
              break;
            case 4:
              id = 7;
              // A negative int here is an unsigned value above 2^31 - 1, which is too large for a
              // window size.
              if (value < 0) {
                throw Http2Util.connectionError(StringDecoder.decode(""));
              }
              break;
            case 5:
              // The allowed maximum frame size runs from 2^14 (16384) to 2^24 - 1 (16777215).
              if (value < 16384 || value > 16777215) {
                throw Http2Util.connectionError(StringDecoder.decode(""), value);
              }
              break;
            default:
              break;
          }
          settings.set(id, value);
        }
        handler.settings(settings);
        break;

      case 5: // PUSH_PROMISE
        if (streamId == 0) {
          throw Http2Util.connectionError(StringDecoder.decode(""));
        }
        padding = (flags & 8) != 0 ? (short) (source.readByte() & 0xff) : 0;
        int promisedStreamId = source.readInt() & 0x7fffffff;
        // Removes the 4-byte promised stream id; the pad-length byte is removed later in
        // lengthWithoutPadding.
        length -= 4;
        length = lengthWithoutPadding(length, flags, padding);
        headerBlock = readHeaders(length, padding, flags, streamId);
        handler.pushPromise(promisedStreamId, headerBlock);
        break;

      case 6: // PING
        if (length != 8) {
          throw Http2Util.connectionError(StringDecoder.decode(""), length);
        }
        if (streamId != 0) {
          throw Http2Util.connectionError(StringDecoder.decode(""));
        }
        int payload1 = source.readInt();
        int payload2 = source.readInt();
        boolean ack = (flags & 1) != 0;
        handler.ping(ack, payload1, payload2);
        break;

      case 7: // GOAWAY
        if (length < 8) {
          throw Http2Util.connectionError(StringDecoder.decode(""), length);
        }
        if (streamId != 0) {
          throw Http2Util.connectionError(StringDecoder.decode(""));
        }
        // The GOAWAY payload is the last stream id, an error code, then optional debug bytes,
        // which are read and discarded so the next frame starts aligned.
        int lastStreamId = source.readInt();
        errorCodeInt = source.readInt();
        length -= 8;
        if (ErrorCode.fromHttp2(errorCodeInt) == null) {
          throw Http2Util.connectionError(StringDecoder.decode(""), errorCodeInt);
        }
        ByteString debugData = ByteString.EMPTY;
        if (length > 0) {
          source.readByteString(length);
        }
        handler.goAway(lastStreamId);
        break;

      case 8: // WINDOW_UPDATE
        if (length != 4) {
          throw Http2Util.connectionError(StringDecoder.decode(""), length);
        }
        // Masks to 31 bits. A zero increment is a protocol error.
        long increment = (source.readInt() & 0x7fffffffL);
        if (increment == 0) {
          throw Http2Util.connectionError(StringDecoder.decode(""), increment);
        }
        handler.windowUpdate(streamId, increment);
        break;

      default:
        // Unknown frame types are skipped whole so parsing can continue with the next frame.
        source.skip(length);
    }
    return true;
  }

  private void readPriority() throws IOException {
    source.readInt();
    source.readByte();
  }

  /**
   * Primes the continuation source with the first frame's remaining length, padding, flags and
   * stream id. The HPACK reader then pulls bytes until END_HEADERS, and the collected list is
   * returned and cleared for the next block.
   */
  private List<Header2> readHeaders(
          int length, short padding, byte flags, int streamId) throws IOException {
    continuation.left = length;
    continuation.length = length;
    continuation.padding = padding;
    continuation.flags = flags;
    continuation.streamId = streamId;

    hpackReader.readHeaders();
    return hpackReader.getAndResetHeaderList();
  }

  /**
   * Subtracts the pad-length byte when PADDED is set, then the padding itself. Padding larger than
   * what remains is a connection error.
   */
  private static int lengthWithoutPadding(int length, byte flags, short padding)
      throws IOException {
    if ((flags & 8) != 0) {
      length--;
    }
    if (padding > length) {
      throw Http2Util.connectionError(StringDecoder.decode(""), padding, length);
    }
    return (short) (length - padding);
  }

  /**
   * Reads a 24-bit big-endian unsigned integer, as used for frame lengths.
   */
  static int readMedium(BufferedSource source) throws IOException {
    return (source.readByte() & 0xff) << 16
        | (source.readByte() & 0xff) << 8
        | (source.readByte() & 0xff);
  }

  /**
   * Presents a header block split across a HEADERS or PUSH_PROMISE frame and any CONTINUATION
   * frames as one continuous source. left holds the bytes remaining in the current frame.
   */
  static final class ContinuationSource implements Source3 {
    private final BufferedSource source;

    int length;

    byte flags;
    int left;
    short padding;
    int streamId;

    ContinuationSource(BufferedSource source) {
      this.source = source;
    }

    @Override public long read(Buffer sink, long byteCount) {
      try {
        // Loops rather than checks once, because a CONTINUATION frame may have length 0. Each
        // exhausted frame's padding is skipped before END_HEADERS is tested.
        while (left == 0) {
          source.skip(padding);
          padding = 0;
          // END_HEADERS flag ends the header block.
          if ((flags & 4) != 0) return -1;
          int previousStreamId = streamId;

          length = left = readMedium(source);
          byte type = (byte) (source.readByte() & 0xff);
          flags = (byte) (source.readByte() & 0xff);
          if (LOGGER.isLoggable(Level.FINE)) LOGGER.fine(Http2Util.frameLog(true, streamId, length, type, flags));
          streamId = (source.readInt() & 0x7fffffff);
          // Only CONTINUATION frames (type 9) may follow.
          if (type != 9) throw Http2Util.connectionError(StringDecoder.decode(""), type);
          // Every CONTINUATION frame must be on the same stream as the frame it extends.
          if (streamId != previousStreamId) throw Http2Util.connectionError(StringDecoder.decode(""));
        }

        // Reads at most left bytes so the HPACK reader never consumes bytes of the next frame.
        long read = source.read(sink, Math.min(byteCount, left));
        if (read == -1) return -1;
        left -= read;
        return read;
      } catch (Throwable thrown) {
        // This read declares no checked exceptions, so an IOException from the source propagates
        // unchanged through sneakyThrow.
        throw sneakyThrow(thrown);
      }
    }

    @Override
    public final void close() {
    }

    @Override
    public final Timeout2 timeout() {
      return Timeout2.NONE;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
    }
  }
}
