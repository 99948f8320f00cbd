package com.renratec.download;

public final class Options extends BaseOptions {

    public interface Listener {
    }
}
