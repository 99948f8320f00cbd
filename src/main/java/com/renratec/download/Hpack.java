package com.renratec.download;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

/** HPACK, the header compression of HTTP/2 (RFC 7541): the header table, the reader and a plain writer. */
final class Hpack {
    /** The static table (RFC 7541 Appendix A); index 1 is the first entry. */
    static final Header2[] STATIC_HEADER_TABLE = {
            new Header2(Header2.TARGET_AUTHORITY, ""),
            new Header2(Header2.TARGET_METHOD, "GET"),
            new Header2(Header2.TARGET_METHOD, "POST"),
            new Header2(Header2.TARGET_PATH, "/"),
            new Header2(Header2.TARGET_PATH, "/index.html"),
            new Header2(Header2.TARGET_SCHEME, "http"),
            new Header2(Header2.TARGET_SCHEME, "https"),
            new Header2(Header2.RESPONSE_STATUS, "200"),
            new Header2(Header2.RESPONSE_STATUS, "204"),
            new Header2(Header2.RESPONSE_STATUS, "206"),
            new Header2(Header2.RESPONSE_STATUS, "304"),
            new Header2(Header2.RESPONSE_STATUS, "400"),
            new Header2(Header2.RESPONSE_STATUS, "404"),
            new Header2(Header2.RESPONSE_STATUS, "500"),
            new Header2("accept-charset", ""),
            new Header2("accept-encoding", "gzip, deflate"),
            new Header2("accept-language", ""),
            new Header2("accept-ranges", ""),
            new Header2("accept", ""),
            new Header2("access-control-allow-origin", ""),
            new Header2("age", ""),
            new Header2("allow", ""),
            new Header2("authorization", ""),
            new Header2("cache-control", ""),
            new Header2("content-disposition", ""),
            new Header2("content-encoding", ""),
            new Header2("content-language", ""),
            new Header2("content-length", ""),
            new Header2("content-location", ""),
            new Header2("content-range", ""),
            new Header2("content-type", ""),
            new Header2("cookie", ""),
            new Header2("date", ""),
            new Header2("etag", ""),
            new Header2("expect", ""),
            new Header2("expires", ""),
            new Header2("from", ""),
            new Header2("host", ""),
            new Header2("if-match", ""),
            new Header2("if-modified-since", ""),
            new Header2("if-none-match", ""),
            new Header2("if-range", ""),
            new Header2("if-unmodified-since", ""),
            new Header2("last-modified", ""),
            new Header2("link", ""),
            new Header2("location", ""),
            new Header2("max-forwards", ""),
            new Header2("proxy-authenticate", ""),
            new Header2("proxy-authorization", ""),
            new Header2("range", ""),
            new Header2("referer", ""),
            new Header2("refresh", ""),
            new Header2("retry-after", ""),
            new Header2("server", ""),
            new Header2("set-cookie", ""),
            new Header2("strict-transport-security", ""),
            new Header2("transfer-encoding", ""),
            new Header2("user-agent", ""),
            new Header2("vary", ""),
            new Header2("via", ""),
            new Header2("www-authenticate", "")};

    /** The Huffman code's lengths in bits, by symbol (RFC 7541 Appendix B); the code is canonical. */
    private static final byte[] CODE_LENGTHS = {
            13, 23, 28, 28, 28, 28, 28, 28, 28, 24, 30, 28, 28, 30, 28, 28, 28, 28, 28, 28, 28, 28, 30, 28, 28, 28, 28, 28, 28, 28, 28, 28,
            6, 10, 10, 12, 13, 6, 8, 11, 10, 10, 8, 11, 8, 6, 6, 6, 5, 5, 5, 6, 6, 6, 6, 6, 6, 6, 7, 8, 15, 6, 12, 10,
            13, 6, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8, 7, 8, 13, 19, 13, 14, 6,
            15, 5, 6, 5, 6, 5, 6, 6, 6, 5, 7, 7, 6, 6, 6, 5, 6, 7, 6, 5, 5, 6, 7, 7, 7, 7, 7, 15, 11, 14, 13, 28,
            20, 22, 20, 20, 22, 22, 22, 23, 22, 23, 23, 23, 23, 23, 24, 23, 24, 24, 22, 23, 24, 23, 23, 23, 23, 21, 22, 23, 22, 23, 23, 24,
            22, 21, 20, 22, 22, 23, 23, 21, 23, 22, 22, 24, 21, 22, 23, 23, 21, 21, 22, 21, 23, 22, 23, 23, 20, 22, 22, 22, 23, 22, 22, 23,
            26, 26, 20, 19, 22, 23, 22, 25, 26, 26, 26, 27, 27, 26, 24, 25, 19, 21, 26, 27, 27, 26, 27, 24, 21, 21, 26, 26, 28, 27, 27, 27,
            20, 24, 20, 21, 22, 21, 21, 23, 22, 22, 25, 25, 24, 24, 26, 23, 26, 27, 26, 26, 27, 27, 27, 27, 27, 28, 27, 27, 27, 27, 27, 26};

    /** Symbol by (length << 32 | code). */
    private static final Map<Long, Integer> HUFFMAN = new HashMap<>();

    static {
        Integer[] order = new Integer[CODE_LENGTHS.length];
        for (int i = 0; i < order.length; i++) order[i] = i;
        Arrays.sort(order, (a, b) -> CODE_LENGTHS[a] != CODE_LENGTHS[b] ? CODE_LENGTHS[a] - CODE_LENGTHS[b] : a - b);
        long code = 0;
        int previousLength = CODE_LENGTHS[order[0]];
        for (int k = 0; k < order.length; k++) {
            int length = CODE_LENGTHS[order[k]];
            if (k > 0) code = (code + 1) << (length - previousLength);
            previousLength = length;
            HUFFMAN.put(((long) length << 32) | code, order[k]);
        }
    }

