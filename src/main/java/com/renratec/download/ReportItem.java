package com.renratec.download;

import android.text.TextUtils;

import java.util.List;

public final class ReportItem {
    public List<ReportItem> children;
    public boolean enabled;
    public String name;
    public String value;

    public final boolean isValid() {
        return !TextUtils.isEmpty(this.name) && !TextUtils.isEmpty(this.value);
    }

    public final boolean hasChildren() {
        return this.children != null && !this.children.isEmpty();
    }
}
