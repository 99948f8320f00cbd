package com.renratec.download;

public final class TaskInfo2 {
  public String key;
  public String value;
  public String extra;
}
