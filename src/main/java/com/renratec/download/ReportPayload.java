package com.renratec.download;

import java.util.Map;

/** What the host app tells the crash reports about itself; the app hands it to SdkInitializer.init. */
public interface ReportPayload {
    /** The app id that reports are filed under. */
    String getLabel();

    String getChannel();

    String getDeviceId();

    /** The app's own fields for each report, or null. */
    Map<String, Object> getKeys();
}
