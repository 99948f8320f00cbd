package com.renratec.download;

public final class StringHolder {
  public String value;
  public long ownerId;
  public String packageName;

  public StringHolder() {}
}
