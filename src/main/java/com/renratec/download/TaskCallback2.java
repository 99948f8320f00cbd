/*
 * Callback contract for a task outcome: onSuccess with no data, or onError with a message.
 */
package com.renratec.download;

public interface TaskCallback2 {
    void onSuccess();

    void onError(String str);
}
