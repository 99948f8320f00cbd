// Download library internal (stand-in): the run state of a download task's runner; the task queue sets ހ when
// it takes a runner off.
package com.ss.android.socialbase.downloader.b;

public enum k {
    ހ
}
