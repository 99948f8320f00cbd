/*
 * Supplies app identity and configuration through AppInfoProvider. Identifiers, channel, version
 * and keys come from decoded constant strings, and the token comes from DeviceIds for the stored
 * context. Configuration is read from and written to the ProviderPrefs store named by prefsName.
 * Reads pass the caller's default through to ProviderPrefs, and writes store each map entry
 * according to its runtime type.
 */
package com.renratec.download;

import android.content.Context;

import java.util.Map;

public final class ConfigStoreImpl implements AppInfoProvider {
   private Context context;
   String prefsName = StringDecoder.decode("");

   public ConfigStoreImpl(Context context) {
      this.context = context;
   }

   @Override
   public final int getAppVersion() {
      // Integer.parseInt throws NumberFormatException if the decoded text is not a whole number.
      return Integer.parseInt(StringDecoder.decode(""));
   }

   @Override
   public final String getConfig(String key, String defaultValue) {
      return ProviderPrefs.getString(this.prefsName, key, defaultValue);
   }

   @Override
   public final void setExtras(Map<String, ?> values) {
      // Values that are not Integer, Long, Float, Boolean or String are skipped, and so are null
      // values. Any failure ends the loop silently, and entries written before it stay stored.
      try {
         for (Map.Entry<String, ?> entry : values.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Integer) {
               ProviderPrefs.putInt(this.prefsName, entry.getKey(), (Integer)value);
            } else if (value instanceof Long) {
               ProviderPrefs.putLong(this.prefsName, entry.getKey(), (Long)value);
            } else if (value instanceof Float) {
               ProviderPrefs.putFloat(this.prefsName, entry.getKey(), (Float)value);
            } else if (value instanceof Boolean) {
               ProviderPrefs.putBoolean(this.prefsName, entry.getKey(), (Boolean)value);
            } else if (value instanceof String) {
               ProviderPrefs.putString(this.prefsName, entry.getKey(), (String)value);
            }
         }
      } catch (Throwable e) {
      }

   }

   @Override
   public final String getAppId() {
      return StringDecoder.decode("");
   }

   @Override
   public final String getChannel() {
      return StringDecoder.decode("");
   }

   @Override
   public final String getToken() {
      return DeviceIds.getDeviceToken(this.context);
   }

   @Override
   public final String[] getKeys() {
      // A new three-element array is built on every call.
      return new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
   }
}
