package com.renratec.download;

public interface EventLogger3 {
    void logEvent(long categoryId, String key, String detail);
    void logInfo(long categoryId, long eventType, String key, String detail);
    void logMessage(String title, String message);
    void logError(long categoryId, long eventType, String key, String detail);
    void logWarning(long categoryId, long eventType, String key, String detail);
    void flush();
}
