package com.renratec.download;

/** Tells of a download's progress outside the ad. */
public interface ProgressNotifer {
}
