package com.renratec.download;

public interface Marker2 {
}
