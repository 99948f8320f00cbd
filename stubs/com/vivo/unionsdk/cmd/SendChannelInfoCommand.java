package com.vivo.unionsdk.cmd;

/**
 * Stand-in for the union SDK's command that tells the union service the app's channel.
 */
public class SendChannelInfoCommand extends Command {
    public void setParams(String channel) {
        params.put("channel", channel);
    }
}
