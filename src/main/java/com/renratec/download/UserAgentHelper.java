/*
 * Builds a fixed user-agent string once, when the class loads, from the Build fields of the
 * device. The release version appears in two places. The model segment is added only when the
 * version codename matches a set constant, and the build id segment only when it is non-empty.
 */
package com.renratec.download;

import android.os.Build;
import android.text.TextUtils;

public final class UserAgentHelper {
    public static final String USER_AGENT;

    static {
        StringBuilder stringBuilder = new StringBuilder();

        boolean hasRelease = !TextUtils.isEmpty(Build.VERSION.RELEASE);
        boolean hasId = !TextUtils.isEmpty(Build.ID);
        // The model is included only when CODENAME equals this constant and MODEL is non-empty.
        boolean hasModel = StringDecoder.decode("").equals(Build.VERSION.CODENAME) && !TextUtils.isEmpty(Build.MODEL);
        stringBuilder.append(StringDecoder.decode(""));
        if (hasRelease) {
            stringBuilder.append(StringDecoder.decode(""));
            stringBuilder.append(Build.VERSION.RELEASE);
        }
        stringBuilder.append(StringDecoder.decode(""));
        if (hasRelease) {
            stringBuilder.append(" ");
            stringBuilder.append(Build.VERSION.RELEASE);
        }
        // The whole model and id section is left out when neither value applies.
        if (hasModel || hasId) {
            stringBuilder.append(StringDecoder.decode(""));
            if (hasModel) {
                stringBuilder.append(" ");
                stringBuilder.append(Build.MODEL);
            }
            if (hasId) {
                stringBuilder.append(StringDecoder.decode(""));
                stringBuilder.append(Build.ID);
            }
        }
        stringBuilder.append(StringDecoder.decode(""));

        USER_AGENT = stringBuilder.toString();
    }
}
