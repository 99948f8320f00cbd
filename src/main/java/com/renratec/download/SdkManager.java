package com.renratec.download;

import android.content.Context;

@Deprecated
public class SdkManager {
  private static final SdkBuilder builder = new SdkBuilderImpl();

  private SdkManager() {
  }

  static SdkBuilder getBuilder() {
    return builder;
  }

  public static SdkBuilder initialize(Context context, boolean useLegacy) {
    if (useLegacy) {
      ProviderPrefs.putBoolean(StringDecoder.decode(""), StringDecoder.decode(""), Boolean.TRUE);
      FeatureFlags2.value = true;
      FeatureFlags2.loaded = true;
    }
    AppLogBootstrap.initServices(context);
    return builder;
  }
}
