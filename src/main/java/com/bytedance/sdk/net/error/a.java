package com.bytedance.sdk.net.error;

import java.io.IOException;

/** Thrown when a shared connection is shut down before the request went out, so that it may be retried. */
public final class a extends IOException {
    public a() {
    }
}
