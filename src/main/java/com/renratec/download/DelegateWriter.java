package com.renratec.download;

/** A response cache handed to a client; its writer is what the cache interceptor asks. */
public final class DelegateWriter {
    final ReportProvider writer;

    public DelegateWriter(ReportProvider writer) {
        this.writer = writer;
    }
}
