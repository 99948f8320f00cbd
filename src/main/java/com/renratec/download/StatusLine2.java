/*
 * Parses an HTTP status line into protocol, three-digit code and reason phrase, and toString
 * formats those fields back into a line.
 */
package com.renratec.download;

import okhttp3.Protocol;

import java.net.ProtocolException;

public final class StatusLine2 {
    public final Protocol protocol;
    public final int code;
    public final String message;

    public StatusLine2(Protocol protocol, int code, String message) {
        this.protocol = protocol;
        this.code = code;
        this.message = message;
    }

    public static StatusLine2 parse(String statusLine) {
        try {
            int codeStart;
            Protocol httpProtocol;
            if (statusLine.startsWith(StringDecoder.decode(""))) {
                // In this form index 8 must be a space and index 7 holds the minor version digit,
                // so the code starts at index 9.
                if (statusLine.length() < 9 || statusLine.charAt(8) != ' ') {
                    throw new ProtocolException(StringDecoder.decode("") + statusLine);
                }
                codeStart = 9;
                // Subtracting 48 turns an ASCII digit into its value, so '1' gives 1 and selects
                // HTTP_1_1.
                int minorVersion = statusLine.charAt(7) - 48;
                if (minorVersion == 0) {
                    httpProtocol = Protocol.HTTP_1_0;
                } else if (minorVersion == 1) {
                    httpProtocol = Protocol.HTTP_1_1;
                } else {
                    throw new ProtocolException(StringDecoder.decode("") + statusLine);
                }
            } else if (statusLine.startsWith(StringDecoder.decode(""))) {
                // This shorter prefix has no version digit, so it is read as HTTP/1.0 with the
                // code starting at index 4.
                codeStart = 4;
                httpProtocol = Protocol.HTTP_1_0;
            } else {
                throw new ProtocolException(StringDecoder.decode("") + statusLine);
            }
            if (statusLine.length() >= codeStart + 3) {
                String reasonPhrase = "";
                try {
                    int statusCode = Integer.parseInt(statusLine.substring(codeStart, codeStart + 3));
                    // Example: with the code at 9, a 12-character line gives an empty phrase,
                    // while in a longer line the 13th character must be a space and the phrase
                    // starts at index 13.
                    if (statusLine.length() > codeStart + 3) {
                        if (statusLine.charAt(codeStart + 3) == ' ') {
                            reasonPhrase = statusLine.substring(codeStart + 4);
                        } else {
                            throw new ProtocolException(StringDecoder.decode("") + statusLine);
                        }
                    }
                    return new StatusLine2(httpProtocol, statusCode, reasonPhrase);
                } catch (NumberFormatException unused) {
                    throw new ProtocolException(StringDecoder.decode("") + statusLine);
                }
            } else {
                throw new ProtocolException(StringDecoder.decode("") + statusLine);
            }
        } catch (Throwable thrown) {
            // Each ProtocolException, and any other throwable such as the NullPointerException
            // from a null line, leaves parse unchanged through rethrow.
            throw rethrow(thrown);
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.protocol == Protocol.HTTP_1_0 ? StringDecoder.decode("") : StringDecoder.decode(""));
        sb.append(' ');
        sb.append(this.code);
        // Parsed lines always carry a non-null message, so even an empty phrase adds the trailing
        // space.
        if (this.message != null) {
            sb.append(' ');
            sb.append(this.message);
        }
        return sb.toString();
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
