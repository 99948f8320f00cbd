package com.renratec.download;

/**
 * A dislike prompt: shown on request, it tells its listener which reason was picked.
 */
public interface ActionCallback {
    void show();

    interface SelectionListener {
        void onSelected(int position, String value);
    }
}
