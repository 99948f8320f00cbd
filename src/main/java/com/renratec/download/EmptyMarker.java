package com.renratec.download;

public interface EmptyMarker {
    public static final EmptyMarker INSTANCE = new EmptyMarker() {
    };
}
