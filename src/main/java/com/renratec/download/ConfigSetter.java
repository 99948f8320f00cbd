/*
 * Builder-style contract whose setters each return a ConfigSetter, so callers can chain them while
 * supplying collaborators and settings.
 */
package com.renratec.download;

public interface ConfigSetter {
    ConfigSetter setAppInfo(RequestConfig info);

    ConfigSetter setEventSink(EventSink sink);

    ConfigSetter setDialogFactory(DialogFactory factory);

    ConfigSetter setSupplier(BooleanSupplier supplier);

    ConfigSetter setPermissionHandler(PermissionHandler2 handler);

    ConfigSetter setListener(TaskListener2 listener);

    ConfigSetter setSettings(SettingsProvider provider);

    ConfigSetter setName(String name);
}
