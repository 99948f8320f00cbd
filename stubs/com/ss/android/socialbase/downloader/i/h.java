// Download library internal (stand-in): the network speed level that NetworkSpeedMonitor estimates
// (֏ under 150 kbps, ؠ under 550 kbps, ހ under 2 Mbps, ށ above, ނ not known yet).
package com.ss.android.socialbase.downloader.i;

public enum h {
    ֏, ؠ, ހ, ށ, ނ
}
