package com.renratec.download;

import javax.security.auth.x500.X500Principal;

/**
 * Parses the name of an X.500 principal and looks up attribute values by their type.
 */
final class DistinguishedNameParser {
    private int beg;
    private char[] chars;
    private int cur;
    private final String dn;
    private int end;
    private final int length;
    private int pos;

    DistinguishedNameParser(X500Principal principal) {
        this.dn = principal.getName(StringDecoder.decode(""));
        this.length = this.dn.length();
    }

    // Reads two hex digits starting at index and returns their value.
    private int parseHexPair(int index) {
        int next = index + 1;
        if (next >= this.length) {
            throw new IllegalStateException(StringDecoder.decode("") + this.dn);
        }
        char[] buffer = this.chars;
        char high = buffer[index];
        if (high >= '0' && high <= '9') {
            high -= '0';
        } else if (high >= 'a' && high <= 'f') {
            high -= 'W';
        } else {
            if (high < 'A' || high > 'F') {
                throw new IllegalStateException(StringDecoder.decode("") + this.dn);
            }
            high -= '7';
        }
        char low = buffer[next];
        if (low >= '0' && low <= '9') {
            low = (char) (low - '0');
        } else if (low >= 'a' && low <= 'f') {
            low = (char) (low - 'W');
        } else {
            if (low < 'A' || low > 'F') {
                throw new IllegalStateException(StringDecoder.decode("") + this.dn);
            }
            low = (char) (low - '7');
        }
        return (high << 4) + low;
    }

    // Reads the next attribute type, dropping an "OID." prefix; returns null at the end of the name.
    private String nextKey() {
        while (true) {
            int index = this.pos;
            if (index >= this.length || this.chars[index] != ' ') {
                break;
            }
            this.pos = index + 1;
        }
        int start = this.pos;
        if (start == this.length) {
            return null;
        }
        this.beg = start;
        do {
            this.pos++;
        } while (this.pos < this.length && this.chars[this.pos] != '=' && this.chars[this.pos] != ' ');
        int keyEnd = this.pos;
        if (keyEnd >= this.length) {
            throw new IllegalStateException(StringDecoder.decode("") + this.dn);
        }
        this.end = keyEnd;
        if (this.chars[this.pos] == ' ') {
            while (true) {
                int index = this.pos;
                if (index >= this.length || this.chars[this.pos] == '=' || this.chars[this.pos] != ' ') {
                    break;
                }
                this.pos = index + 1;
            }
            if (this.chars[this.pos] != '=' || this.pos == this.length) {
                throw new IllegalStateException(StringDecoder.decode("") + this.dn);
            }
        }
        do {
            this.pos++;
        } while (this.pos < this.length && this.chars[this.pos] == ' ');
        int keyEndIndex = this.end;
        int keyStart = this.beg;
        if (keyEndIndex - keyStart > 4) {
            char[] buffer = this.chars;
            if (buffer[keyStart + 3] == '.') {
                if (buffer[keyStart] == 'O' || buffer[keyStart] == 'o') {
                    char[] buffer2 = this.chars;
                    int start2 = this.beg;
                    if (buffer2[start2 + 1] == 'I' || buffer2[start2 + 1] == 'i') {
                        char[] buffer3 = this.chars;
                        int start3 = this.beg;
                        if (buffer3[start3 + 2] == 'D' || buffer3[start3 + 2] == 'd') {
                            this.beg += 4;
                        }
                    }
                }
            }
        }
        char[] result = this.chars;
        int resultStart = this.beg;
        return new String(result, resultStart, this.end - resultStart);
    }

    // Reads a value written as '#' followed by hex digits.
    private String parseHexValue() {
        int index = this.pos;
        if (index + 4 >= this.length) {
            throw new IllegalStateException(StringDecoder.decode("") + this.dn);
        }
        this.beg = index;
        while (true) {
            index++;
            this.pos = index;
            if (index == this.length || this.chars[this.pos] == '+' || this.chars[this.pos] == ',' || this.chars[this.pos] == ';') {
                this.end = index;
                break;
            }
            if (this.chars[this.pos] == ' ') {
                this.end = this.pos;
                do {
                    this.pos++;
                } while (this.pos < this.length && this.chars[this.pos] == ' ');
                break;
            }
            if (this.chars[this.pos] >= 'A' && this.chars[this.pos] <= 'F') {
                char[] buffer = this.chars;
                int current = this.pos;
                buffer[current] = (char) (buffer[current] + ' ');
            }
            index = this.pos;
        }
        int valueEnd = this.end;
        int hexIndex = this.beg;
        int valueLength = valueEnd - hexIndex;
        if (valueLength < 5 || (valueLength & 1) == 0) {
            throw new IllegalStateException(StringDecoder.decode("") + this.dn);
        }
        // Decoding the pairs checks that every digit is valid hex.
        byte[] bytes = new byte[valueLength / 2];
        for (int byteIndex = 0; byteIndex < bytes.length; byteIndex++) {
            bytes[byteIndex] = (byte) parseHexPair(hexIndex + 1);
            hexIndex += 2;
        }
        char[] buffer = this.chars;
        return new String(buffer, this.beg, valueLength);
    }

