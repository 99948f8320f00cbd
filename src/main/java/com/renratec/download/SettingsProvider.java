package com.renratec.download;

import org.json.JSONObject;

/** Hands the download side its settings (ServiceLocator.getSettings). */
public interface SettingsProvider {
    JSONObject load();
}
