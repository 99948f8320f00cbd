// Download library internal (stand-in): a second state that a download model holds (ࢪ); the status handler
// moves ހ to ށ when a download ends.
package com.ss.android.socialbase.downloader.b;

public enum b {
    ހ, ށ
}
