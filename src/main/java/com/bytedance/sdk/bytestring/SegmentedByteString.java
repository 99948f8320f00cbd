/*
 * Holds the first byteCount bytes of a Buffer2 without copying them, by keeping references to the
 * buffer segments' data arrays. Two arrays hold this state: segments has one byte array per
 * segment, and directory records where each segment's bytes end in this string and where they
 * start in its array. getByte and rangeEquals find a position's segment by binary search over
 * directory. write hands the same arrays back to a buffer as new segments. Most other operations
 * first flatten everything into a plain ByteString through toByteArray.
 */
package com.bytedance.sdk.bytestring;

import com.renratec.download.Buffer2;
import com.renratec.download.BufferSegment;
import com.renratec.download.ByteUtils;
import com.renratec.download.StringDecoder;

import java.util.Arrays;

/**
 * An immutable byte string whose bytes are held in several segment arrays.
 */
public final class SegmentedByteString extends ByteString {
    /**
     * Byte array
     */
    final transient byte[][] segments;

    /**
     * Running byte totals and start offsets of {@code segments}. This is twice the
     * length of {@code segments}.
     * <p>
     * The first half is a running total of the length of each of {@code segments}:
     * <ul>
     * <li>{@code directory[0]}: The number of bytes in the first segment.</li>
     * <li>{@code directory[1]}: The number of bytes in the first and second segments.</li>
     * <li>...</li>
     * </ul>
     * The second half holds, for each segment, the offset in its byte array where
     * its data starts.
     */
    final transient int[] directory;

    public SegmentedByteString(Buffer2 buffer, int byteCount) {
        super(null);
        // The bytes are taken from the head of the buffer, so byteCount is checked against
        // buffer.size before any segment is walked.
        ByteUtils.checkOffsetAndCount(buffer.size, 0, byteCount);

        // Count the segments that hold the first byteCount bytes.
        int count = 0;
        int pos = 0;
        for (BufferSegment s = buffer.head; pos < byteCount; s = s.next) {
            // An empty segment would add a zero-length entry to directory, so it is rejected
            // instead.
            if (s.limit == s.pos) {
                throw new AssertionError(StringDecoder.decode("FEZdDx8cB0sXBUcbHxYdBg=="));
            }

            pos += (s.limit - s.pos);
            count++;
        }

        segments = new byte[count][];
        directory = new int[count * 2];

        pos = 0;
        int segmentIndex = 0;
        for (BufferSegment s = buffer.head; pos < byteCount; s = s.next) {
            segments[segmentIndex] = s.data;
            pos += (s.limit - s.pos);

            // Prevent out of limit
            if (pos > byteCount) {
                // Example: segments holding 3 and 5 bytes with byteCount 6 give running totals 3
                // and 8; the 8 is cut to 6, so directory's first half is [3, 6].
                pos = byteCount;
            }

            directory[segmentIndex] = pos;
            // The second half stores s.pos, because a segment's data need not start at index 0 of
            // its array.
            directory[segments.length + segmentIndex] = s.pos;
            // The segment is marked shared because its data array is now also referenced by this
            // byte string.
            s.shared = true; // The segment's data is now shared
            segmentIndex++;
        }
    }

    private int segmentIndex(int pos) {
        // The search looks for pos + 1 among the running totals. A miss returns -(insertion point)
        // - 1, and ~i turns that into the insertion point. With totals [3, 8], pos 2 finds 3 at
        // index 0. Pos 3 searches for 4, misses, and ~i gives segment 1.
        int i = Arrays.binarySearch(directory, 0, segments.length, pos + 1);
        return i >= 0 ? i : ~i;
    }

