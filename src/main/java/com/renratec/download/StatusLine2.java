package com.renratec.download;

import okhttp3.Protocol;

import java.net.ProtocolException;

public final class StatusLine2 {
    public final Protocol protocol;
    public final int code;
    public final String message;

    public StatusLine2(Protocol wVar, int i, String str) {
        this.protocol = wVar;
        this.code = i;
        this.message = str;
    }

    public static StatusLine2 parse(String str) {
        try {
            int i;
            Protocol wVar;
            if (str.startsWith(StringDecoder.decode(""))) {
                if (str.length() < 9 || str.charAt(8) != ' ') {
                    throw new ProtocolException(StringDecoder.decode("") + str);
                }
                i = 9;
                int charAt = str.charAt(7) - 48;
                if (charAt == 0) {
                    wVar = Protocol.HTTP_1_0;
                } else if (charAt == 1) {
                    wVar = Protocol.HTTP_1_1;
                } else {
                    throw new ProtocolException(StringDecoder.decode("") + str);
                }
            } else if (str.startsWith(StringDecoder.decode(""))) {
                i = 4;
                wVar = Protocol.HTTP_1_0;
            } else {
                throw new ProtocolException(StringDecoder.decode("") + str);
            }
            if (str.length() >= i + 3) {
                String str2 = "";
                try {
                    int parseInt = Integer.parseInt(str.substring(i, i + 3));
                    if (str.length() > i + 3) {
                        if (str.charAt(i + 3) == ' ') {
                            str2 = str.substring(i + 4);
                        } else {
                            throw new ProtocolException(StringDecoder.decode("") + str);
                        }
                    }
                    return new StatusLine2(wVar, parseInt, str2);
                } catch (NumberFormatException unused) {
                    throw new ProtocolException(StringDecoder.decode("") + str);
                }
            } else {
                throw new ProtocolException(StringDecoder.decode("") + str);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.protocol == Protocol.HTTP_1_0 ? StringDecoder.decode("") : StringDecoder.decode(""));
        sb.append(' ');
        sb.append(this.code);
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
