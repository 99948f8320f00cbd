package com.renratec.download;

/** The download manager's settings factory slot (ConfigStore.configFactory). */
public interface ConfigFactory {
}
