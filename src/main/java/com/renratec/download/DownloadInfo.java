package com.renratec.download;

public interface DownloadInfo {
     String getId();

     String getVersionName();

     String getDownloadUrl();

     String getPackageName();

     String getMimeType();

     String getIconUrl();

     String getTitle();

     String getSource();

     String getFileName();

     Object getExtra();

     int getStatus();

     boolean isCompleted();

     boolean isPaused();
 }
