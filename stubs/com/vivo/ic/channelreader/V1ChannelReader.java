package com.vivo.ic.channelreader;

import com.vivo.ic.channelunit.item.ChannalInfo;

import java.io.File;

/**
 * Stand-in for the channel reader of v1-signed APKs: the channel is the APK's zip comment.
 */
public final class V1ChannelReader {
    public static ChannalInfo readChannel(File apk, String packageName) {
        try {
            return new ChannalInfo(ApkFile.readComment(apk), null);
        } catch (Exception e) {
            return new ChannalInfo(null, e);
        }
    }
}
