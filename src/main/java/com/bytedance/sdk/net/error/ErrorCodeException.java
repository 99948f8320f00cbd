/*
 * An IOException that carries an HTTP/2 ErrorCode in a public field. Its message is a fixed
 * decoded prefix followed by the code.
 */
package com.bytedance.sdk.net.error;

import com.renratec.download.StringDecoder;

import java.io.IOException;
import okhttp3.internal.http2.ErrorCode;

/**
 * Thrown with an {@link ErrorCode}.
 */
public final class ErrorCodeException extends IOException {
    public final ErrorCode errorCode;

    public ErrorCodeException(ErrorCode errorCode) {
        super(StringDecoder.decode("FBxDAxMYUxxLS0caVBUXAUlL") + errorCode);
        this.errorCode = errorCode;
    }
}
