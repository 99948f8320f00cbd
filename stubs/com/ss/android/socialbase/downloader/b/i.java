// Download library internal (stand-in): the result of checking a downloaded file against its expected hash
// (֏ matches or nothing to check, ؠ file missing, ހ hash not computed, ށ hash differs).
package com.ss.android.socialbase.downloader.b;

public enum i {
    ֏, ؠ, ހ, ށ
}
