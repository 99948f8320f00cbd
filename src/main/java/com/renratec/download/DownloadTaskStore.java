package com.renratec.download;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;

public interface DownloadTaskStore {
   List<String> loadUrls();

   void saveTasks(List<DownloadInfo> tasks);
}
