package com.renratec.download;

public final class ConfigCache$1 implements ConfigProvider2 {
    final ConfigCache config;

    public ConfigCache$1(ConfigCache configCache) {
        this.config = configCache;
    }

    @Override
    public final String resolve(String str) {
        return this.config.resolve(str);
    }
}
