package com.renratec.download;

public interface Releasable
{
    void release();
}
