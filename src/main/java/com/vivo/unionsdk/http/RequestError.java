package com.vivo.unionsdk.http;

import com.renratec.download.StringDecoder;

public class RequestError {
    private boolean failed = false;
    private int code = -1;
    private String message;

    public RequestError(int code) {
        this.code = code;
        this.failed = true;
        if (code == 0) {
            message = StringDecoder.decode("");
        }
    }
}
