/*
 * Argument checks that throw IllegalArgumentException with the given message through fail, even
 * when checkNotNull gets null.
 */
package com.renratec.download;

import android.text.TextUtils;

public final class Preconditions {
    public static void checkNotNull(Object object, String message){
       if (object == null){
           fail(message);
       }
    }
    public static void fail(String message){
        throw new IllegalArgumentException(message);
    }
    public static void checkNotEmpty(String string, String message){
      // TextUtils.isEmpty treats both null and a zero-length string as empty.
      if (TextUtils.isEmpty(string)){
          fail(message);
      }
    }

    public static void checkArgument(boolean expression, String errorMessage) {
        if (!expression) {
            fail(errorMessage);
        }
    }
}
