package com.vivo.mobilead.preload;

/**
 * Stand-in for the vivo SDK's record of a downloaded app waiting to be opened.
 */
public class CacheEntry {
    private String packageName;
    private long addTime;
    private boolean shown;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }
}
