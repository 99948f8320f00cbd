// Download library internal (stand-in): the download error that removing a task's stored record may throw.
package com.ss.android.socialbase.downloader.e;

public class e extends a {
}