    /**
     * Builds a contiguous copy, so each method that delegates here copies every byte on each call.
     */
    private ByteString toByteString() {
        return new ByteString(toByteArray());
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (o instanceof ByteString) {
            ByteString that = (ByteString) o;
            // Any ByteString of equal size can match, whatever its storage, because the comparison
            // goes through rangeEquals.
            if (that.size() == size() && rangeEquals(0, that, 0, size())) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        // A cached value of 0 counts as not yet computed, so a string whose hash really is 0 is
        // hashed again on every call.
        int result = hash;
        if (result != 0) {
            return result;
        }

        // Hashes the bytes of each segment in order and caches the result.
        result = 1;
        int start = 0;
        for (int s = 0, segmentCount = segments.length; s < segmentCount; s++) {
            byte[] segment = segments[s];
            int pos = directory[segmentCount + s];
            int limit = directory[s];
            // A segment's length is its running total minus the previous total. Its bytes begin at
            // its stored start offset, not at index 0.
            int segmentByteCount = limit - start;

            for (int i = pos, segmentPos = pos + segmentByteCount; i < segmentPos; i++) {
                result = 31 * result + segment[i];
            }

            start = limit;
        }

        hash = result;
        return result;
    }

    @Override
    public String toString() {
        return toByteString().toString();
    }

    @Override
    public byte getByte(int pos) {
        ByteUtils.checkOffsetAndCount(directory[segments.length - 1], pos, 1);
        int segmentIndex = segmentIndex(pos);
        // The bytes before this segment equal the previous running total, and segment 0 has none.
        int segmentOffset = segmentIndex == 0 ? 0 : directory[segmentIndex - 1];
        int segmentPos = directory[segments.length + segmentIndex];
        // Example: sizes 3 and 5 and pos 4 give segment 1 and segmentOffset 3, so the byte is at
        // index 1 past that segment's start offset.
        return segments[segmentIndex][pos - segmentOffset + segmentPos];
    }

    @Override
    public ByteString substring(int beginIndex, int endIndex) {
        return toByteString().substring(beginIndex, endIndex);
    }

    @Override
    public String utf8() {
        return toByteString().utf8();
    }

    @Override
    public String base64() {
        return toByteString().base64();
    }

    @Override
    public ByteString toAsciiLowercase() {
        return toByteString().toAsciiLowercase();
    }

    @Override
    public ByteString toAsciiUppercase() {
        return toByteString().toAsciiUppercase();
    }

    @Override
    public String hex() {
        return toByteString().hex();
    }

    @Override
    public ByteString reverse() {
        return toByteString().reverse();
    }

    @Override
    public int size() {
        // The last running total is the length of the whole string.
        return directory[segments.length - 1];
    }

    @Override
    public byte[] toByteArray() {
        byte[] result = new byte[directory[segments.length - 1]];
        int resultPos = 0;
        for (int s = 0, segmentCount = segments.length; s < segmentCount; s++) {
            int pos = directory[segmentCount + s];
            int limit = directory[s];
            // resultPos always equals the previous running total, so this is exactly the current
            // segment's length.
            int byteCount = limit - resultPos;
            System.arraycopy(segments[s], pos, result, resultPos, byteCount);
            resultPos = limit;
        }

        return result;
    }

    @Override
    void write(Buffer2 buffer) {
        // Append a segment sharing each byte array to the buffer.
        int start = 0;
        for (int s = 0, segmentCount = segments.length; s < segmentCount; s++) {
            int pos = directory[segmentCount + s];
            int limit = directory[s];
            int byteCount = limit - start;

            // The new segment reuses this string's array rather than a copy.
            BufferSegment segment = new BufferSegment(segments[s], pos, pos + byteCount);
            if (buffer.head == null) {
                // An empty buffer gets a one-element circular list whose prev and next point to
                // the segment itself. Otherwise the segment is pushed after the tail, head.prev.
                buffer.head = (segment.prev = (segment.next = segment));
            } else {
                buffer.head.prev.push(segment);
            }

            start = limit;
        }

        // After the loop, start holds the last running total, which is the full length added to
        // the buffer.
        buffer.size += start;
    }

    @Override
    public boolean rangeEquals(int offset, ByteString other, int otherOffset, int byteCount) {
        // Ranges that run outside this string return false rather than throwing.
        if (offset < 0 || offset > size() - byteCount) {
            return false;
        }

        for (int segmentIndex = segmentIndex(offset); byteCount > 0; segmentIndex++) {
            int segmentOffset = segmentIndex == 0 ? 0 : directory[segmentIndex - 1];
            int segmentSize = directory[segmentIndex] - segmentOffset + segmentOffset;
            // directory[segmentIndex] minus offset is the number of bytes left in this segment.
            // Example: sizes 3 and 5, offset 2 and byteCount 4 compare 1 byte in segment 0, then 3
            // in segment 1.
            int segmentSizeLeft = Math.min(byteCount, segmentSize - offset);

            // The position within the string is turned into an index in the segment's array by
            // subtracting the segment's starting total and adding its start offset.
            int segmentPos = offset - segmentOffset + directory[segments.length + segmentIndex];
            // The comparison is passed to other's rangeEquals, which works on one flat slice of
            // this segment at a time.
            if (!other.rangeEquals(otherOffset, segments[segmentIndex], segmentPos, segmentSizeLeft)) {
                return false;
            }

            offset += segmentSizeLeft;
            otherOffset += segmentSizeLeft;
            byteCount -= segmentSizeLeft;
        }

        return true;
    }

    @Override
    public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        if (offset < 0 || offset > size() - byteCount ||
                otherOffset < 0 || otherOffset > other.length - byteCount) {
            return false;
        }

        for (int segmentIndex = segmentIndex(offset); byteCount > 0; segmentIndex++) {
            int segmentOffset = segmentIndex == 0 ? 0 : directory[segmentIndex - 1];
            int segmentSize = directory[segmentIndex] - segmentOffset + segmentOffset;
            int segmentSizeLeft = Math.min(byteCount, segmentSize - offset);

            int segmentPos = offset - segmentOffset + directory[segments.length + segmentIndex];
            if (!ByteUtils.arrayRangeEquals(
                    segments[segmentIndex], segmentPos, other, otherOffset, segmentSizeLeft)) {
                return false;
            }

            offset += segmentSizeLeft;
            otherOffset += segmentSizeLeft;
            byteCount -= segmentSizeLeft;
        }

        return true;
    }
}
