/*
 * Identifies the device ROM once and caches the result in static fields. matchesRom tries several
 * system properties, each read by running a command, then manufacturer substrings, then
 * Build.DISPLAY, and finally falls back to the upper-cased manufacturer. The first hit sets
 * cachedRom and, for named ROMs, romTag. Later calls compare against cachedRom without probing
 * again. The is* helpers compare the cached name with fixed decoded names, and the vendor helpers
 * read and cache one further property.
 */
package com.renratec.download;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public final class RomDetector2 {
   /**
    * Set only when a property, manufacturer or display test matches; the final manufacturer
    * fallback leaves it unchanged.
    */
   public static String romTag;
   static String cachedRom;
   /**
    * Holds the last probed property value; the display and fallback branches overwrite it with
    * text that did not come from a property.
    */
   private static String propValue;
   private static String vendorProp;

   public static boolean isRomDefault() {
      return matchesRom(StringDecoder.decode(""));
   }

   /**
    * Each property branch checks only that the value is non-empty, so when several properties are
    * set, the order of the probes decides the result. Comparison uses case-sensitive equals, and a
    * null rom gives false.
    */
   public static boolean matchesRom(String rom) {
      if (cachedRom != null) {
         return cachedRom.equals(rom);
      } else {
         // On the first call, up to seven property reads may run, each starting its own process.
         propValue = readSystemProp(StringDecoder.decode(""));
         if (!TextUtils.isEmpty(propValue)) {
            cachedRom = StringDecoder.decode("");
            romTag = StringDecoder.decode("");
            return cachedRom.equals(rom);
         } else {
            propValue = readSystemProp(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(propValue)) {
               cachedRom = StringDecoder.decode("");
               romTag = StringDecoder.decode("");
               return cachedRom.equals(rom);
            } else {
               propValue = readSystemProp(StringDecoder.decode(""));
               if (!TextUtils.isEmpty(propValue)) {
                  cachedRom = StringDecoder.decode("");
                  romTag = StringDecoder.decode("");
                  return cachedRom.equals(rom);
               } else {
                  propValue = readSystemProp(StringDecoder.decode(""));
                  if (!TextUtils.isEmpty(propValue)) {
                     cachedRom = StringDecoder.decode("");
                     romTag = StringDecoder.decode("");
                     return cachedRom.equals(rom);
                  } else {
                     propValue = readSystemProp(StringDecoder.decode(""));
                     if (!TextUtils.isEmpty(propValue)) {
                        cachedRom = StringDecoder.decode("");
                        romTag = StringDecoder.decode("");
                        return cachedRom.equals(rom);
                     } else {
                        propValue = readSystemProp(StringDecoder.decode(""));
                        if (!TextUtils.isEmpty(propValue)) {
                           cachedRom = StringDecoder.decode("");
                           romTag = StringDecoder.decode("");
                           return cachedRom.equals(rom);
                        } else {
                           propValue = readSystemProp(StringDecoder.decode(""));
                           if (!TextUtils.isEmpty(propValue)) {
                              cachedRom = StringDecoder.decode("");
                              romTag = StringDecoder.decode("");
                              return cachedRom.equals(rom);
                           } else if (getManufacturer().toUpperCase().contains(StringDecoder.decode(""))) {
                              cachedRom = StringDecoder.decode("");
                              romTag = StringDecoder.decode("");
                              return cachedRom.equals(rom);
                           } else if (getManufacturer().toUpperCase().contains(StringDecoder.decode(""))) {
                              cachedRom = StringDecoder.decode("");
                              romTag = StringDecoder.decode("");
                              return cachedRom.equals(rom);
                           } else if (getManufacturer().toLowerCase().contains(StringDecoder.decode(""))) {
                              cachedRom = StringDecoder.decode("");
                              romTag = StringDecoder.decode("");
                              return cachedRom.equals(rom);
                           } else {
                              // Build.DISPLAY is the last named test. If it fails, cachedRom
                              // becomes the upper-cased manufacturer, which can be any text.
                              propValue = Build.DISPLAY;
                              if (propValue.toUpperCase().contains(StringDecoder.decode(""))) {
                                 cachedRom = StringDecoder.decode("");
                                 romTag = StringDecoder.decode("");
                              } else {
                                 propValue = StringDecoder.decode("");
                                 cachedRom = Build.MANUFACTURER.toUpperCase();
                              }

                              return cachedRom.equals(rom);
                           }
                        }
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Runs a decoded command prefix followed by name and returns the first output line. It returns
    * null when starting the process or reading fails, or when there is no output. The process is
    * destroyed in every case.
    */
   static String readSystemProp(String name) {
      BufferedReader reader = null;
      Process process = null;
      String line;
      try {
         process = Runtime.getRuntime().exec(StringDecoder.decode("") + name);
         reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
         line = reader.readLine();
         reader.close();
      } catch (Throwable e) {
         if (reader != null) {
            try {
               reader.close();
            } catch (IOException closeError) {
               closeError.printStackTrace();
            }
         }
         return null;
      } finally {
         if (process != null) {
            process.destroy();
         }
      }
      try {
         reader.close();
      } catch (IOException e) {
         e.printStackTrace();
      }
      return line;
   }

   public static boolean isSpecialRom() {
      return matchesRom(StringDecoder.decode(""));
   }

   public static boolean isKnownRom() {
      return matchesRom(StringDecoder.decode(""));
   }

   public static boolean isRomVariantC() {
      return matchesRom(StringDecoder.decode(""));
   }

   public static String getRomName() {
      if (cachedRom == null) {
         // The empty-name comparison is discarded; the call only fills the cache.
         matchesRom("");
      }

      return cachedRom;
   }

   public static String getRomProp() {
      if (propValue == null) {
         // propValue is filled as a side effect of detection.
         matchesRom("");
      }

      return propValue;
   }

   public static boolean isVendorFlagA() {
      loadVendorProp();
      // Exact, case-sensitive match against the cached vendor value.
      return StringDecoder.decode("").equals(vendorProp);
   }

   public static boolean isVendorFlagB() {
      loadVendorProp();
      return StringDecoder.decode("").equals(vendorProp);
   }

   private static String getManufacturer() {
      return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.trim();
   }

   /**
    * The property is read once; a null or failed read is stored as an empty string, so it is not
    * read again.
    */
   private static void loadVendorProp() {
      if (vendorProp == null) {
         try {
            vendorProp = readSystemProp(StringDecoder.decode(""));
         } catch (Exception e) {
            e.printStackTrace();
         }

         String value = vendorProp;
         if (value == null) {
            value = "";
         }

         vendorProp = value;
      }

   }
}
