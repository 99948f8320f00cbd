package com.renratec.download;

import android.os.IInterface;

/**
 * A listener of the video screen in another process, kept in the screen's RemoteCallbackList.
 */
public interface RemoteAdListener extends IInterface {
}
