package com.renratec.download;

/** DownloadInitializer's ConfigSetter: hands the host's parts to ServiceLocator; listener and name have no reader there and stay here. */
public final class ConfigBuilderImpl implements ConfigSetter {
    TaskListener2 listener;
    String name;

    @Override
    public ConfigSetter setAppInfo(RequestConfig info) {
        ServiceLocator.logger = info;
        return this;
    }

    @Override
    public ConfigSetter setEventSink(EventSink sink) {
        ServiceLocator.progressMonitor = sink;
        return this;
    }

    @Override
    public ConfigSetter setDialogFactory(DialogFactory factory) {
        ServiceLocator.progressNotifer = factory;
        return this;
    }

    @Override
    public ConfigSetter setSupplier(BooleanSupplier supplier) {
        ServiceLocator.eventListener = supplier;
        return this;
    }

    @Override
    public ConfigSetter setPermissionHandler(PermissionHandler2 handler) {
        ServiceLocator.networkPolicy = handler;
        return this;
    }

    @Override
    public ConfigSetter setListener(TaskListener2 listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public ConfigSetter setSettings(SettingsProvider provider) {
        ServiceLocator.settingsProvider = provider;
        return this;
    }

    @Override
    public ConfigSetter setName(String name) {
        this.name = name;
        return this;
    }
}
