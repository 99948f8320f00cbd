package com.renratec.download;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class ResourceHelper {
   private static String packageName;
   private static Resources resources;

   private static int getIdentifier(Context context, String name, String type) {
      if (resources == null) {
         resources = context.getResources();
      }

      Resources res = resources;
      String pkg;
      if (packageName == null) {
         pkg = context.getPackageName();
         packageName = pkg;
      } else {
         pkg = packageName;
      }

      return res.getIdentifier(name, type, pkg);
   }

   public static String getString(Context context, String name) {
      return context.getResources().getString(getStringId(context, name));
   }

   public static int getStringId(Context context, String name) {
      return getIdentifier(context, name, StringDecoder.decode(""));
   }

   public static Drawable getDrawable2(Context context, String name) {
      return context.getResources().getDrawable(getDrawableId(context, name));
   }

   public static int getDrawableId(Context context, String name) {
      return getIdentifier(context, name, StringDecoder.decode(""));
   }

   public static int getViewId(Context context, String name) {
      return getIdentifier(context, name, StringDecoder.decode(""));
   }

   public static int getAnimId(Context context, String name) {
      return getIdentifier(context, name, StringDecoder.decode(""));
   }

   public static int getRawId(Context context, String name) {
      return getIdentifier(context, name, StringDecoder.decode(""));
   }

   public static int getMenuId(Context context, String name) {
      return getIdentifier(context, name, StringDecoder.decode(""));
   }

   public static int getColor2(Context context, String name) {
      return context.getResources().getColor(getColorId(context, name));
   }

   public static int getColorId(Context context, String name) {
      return getIdentifier(context, name, StringDecoder.decode(""));
   }

   public static int getInt(Context context, String name) {
      return context.getResources().getInteger(getIdentifier(context, name, StringDecoder.decode("")));
   }
}
