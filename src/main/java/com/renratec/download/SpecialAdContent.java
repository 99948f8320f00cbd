package com.renratec.download;

/**
 * A loaded ad whose landing page always opens in the plain landing page screen.
 */
public interface SpecialAdContent extends AdContent {
}
