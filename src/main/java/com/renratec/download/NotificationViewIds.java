package com.renratec.download;

/**
 * The view ids of the download notification's layout, looked up by name.
 */
public final class NotificationViewIds {
    public static int actionButton() {
        return ResourceIds2.getOtherResourceId(StringDecoder.decode(""));
    }

    public static int progressBar() {
        return ResourceIds2.getOtherResourceId(StringDecoder.decode(""));
    }

    public static int doneView() {
        return ResourceIds2.getOtherResourceId(StringDecoder.decode(""));
    }

    public static int stateView() {
        return ResourceIds2.getOtherResourceId(StringDecoder.decode(""));
    }

    public static int sizeView() {
        return ResourceIds2.getOtherResourceId(StringDecoder.decode(""));
    }
}
