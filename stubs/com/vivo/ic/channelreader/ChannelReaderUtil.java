package com.vivo.ic.channelreader;

import com.vivo.ic.channelunit.item.ChannalInfo;

import java.io.File;

/**
 * Stand-in for the channel reader: where an APK keeps its channel (2: its signing block,
 * 1: its zip comment, -1: nowhere), and the channel itself.
 */
public final class ChannelReaderUtil {
    public static int getMode(File apk, String packageName) {
        if (V2ChannelReader.readChannl(apk, packageName).isRight()) {
            return 2;
        }
        if (V1ChannelReader.readChannel(apk, packageName).isRight()) {
            return 1;
        }
        return -1;
    }

    public static ChannalInfo readChannel(File apk, String packageName) {
        ChannalInfo info = V2ChannelReader.readChannl(apk, packageName);
        return info.isRight() ? info : V1ChannelReader.readChannel(apk, packageName);
    }
}
