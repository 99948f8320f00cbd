package com.renratec.download;

import java.util.HashSet;
import java.util.Set;

public final class ReservedHeaders {
  private static final Set<String> reservedNames = new HashSet<String>();

  public static Set<String> getReservedNames() {
    return reservedNames;
  }

  static {
      reservedNames.add(StringDecoder.decode(""));
      reservedNames.add(StringDecoder.decode(""));
      reservedNames.add(StringDecoder.decode(""));
      reservedNames.add(StringDecoder.decode(""));
      reservedNames.add(StringDecoder.decode(""));
      reservedNames.add(StringDecoder.decode(""));
      reservedNames.add(StringDecoder.decode(""));
      reservedNames.add(StringDecoder.decode(""));
      reservedNames.add(StringDecoder.decode(""));
      reservedNames.add(StringDecoder.decode(""));
      reservedNames.add(StringDecoder.decode(""));
      reservedNames.add(StringDecoder.decode(""));
      reservedNames.add(StringDecoder.decode(""));
      reservedNames.add(StringDecoder.decode(""));
      reservedNames.add(StringDecoder.decode(""));
      reservedNames.add(StringDecoder.decode(""));
      reservedNames.add(StringDecoder.decode(""));
      reservedNames.add(StringDecoder.decode(""));
      reservedNames.add(StringDecoder.decode(""));
      reservedNames.add(StringDecoder.decode(""));
      reservedNames.add(StringDecoder.decode(""));
      reservedNames.add(StringDecoder.decode(""));
      reservedNames.add(StringDecoder.decode(""));
      reservedNames.add(StringDecoder.decode(""));
      reservedNames.add(StringDecoder.decode(""));
      reservedNames.add(StringDecoder.decode(""));
      reservedNames.add(StringDecoder.decode(""));
      reservedNames.add(StringDecoder.decode(""));
      reservedNames.add(StringDecoder.decode(""));
      reservedNames.add(StringDecoder.decode(""));
      reservedNames.add(StringDecoder.decode(""));
      reservedNames.add(StringDecoder.decode(""));
      reservedNames.add(StringDecoder.decode(""));
  }
}
