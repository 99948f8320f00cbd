package com.renratec.download;

public final class StringHolder {
  public String value;

  public StringHolder() {}
}
