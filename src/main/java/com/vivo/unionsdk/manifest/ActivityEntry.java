/*
 * Holds one activity or receiver entry from either source, its name plus a theme resource id and
 * its intent filters, so that a manifest entry and a package entry can be compared by theme and by
 * filter.
 */
package com.vivo.unionsdk.manifest;

import android.content.IntentFilter;

import com.renratec.download.StringDecoder;

import java.util.ArrayList;

public class ActivityEntry extends ComponentEntry {
    private ArrayList filters = new ArrayList();
    private int theme;

    public ActivityEntry(String str) {
        super(str);
    }

    @Override // com.vivo.unionsdk.manifest.ComponentEntry
    public String toString() {
        return StringDecoder.decode("") + getName() + StringDecoder.decode("") + this.filters + StringDecoder.decode("");
    }

    public ArrayList getFilters() {
        return this.filters;
    }

    public int getTheme() {
        return this.theme;
    }

    public void setTheme(int i) {
        this.theme = i;
    }

    /**
     * Null filters are dropped, so the list never holds null.
     */
    public void addFilter(IntentFilter intentFilter) {
        if (intentFilter != null) {
            this.filters.add(intentFilter);
        }
    }
}
