/*
 * Sends one download status event to every registered listener, mapping an integer action code to
 * the matching callback. Calls not marked as user actions are ignored.
 */
package com.renratec.download;

import android.util.SparseArray;

import com.ss.android.socialbase.downloader.e.a;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public final class TaskActionDispatcher {
	
	public static void dispatch(int action, SparseArray<DownloadStatusListener> listeners, boolean userAction, DownloadInfo info, a error) {
		
		if (!userAction) {
			return;
		}

		try {
			if (listeners == null || listeners.size() <= 0) {
				return;
			}

			// Cloning under the listeners' own lock means callbacks run without that lock held. A
			// listener can therefore add or remove entries while it is being notified.
			SparseArray<DownloadStatusListener> snapshot;
			synchronized (listeners) {
				snapshot = listeners.clone();
			}
			
			for (int i = 0; i < snapshot.size(); i++) {
				final int key = snapshot.keyAt(i);
				DownloadStatusListener l = snapshot.get(key);
				if (l == null) {
					continue;
				}

				// Code 3 and any unlisted code do nothing. For -7, DownloadLogger's static method
				// is called only for listeners that are DownloadLogger instances.
				switch (action) {
					case 1:
						l.onDownloadPrepare(info);
						break;
					case 2:
						l.onDownloadStart(info);
						break;
					case 4:
						l.onDownloadPause(info);
						break;
					case 5:
						l.onDownloadError(info, error);
						break;
					case 6:
						l.onDownloadProgress(info);
						break;
					case 7:
						l.onPauseError(info, error);
						break;
					case -1:
						l.onPrepareError(info, error);
						break;
					case -2:
					case -5:
						// -5 与 -2 处理相同
						l.onDownloadSuccess(info);
						break;
					case -3:
						l.onDownloadCancel(info);
						break;
					case -4:
						l.onDownloadRetry(info);
						break;
					case -6:
						l.onDownloadDelete(info);
						break;
					case -7:
						if (l instanceof DownloadLogger) {
							DownloadLogger.logStart(info);
						}
						break;
					default:
						break;
				}
			}
		} catch (Throwable e) {
			// An exception thrown by one listener stops notification of the remaining listeners,
			// and the exception is only printed.
			e.printStackTrace();
		}
	}
}
