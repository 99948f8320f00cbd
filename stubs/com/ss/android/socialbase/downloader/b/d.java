// Download library internal (stand-in): the stage of the download engine's start that SdkContext records
// (ؠ the cache is being loaded, ހ it is loaded).
package com.ss.android.socialbase.downloader.b;

public enum d {
    ؠ, ހ
}
