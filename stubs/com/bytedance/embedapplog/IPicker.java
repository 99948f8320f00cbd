package com.bytedance.embedapplog;

/** Stand-in for the event SDK's page picker: told when the app comes to the front and when it leaves. */
public interface IPicker {
    void show(boolean shown);
}
