package com.vivo.unionsdk.cmd;

import com.vivo.sdkplugin.data.SdkEntry;

/**
 * Stand-in for the union SDK's command that restores a sign-in at the union service.
 */
public class RestoreLoginStateCommand extends Command {
    public void setCommandPrams(SdkEntry entry) {
        params.put("id", entry.getId());
    }

    public void addParentParam(SdkEntry parent) {
        params.put("parentId", parent.getId());
    }
}
