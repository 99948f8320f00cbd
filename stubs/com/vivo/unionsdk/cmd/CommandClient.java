package com.vivo.unionsdk.cmd;

import android.util.Log;

/**
 * Stand-in for the union SDK's command channel to the union service. There is no union
 * service on this device: commands are logged and dropped.
 */
public final class CommandClient {
    private static final CommandClient INSTANCE = new CommandClient();

    public static CommandClient getInstance() {
        return INSTANCE;
    }

    public void sendCommandToServer(String packageName, Command command) {
        Log.d("CommandClient", packageName + " " + command.getClass().getSimpleName() + " " + command.getParams());
    }
}
