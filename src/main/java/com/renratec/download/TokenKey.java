package com.renratec.download;

import java.util.regex.Pattern;

import javax.annotation.Nullable;

public final class TokenKey {
  private static final String PRIMARY_TOKEN = XorCipher.decode("TzNQSwg0XjEaFV5FEEVWUFVMABNJNm4GCQkOFXcTTg==", "gh1frusk*8");
  private static final String SECONDARY_TOKEN = XorCipher.decode("RUBqOFAoWUII", "gh1frusk*8");
  private static final Pattern PRIMARY_PATTERN = Pattern.compile(XorCipher.decode("TzNQSwg0XjEaFV5FEEVWUFVMABNJNm4GCQkOFXcTTkcZPRNYCSoHYldFCEtTVldODB9NQx84LRUIF1dGOkMY", "gh1frusk*8"));
  private static final Pattern SECONDARY_PATTERN = Pattern.compile(XorCipher.decode("XDRCTFpKSUNxWUoScEsoRV5SBxlETBRAVV9YRXRnBxNNGwwoWEIXEFhSGT0TWAkqB2JXRQhLU1ZXTgwfTUMfOC0VCBdXRjpDGBpQXSg1CGVNQRNPW0o=", "gh1frusk*8"));
  private String value;
  
  @Override
  public final boolean equals(@Nullable Object object) {
    return (object instanceof TokenKey) && ((TokenKey)object).value.equals(value);
  }

  @Override
  public final int hashCode() {
    return value.hashCode();
  }

  @Override
  public final String toString() {
    return value;
  }
}