    private Hpack() {
    }

    static ByteString huffmanDecode(ByteString bytes) throws IOException {
        Buffer out = new Buffer();
        long code = 0;
        int length = 0;
        for (int i = 0; i < bytes.size(); i++) {
            for (int bit = 7; bit >= 0; bit--) {
                code = (code << 1) | ((bytes.getByte(i) >> bit) & 1);
                length++;
                Integer symbol = HUFFMAN.get(((long) length << 32) | code);
                if (symbol != null) {
                    out.writeByte(symbol);
                    code = 0;
                    length = 0;
                } else if (length > 30) {
                    throw new IOException("bad huffman code");
                }
            }
        }
        // What is left is padding: the high bits of the end-of-string code, all ones, fewer than 8.
        if (length > 7 || code != (1L << length) - 1) throw new IOException("bad huffman padding");
        return out.readByteString();
    }

    /** Reads header blocks, keeping the dynamic table between them. */
    static final class HpackReader {
        private final List<Header2> headerList = new ArrayList<>();
        private final BufferedSource source;
        /** The dynamic table, newest first. */
        final List<Header2> dynamicTable = new ArrayList<>();
        int maxDynamicTableByteCount = 4096;
        int dynamicTableByteCount;

        HpackReader(Source3 source) {
            this.source = Okio2.buffer(source);
        }

        List<Header2> getAndResetHeaderList() {
            List<Header2> result = new ArrayList<>(headerList);
            headerList.clear();
            return result;
        }

        void readHeaders() throws IOException {
            while (!source.exhausted()) {
                int b = source.readByte() & 0xff;
                if (b == 0x80) {
                    throw new IOException("index == 0");
                } else if ((b & 0x80) == 0x80) {
                    headerList.add(header(readInt(b, 0x7f) - 1));
                } else if ((b & 0x40) == 0x40) {
                    int index = readInt(b, 0x3f);
                    Header2 header = new Header2(index == 0 ? readByteString() : header(index - 1).name, readByteString());
                    insertIntoDynamicTable(header);
                    headerList.add(header);
                } else if ((b & 0x20) == 0x20) {
                    maxDynamicTableByteCount = readInt(b, 0x1f);
                    evictToFit(0);
                } else {
                    int index = readInt(b, 0x0f);
                    headerList.add(new Header2(index == 0 ? readByteString() : header(index - 1).name, readByteString()));
                }
            }
        }

        private Header2 header(int index) throws IOException {
            if (index >= 0 && index < STATIC_HEADER_TABLE.length) return STATIC_HEADER_TABLE[index];
            int dynamicIndex = index - STATIC_HEADER_TABLE.length;
            if (dynamicIndex < 0 || dynamicIndex >= dynamicTable.size()) {
                throw new IOException("Header index too large " + (index + 1));
            }
            return dynamicTable.get(dynamicIndex);
        }

        private void insertIntoDynamicTable(Header2 header) {
            evictToFit(header.hpackSize);
            if (header.hpackSize > maxDynamicTableByteCount) return;
            dynamicTable.add(0, header);
            dynamicTableByteCount += header.hpackSize;
        }

        private void evictToFit(int bytesToAdd) {
            while (!dynamicTable.isEmpty() && dynamicTableByteCount + bytesToAdd > maxDynamicTableByteCount) {
                dynamicTableByteCount -= dynamicTable.remove(dynamicTable.size() - 1).hpackSize;
            }
        }

        private int readInt(int firstByte, int prefixMask) throws IOException {
            int prefix = firstByte & prefixMask;
            if (prefix < prefixMask) return prefix;
            int result = prefixMask;
            for (int shift = 0; ; shift += 7) {
                int b = source.readByte() & 0xff;
                result += (b & 0x7f) << shift;
                if ((b & 0x80) == 0) return result;
            }
        }

        private ByteString readByteString() throws IOException {
            int firstByte = source.readByte() & 0xff;
            ByteString bytes = source.readByteString(readInt(firstByte, 0x7f));
            return (firstByte & 0x80) == 0x80 ? huffmanDecode(bytes) : bytes;
        }
    }

    /** Writes header blocks as literals without indexing, or as static table indexes where one matches. */
    static final class HpackWriter {
        private final Buffer out;

        HpackWriter(Buffer out) {
            this.out = out;
        }

        void writeHeaders(List<Header2> headerBlock) {
            for (Header2 header : headerBlock) {
                int nameIndex = 0;
                int index = 0;
                for (int i = 0; i < STATIC_HEADER_TABLE.length && index == 0; i++) {
                    if (STATIC_HEADER_TABLE[i].name.equals(header.name)) {
                        if (nameIndex == 0) nameIndex = i + 1;
                        if (STATIC_HEADER_TABLE[i].value.equals(header.value)) index = i + 1;
                    }
                }
                if (index != 0) {
                    writeInt(index, 0x7f, 0x80);
                } else {
                    writeInt(nameIndex, 0x0f, 0);
                    if (nameIndex == 0) writeByteString(header.name.toAsciiLowercase());
                    writeByteString(header.value);
                }
            }
        }

        void writeInt(int value, int prefixMask, int bits) {
            if (value < prefixMask) {
                out.writeByte(bits | value);
                return;
            }
            out.writeByte(bits | prefixMask);
            value -= prefixMask;
            while (value >= 0x80) {
                out.writeByte((value & 0x7f) | 0x80);
                value >>>= 7;
            }
            out.writeByte(value);
        }

        private void writeByteString(ByteString data) {
            writeInt(data.size(), 0x7f, 0);
            out.write(data);
        }
    }
}
