package com.renratec.download;

import com.ss.android.socialbase.downloader.e.a;
import com.ss.android.socialbase.downloader.e.e;
import com.ss.android.socialbase.downloader.e.g;
import com.ss.android.socialbase.downloader.model.b;

public interface DownloadStore {

  void persist(Store task);

  void record(DownloadRunnable additionalTaskData);

  b findTask(int id);

  g loadSegment(a chunk, long totalSize);
  g readSegment(a chunk, long totalSize);

  boolean deleteRecord(long id) throws e;

  void updateTask(a task, boolean hasActiveTasks);

  void clearSegments(a bytes);

  void deleteTask(a task);

  boolean hasTask(a task);
}
