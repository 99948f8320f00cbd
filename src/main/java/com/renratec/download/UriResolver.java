package com.renratec.download;

import android.net.Uri;

public interface UriResolver {
    Uri resolve(String str, String str1);
}
