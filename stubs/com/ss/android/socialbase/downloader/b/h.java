// Download library internal (stand-in): the kind of a task's listener (֏ main, ؠ notification, ހ sub); its
// ordinal crosses the download service's binder.
package com.ss.android.socialbase.downloader.b;

public enum h {
    ֏, ؠ, ހ
}
