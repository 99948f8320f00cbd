/*
 * Declares one query mapping a title and a task list to a Store.
 */
package com.renratec.download;

import com.ss.android.socialbase.downloader.model.e;

import java.util.List;

public interface IDownloadQuery {
    Store query(String title, List<e> downloadTask);

}
