package com.renratec.download;

import java.net.ProtocolException;

import okhttp3.Protocol;

/**
 * A parsed response status line: protocol, status code and message.
 */
public final class StatusLine {
  public final  Protocol protocol;
  public final int code;
  public final String message;

  private StatusLine(Protocol protocol, int code, String message) {
    this.protocol = protocol;
    this.code = code;
    this.message = message;
  }

  /** Parses a raw status line. */
  public static StatusLine parse(String statusLine) throws ProtocolException {
    int codeStart;
    int codeEnd;
    Protocol protocol;

    if (statusLine.startsWith(XorCipher.decode("",""))) {
      if (statusLine.length() < 9 || statusLine.charAt(8) != ' ') {
        throw new ProtocolException(XorCipher.decode("","") + statusLine);
      }

      int minorVersion = statusLine.charAt(7) - '0';
      codeStart = 9;
      if (minorVersion == 0) {
        protocol = Protocol.HTTP_1_0;
      } else if (minorVersion == 1) {
        protocol = Protocol.HTTP_1_1;
      } else {
        throw new ProtocolException(XorCipher.decode("","") + statusLine);
      }
    } else if (statusLine.startsWith(XorCipher.decode("",""))) {
      codeStart = 4;
      protocol = Protocol.HTTP_1_0;
    } else {
      throw new ProtocolException(XorCipher.decode("","") + statusLine);
    }

    if (statusLine.length() < codeStart + 3) {
      throw new ProtocolException(XorCipher.decode("","") + statusLine);
    }

    int code;
    try {
      code = Integer.parseInt(statusLine.substring(codeStart, codeEnd = codeStart + 3));
    } catch (NumberFormatException e) {
      throw new ProtocolException(XorCipher.decode("","") + statusLine);
    }

    String message = "";
    if (statusLine.length() > codeEnd) {
      if (statusLine.charAt(codeEnd) != ' ') {
        throw new ProtocolException(XorCipher.decode("","") + statusLine);
      }
      message = statusLine.substring(codeEnd + 1);
    }

    return new StatusLine(protocol, code, message);
  }

  @Override public String toString() {
    StringBuilder result = new StringBuilder();
    result.append(protocol == Protocol.HTTP_1_0 ? XorCipher.decode("","")
        : XorCipher.decode("",""));
    result.append(' ').append(code);

    if (message != null) {
      result.append(' ').append(message);
    }

    return result.toString();
  }
}
