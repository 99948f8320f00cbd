// Download library internal (stand-in): the asynchronous handling state that a download model holds (ޛ);
// the states that the task manager and the status handler set.
package com.ss.android.socialbase.downloader.b;

public enum a {
    ؠ, ހ, ށ, ނ
}
