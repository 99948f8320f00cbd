package com.renratec.download;

/**
 * The native ad that a click came from, as the landing page launcher is handed it.
 */
public interface AdContent {
}
