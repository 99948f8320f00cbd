package com.vivo.unionsdk.cmd;

/**
 * Stand-in for the union SDK's command that tells the union service this app came back.
 */
public class ClientReconnectRemoteCommand extends Command {
}
