package com.renratec.download;

public interface KeyProvider {

    String getKey();
}
