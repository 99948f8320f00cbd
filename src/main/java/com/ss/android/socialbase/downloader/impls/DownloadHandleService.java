package com.ss.android.socialbase.downloader.impls;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.renratec.download.DownloadController;
import com.renratec.download.DownloadStore2;
import com.renratec.download.ProxyFactory;
import com.renratec.download.SdkContext;
import com.renratec.download.StringDecoder;

public class DownloadHandleService extends Service{
	
	private static final String TAG = "DownloadHandleService";
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		SdkContext.init(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		if (intent != null) {
			final String action = intent.getAction();
			if (!TextUtils.isEmpty(action)) {
				final int intExtra = intent.getIntExtra(StringDecoder.decode(""), 0);
				if (intExtra != 0) {
					if (action.equals(StringDecoder.decode(""))) {
						SdkContext.getBackgroundExecutor().execute(new Runnable() {
								@Override
								public void run() {
									try {
										DownloadController builder =  DownloadController.getInstance();
										DownloadStore2 engine = builder.getEngine(intExtra);
										if (engine != null) {
											engine.isTaskValid(intExtra);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									
								}
								
							});
					} else if (action.equals(StringDecoder.decode(""))) {
						DownloadController builder =  DownloadController.getInstance();
						if (intExtra != 0) {
							builder.cacheStatus(intExtra, true);
							DownloadStore2 internalEngine = ProxyFactory.createStore(true);
							if (internalEngine != null) {
								internalEngine.resetAll();
							}
						}
					} else if (action.equals(StringDecoder.decode(""))) {
						SdkContext.release();
					}
				}
			}
		}

		return START_NOT_STICKY;
	}
}
