package com.renratec.download;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import okhttp3.internal.Util;

public final class HttpDate {

  private static final String[] fallbackPatterns = new String[] {
      XorCipher.decode("",""),
          XorCipher.decode("",""),
          XorCipher.decode("",""),
          XorCipher.decode("",""),
          XorCipher.decode("",""),
          XorCipher.decode("",""),
          XorCipher.decode("",""),
          XorCipher.decode("",""),
          XorCipher.decode("",""),
          XorCipher.decode("",""),
          XorCipher.decode("",""),
          XorCipher.decode("",""),
          XorCipher.decode("",""),
          XorCipher.decode("",""),
          XorCipher.decode("",""),
  };

  private static final ThreadLocal<DateFormat> threadLocalFormat = new ThreadLocal<DateFormat>() {
    @Override protected DateFormat initialValue() {
      DateFormat format = new SimpleDateFormat(XorCipher.decode("",""), Locale.US);
      format.setLenient(false);
      format.setTimeZone(Util.UTC);
      return format;
    }
  };

  public static String format(Date d) {
    return threadLocalFormat.get().format(d);
  }

  private static final DateFormat[] fallbackFormats = new DateFormat[fallbackPatterns.length];

  public static Date parse(String value) {
    if (value.length() == 0) {
      return null;
    }

    ParsePosition position = new ParsePosition(0);
    Date result = threadLocalFormat.get().parse(value, position);
    if (position.getIndex() == value.length()) {
      return result;
    }

    synchronized (fallbackPatterns) {
      for (int i = 0, count = fallbackPatterns.length; i < count; i++) {
        DateFormat fallbackFormat  = fallbackFormats[i];
        if (fallbackFormat == null) {
          fallbackFormat = new SimpleDateFormat(fallbackPatterns[i], Locale.US);
          fallbackFormat.setTimeZone(Util.UTC);
          fallbackFormats[i] = fallbackFormat;
        }
        position.setIndex(0);
        result = fallbackFormat.parse(value, position);
        if (position.getIndex() != 0) {
          return result;
        }
      }
    }

    return null;
  }
}
