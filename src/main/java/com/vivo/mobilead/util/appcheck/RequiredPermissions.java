/*
 * Permission names that checkPermissions requires the host manifest to request, checked in order.
 */
package com.vivo.mobilead.util.appcheck;

import com.renratec.download.StringDecoder;

public class RequiredPermissions {

    public static final String[] permissions = new String[] {
        StringDecoder.decode(""),
        StringDecoder.decode("")

    };

}
