package com.renratec.download;

/**
 * The controller of an ad's action (its app's download) that ClientFactory hands out; callers
 * know it under this name and as a CallbackHub.
 */
public interface VideoController extends CallbackHub {
}
