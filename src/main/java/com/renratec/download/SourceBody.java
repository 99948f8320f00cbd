package com.renratec.download;

public final class SourceBody extends ResponseBody {

    private final String contentType;
    private final long length;
    private final BufferedSource2 source;

    public SourceBody(String contentType, long length, BufferedSource2 source) {
        this.contentType = contentType;
        this.length = length;
        this.source = source;
    }

    @Override
    public final long contentLength() {
        return length;
    }

    @Override
    public final BufferedSource2 source() {
        return source;
    }
}
