/*
 * Supplies the host app's token, id, channel and version, looks up config values with a default,
 * lists keys and accepts extra values.
 */
package com.renratec.download;

import java.util.Map;

public interface AppInfoProvider {

    public void setExtras(Map<String, ?> extra);

    public String getToken();

    public String getAppId();

    public String getChannel();

    public int getAppVersion();

    public String getConfig(String key, String defaultValue);

    public String[] getKeys();

}
