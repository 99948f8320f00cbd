package com.renratec.download;

/**
 * A native ad whose page always opens in the plain landing page.
 */
public interface SpecialAdContent extends AdContent {
}
