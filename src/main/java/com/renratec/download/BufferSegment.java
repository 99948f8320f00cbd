/*
 * Fixed 8192-byte buffer segments linked into a circular doubly linked list, where push inserts a
 * node after this one and pop unlinks this one, returning its successor or null when it linked
 * only to itself. Segments made by share or by the array constructor view another segment's array
 * and are not owners, so writeTo refuses to append into them, while owners are compacted before an
 * append that would overrun the array.
 */
package com.renratec.download;

public final class BufferSegment {
    public BufferSegment next;
    public BufferSegment prev;
    public final byte[] data;
    boolean owner = true;
    public int pos;
    public boolean shared = false;
    public int limit;

    BufferSegment() {
        this.data = new byte[8192];
    }

    public BufferSegment(byte[] bArr, int i, int i2) {
        this.data = bArr;
        this.pos = i;
        this.limit = i2;
        this.shared = true;
        this.owner = false;
    }

    /**
     * Marks this segment shared so writeTo will not compact it, since the returned copy reads the
     * same array and range.
     */
    final BufferSegment share() {
        this.shared = true;
        return new BufferSegment(this.data, this.pos, this.limit);
    }

    public final BufferSegment push(BufferSegment bufferSegment) {
        bufferSegment.prev = this;
        bufferSegment.next = this.next;
        this.next.prev = bufferSegment;
        this.next = bufferSegment;
        return bufferSegment;
    }

    public final void writeTo(BufferSegment bufferSegment, int i) {
        if (bufferSegment.owner) {
            // Example: target pos 6000, limit 8000 and i 1000 overrun 8192, but 3000 bytes fit
            // after shifting the 2000 live bytes to index 0, leaving limit 3000 after the copy.
            if (bufferSegment.limit + i > 8192) {
                if (bufferSegment.shared) {
                    throw new IllegalArgumentException();
                } else if ((bufferSegment.limit + i) - bufferSegment.pos > 8192) {
                    throw new IllegalArgumentException();
                } else {
                    System.arraycopy(bufferSegment.data, bufferSegment.pos, bufferSegment.data, 0, bufferSegment.limit - bufferSegment.pos);
                    bufferSegment.limit -= bufferSegment.pos;
                    bufferSegment.pos = 0;
                }
            }
            System.arraycopy(this.data, this.pos, bufferSegment.data, bufferSegment.limit, i);
            bufferSegment.limit += i;
            this.pos += i;
            return;
        }
        throw new IllegalArgumentException();
    }

    public final BufferSegment pop() {
        BufferSegment bufferSegment = this.next;
        if (bufferSegment == this) {
            bufferSegment = null;
        }
        this.prev.next = this.next;
        this.next.prev = this.prev;
        this.next = null;
        this.prev = null;
        return bufferSegment;
    }
}
