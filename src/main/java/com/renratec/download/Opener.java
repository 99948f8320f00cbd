package com.renratec.download;

public interface Opener {
    Sink2 open();
}
