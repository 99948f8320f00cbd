package com.vivo.ic.channelreader;

import com.vivo.ic.channelunit.item.ChannalInfo;

import java.io.File;

/**
 * Stand-in for the channel reader of v2-signed APKs: the channel is the value stored in the
 * APK signing block under CHANNEL_ID.
 */
public final class V2ChannelReader {
    public static final int CHANNEL_ID = 0x43484e4c;

    public static ChannalInfo readChannl(File apk, String packageName) {
        try {
            byte[] value = ApkFile.readBlockValue(apk, CHANNEL_ID);
            return new ChannalInfo(value == null ? null : new String(value, "UTF-8"), null);
        } catch (Exception e) {
            return new ChannalInfo(null, e);
        }
    }
}
