package com.renratec.download;

import java.lang.ref.WeakReference;

/** A connection's reference to a stream allocation, with where the call started, to report a leak. */
final class CallTrace extends WeakReference<StreamAllocation> {
    final Object callStackTrace;

    CallTrace(StreamAllocation referent, Object callStackTrace) {
        super(referent);
        this.callStackTrace = callStackTrace;
    }
}
