// Download library internal (stand-in): the download error when the task's network policy forbids the
// current network.
package com.ss.android.socialbase.downloader.e;

public class d extends a {
    public d() {
    }
}
