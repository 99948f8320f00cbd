package com.renratec.download;

/** Hears what an ad's page reports through the JS bridge: a click on its video and its render result. */
public interface PlayerListener {
    void onVideoEvent(int type, TouchInfo touch);

    void onPerformance(PerformanceSample sample);
}
