/*
 * A read-only description of a download task, queried for its source and mirror URLs, save
 * location, byte counts, checksum, headers, state flags, display text and JSON forms. It holds no
 * state and requires no order of calls.
 */
package com.renratec.download;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public interface TaskInfo {
    String getUrl();
    List<String> getMirrorUrls();
    String getSavePath();
    long getTotalBytes();
    long getCurrentBytes();
    String getChecksum();
    String getFileName();
    Map<String, String> getHeaders();
    boolean isCompleted();
    boolean isPaused();
    boolean isSilent();

    String getMimeType();
    String getEtag();
    JSONObject toJson();
    boolean supportsRange();
    int getPriority();

    String getPackageName();
    boolean isNotifyEnabled();
    String getTitle();
    String getDescription();
    ReportInfo getConfig();

    List<String> getSegmentPaths();
    JSONObject toExtraJson();
    int getRetryCount();

    StringHolder getListener();
    boolean isForeground();
    UriResolver getError();
    String getIconUrl();
    boolean isAutoResume();
}
