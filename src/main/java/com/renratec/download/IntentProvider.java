/*
 * Hands out an Intent on request to whoever holds an implementation.
 */
package com.renratec.download;

import android.content.Intent;

public interface IntentProvider {
    Intent getIntent();
}
