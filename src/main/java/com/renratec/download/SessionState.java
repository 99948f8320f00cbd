package com.renratec.download;

/**
 * The video state of an express video ad, as its view hands it out.
 */
public interface SessionState {
}
