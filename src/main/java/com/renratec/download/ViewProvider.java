/*
 * Returns a View on request; the nested Callback is an empty type with no methods.
 */
package com.renratec.download;

import android.view.View;

public interface ViewProvider {
    View getView();

    interface Callback {
    }
}
