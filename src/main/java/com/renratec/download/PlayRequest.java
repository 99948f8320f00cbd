package com.renratec.download;

/**
 * What a video controller asks its player to play: the video's address, its cache key, the slot it
 * plays for and the kind of source (1: the ad's video).
 */
public final class PlayRequest {
    public String url;
    public String videoKey;
    public String tag;
    public int type;
}
