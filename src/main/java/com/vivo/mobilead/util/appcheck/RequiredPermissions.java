package com.vivo.mobilead.util.appcheck;

import com.shield.download.StringDecoder;

public class RequiredPermissions {

    public static final String[] permissions = new String[] {
        StringDecoder.decode(""),
        StringDecoder.decode("")

    };

}