    // Reads an unquoted value, resolving escapes and dropping trailing spaces.
    private String parseStringValue() {
        this.end = this.beg = this.pos;
        while (true) {
            int index = this.pos;
            if (index >= this.length) {
                int start = this.beg;
                return new String(this.chars, start, this.end - start);
            }
            char[] buffer = this.chars;
            char c = buffer[index];
            if (c != ' ') {
                if (c != ';') {
                    if (c == '\\') {
                        buffer[this.end++] = readEscapedChar();
                        this.pos++;
                        continue;
                    }
                    switch (c) {
                        case '+':
                        case ',':
                            break;
                        default:
                            buffer[this.end++] = buffer[index];
                            this.pos = index + 1;
                            continue;
                    }
                }
                int start = this.beg;
                return new String(this.chars, start, this.end - start);
            }
            int spaceStart = this.end;
            this.cur = spaceStart;
            this.pos = index + 1;
            this.end = spaceStart + 1;
            buffer[spaceStart] = ' ';
            while (this.pos < this.length && this.chars[this.pos] == ' ') {
                this.chars[this.end++] = ' ';
                this.pos++;
            }
            int next = this.pos;
            if (next == this.length || this.chars[next] == ',' || this.chars[next] == '+' || this.chars[next] == ';') {
                int start = this.beg;
                return new String(this.chars, start, this.cur - start);
            }
        }
    }

    private char readEscapedChar() {
        this.pos++;
        int index = this.pos;
        if (index == this.length) {
            throw new IllegalStateException(StringDecoder.decode("") + this.dn);
        }
        char c = this.chars[index];
        if (c == ' ' || c == '%' || c == '\\' || c == '_') {
            return this.chars[this.pos];
        }
        switch (c) {
            case '\"':
            case '#':
            case '*':
            case '+':
            case ',':
            case ';':
            case '<':
            case '=':
            case '>':
                return this.chars[this.pos];
            default:
                return readUtf8Escape();
        }
    }

    // Decodes a UTF-8 sequence written as escaped hex pairs; returns '?' if it is malformed.
    private char readUtf8Escape() {
        int count = 0;
        int value = parseHexPair(this.pos);
        this.pos++;
        if (value < 128) {
            return (char) value;
        }
        if (value < 192 || value > 247) {
            return '?';
        }
        if (value <= 223) {
            count = 1;
            value &= 31;
        } else if (value <= 239) {
            count = 2;
            value &= 15;
        } else {
            count = 3;
            value &= 7;
        }
        int step = 0;
        while (step < count) {
            this.pos++;
            if (this.pos == this.length || this.chars[this.pos] != '\\') {
                return '?';
            }
            this.pos++;
            int continuation = parseHexPair(this.pos);
            this.pos++;
            if ((continuation & 192) != 128) {
                return '?';
            }
            value = (value << 6) + (continuation & 63);
            step++;
        }
        return (char) value;
    }

    public final String findValue(String attributeType) {
        this.pos = 0;
        this.beg = 0;
        this.end = 0;
        this.cur = 0;
        this.chars = this.dn.toCharArray();
        String key = nextKey();
        if (key == null) {
            return null;
        }
        do {
            String value = "";
            int index = this.pos;
            if (index == this.length) {
                return null;
            }
            switch (this.chars[index]) {
                case '\"':
                    this.pos++;
                    this.beg = this.pos;
                    this.end = this.beg;
                    while (true) {
                        int current = this.pos;
                        if (current == this.length) {
                            throw new IllegalStateException(StringDecoder.decode("") + this.dn);
                        }
                        if (this.chars[this.pos] == '\"') {
                            do {
                                this.pos++;
                            } while (this.pos < this.length && this.chars[this.pos] == ' ');
                            int valueEnd = this.end;
                            int valueStart = this.beg;
                            value = new String(this.chars, valueStart, valueEnd - valueStart);
                            break;
                        }
                        if (this.chars[this.pos] == '\\') {
                            this.chars[this.end] = readEscapedChar();
                        } else {
                            this.chars[this.end] = this.chars[current];
                        }
                        this.pos++;
                        this.end++;
                    }
                    break;
                case '#':
                    value = parseHexValue();
                    break;
                case '+':
                case ',':
                case ';':
                    break;
                default:
                    value = parseStringValue();
                    break;
            }
            if (attributeType.equalsIgnoreCase(key)) {
                return value;
            }
            int next = this.pos;
            if (next >= this.length) {
                return null;
            }
            if (this.chars[next] != ',' && this.chars[next] != ';' && this.chars[next] != '+') {
                throw new IllegalStateException(StringDecoder.decode("") + this.dn);
            }
            this.pos++;
            key = nextKey();
        } while (key != null);
        throw new IllegalStateException(StringDecoder.decode("") + this.dn);
    }
}
