package com.bytedance.tea.crash;

/**
 * Stand-in for the crash SDK's report kinds: each kind has the short name that its log lines
 * and processors go by.
 */
public enum c {
    ֏("launch"),
    ؠ("java"),
    ށ("anr"),
    ބ("custom_java"),
    ޅ("all");

    public final String j;

    c(String name) {
        this.j = name;
    }
}
