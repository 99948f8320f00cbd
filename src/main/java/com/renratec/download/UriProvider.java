package com.renratec.download;

import android.net.Uri;

/** Hands the installer a content uri for a downloaded file when no resolver gives one. */
public interface UriProvider {
    Uri getUri();
}
