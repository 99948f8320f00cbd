/*
 * Holds the process-wide set of lazily created singletons: the application context, several
 * message workers that batch and upload records, a result listener, a task callback, settings and
 * a config cache. The context comes first from a reflected Application and otherwise from the
 * context passed to init. Several getters first check AppStateController.isActive and, while
 * inactive, return a fixed shared instance without caching anything. When active,
 * FeatureFlags2.isLoaded picks between two implementations. Each field is built once under
 * double-checked locking on a volatile field, and reset clears three of them.
 */
package com.renratec.download;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import java.lang.reflect.Method;

public class AppRuntime {
	
	/**
	 * Resolves the Application once, when this nested class is first used. It reflectively calls a
	 * static method on a framework class, then calls a no-argument method on the result. Any
	 * failure is logged and leaves application null.
	 */
	static final class AppContextHolder {
		@SuppressLint("StaticFieldLeak")
		private static volatile Application application = null;

		static {
			try {
				// If this returns null, the getClass call below throws and the catch logs it, so
				// application stays null.
				Object currentApplication = findCurrentApplication();
				Method getApplication = currentApplication.getClass().getMethod(StringDecoder.decode(""));
				application = (Application) getApplication.invoke(currentApplication);
				StringDecoder.decode("");
				Logger2.logNotice(StringDecoder.decode(""));
			} catch (Throwable e) {
				StringDecoder.decode("");
				Logger2.logError(StringDecoder.decode(""), e);
			}
		}

		public static Application getApplication() {
			return application;
		}

		private static Object findCurrentApplication() {
			Object currentApplication = null;
			try {
				Class<?> activityThreadClass = Class.forName(StringDecoder.decode(""));
				Method method = activityThreadClass.getMethod(StringDecoder.decode(""));
				method.setAccessible(true);
				currentApplication = method.invoke(null);
			} catch (Throwable e) {
				StringDecoder.decode("");
				Logger2.logError(StringDecoder.decode(""), e);
			}
			return currentApplication;
		}
	}
	
	/**
	 * Workers and stores built below receive this field's value at the moment they are created. It
	 * therefore needs to be set through init or getAppContext before the first of them is built.
	 */
	@SuppressLint("StaticFieldLeak")
	private static volatile Context appContext;
	private static volatile MessageWorker<EventRecord4> downloadManager;
	private static volatile ResultListener networkManager;
	private static volatile TaskCallback adManager;
	private static volatile AdLoader2<EventRecord4> cacheFactory;
	private static volatile MessageWorker<ReportDispatcher.QueuedReport> primaryManager;
	private static volatile MessageWorker<ReportDispatcher.QueuedReport> secondaryManager;
	private static volatile SdkSettings taskScheduler;
	private static volatile ConfigCache lifecycleManager;

	public static Context getAppContext() {
		// A call without a context can only use the reflected Application. If that also yields
		// nothing, the field stays null and later calls try again.
		if (appContext == null) {
			init(null);
		}
		return appContext;
	}

	public static Context getContext() {
		return getAppContext();
	}

	public static Context getInstance() {
		return getAppContext();
	}

	/**
	 * Binary workers use the default batch configuration with a MessageCallbackWrapper client.
	 * Non-binary workers use the large batch configuration with a SettingsProvider2 client. Both
	 * kinds upload to the given sink through the given converter and share a connectivity check.
	 */
	private static MessageWorker<ReportDispatcher.QueuedReport> createWorker(String sink, String converter, boolean binary) {
		final MessageCallbackWrapper clientWrapper;
		final BatchUploadThread.BatchConfig config;
		if (binary) {
			clientWrapper = new MessageCallbackWrapper(appContext);
			config = BatchUploadThread.BatchConfig.defaultBatchConfig();
		} else {
			config = BatchUploadThread.BatchConfig.largeBatchConfig();
			clientWrapper = new SettingsProvider2(appContext);
		}
		BatchUploadThread.NetworkChecker checker = createChecker(appContext);
		return new MessageWorker<ReportDispatcher.QueuedReport>(new BatchUploader(sink, converter, clientWrapper, config, checker));
	}

	/**
	 * The check resolves its context on every call and falls back to getAppContext when the
	 * captured one was null. A worker made before init can therefore still find a context later.
	 */
	private static BatchUploadThread.NetworkChecker createChecker(final Context context) {
		return new BatchUploadThread.NetworkChecker() {
			@Override
			public final boolean isConnected() {
				return NetworkUtils2.isConnected(context != null ? context : AppRuntime.getAppContext());
			}
		};
	}
	
	/**
	 * Synchronized so that concurrent first calls set appContext only once; once it is set, later
	 * calls ignore their argument. The reflected Application takes priority, and the argument's
	 * application context is used only when reflection gave nothing.
	 */
	public static synchronized void init(Context context) {
		if (appContext == null) {
			if (AppContextHolder.getApplication() != null) {
				try {
					appContext = AppContextHolder.getApplication();
					if (appContext != null) {
						return;
					}
				} catch (Throwable ignored) {}
			}
			if (context != null) {
				appContext = context.getApplicationContext();
			}
		}
	}
	
	/**
	 * Clears only the download worker, the result listener and the task callback, so the next
	 * getter call rebuilds them. The upload workers, cache factory, settings and config cache are
	 * kept.
	 */
	public static void reset() {
		downloadManager = null;
		networkManager = null;
		adManager = null;
	}

	public static MessageWorker<EventRecord4> getDownloadManager() {
		// While inactive, a shared silent worker is returned and nothing is cached, so a later
		// active call still builds the real worker.
		if (!AppStateController.isActive()) {
			return MessageWorker.SilentWorker.getInstance();
		}
		
		// The volatile read skips locking once the worker exists. The second check inside the lock
		// stops two threads from both constructing it.
		if (downloadManager == null) {
			synchronized (AppRuntime.class) {
				if (downloadManager == null) {
					// With feature flags loaded, a MediaEventHandler is used. Otherwise records go
					// to a LogRecordStore and are uploaded in default-sized batches through the
					// shared cache factory.
					downloadManager = FeatureFlags2.isLoaded()
							? new MediaEventHandler()
							: new MessageWorker<EventRecord4>(new LogRecordStore(appContext), getCacheFactory(), BatchUploadThread.BatchConfig.defaultBatchConfig(), createChecker(appContext));
				}
			}
		}
		return downloadManager;
	}
	
	public static MessageWorker<ReportDispatcher.QueuedReport> getPrimaryManager() {
		if (!AppStateController.isActive()) {
			return MessageWorker.EmptyWorker.getInstance();
		}
		
		if (primaryManager == null) {
			synchronized (AppRuntime.class) {
				if (primaryManager == null) {
					// Primary and secondary differ only in the flag passed on. False selects the
					// large-batch settings client, and true selects the default-batch callback
					// client.
					primaryManager = FeatureFlags2.isLoaded()
							? new ResolverNotifier(false)
							: createWorker(StringDecoder.decode(""), StringDecoder.decode(""), false);
				}
			}
		}
		return primaryManager;
	}

	public static MessageWorker<ReportDispatcher.QueuedReport> getSecondaryManager() {
		if (!AppStateController.isActive()) {
			return MessageWorker.EmptyWorker.getInstance();
		}

		if (secondaryManager == null) {
			synchronized (AppRuntime.class) {
				if (secondaryManager == null) {
					secondaryManager = FeatureFlags2.isLoaded()
							? new ResolverNotifier(true)
							: createWorker(StringDecoder.decode(""), StringDecoder.decode(""), true);
				}
			}
		}
		return secondaryManager;
	}

	public static AdLoader2<EventRecord4> getCacheFactory() {
		if (cacheFactory == null) {
			synchronized (AppRuntime.class) {
				if (cacheFactory == null) {
					cacheFactory = new DeviceReporter(appContext);
				}
			}
		}
		return cacheFactory;
	}
	
	public static ResultListener getNetworkManager() {
		if (!AppStateController.isActive()) {
			return TaskScheduler2.getInstance();
		}
		
		if (networkManager == null) {
			// This getter locks on ResultListener.class, and the settings and config cache getters
			// lock on SdkSettings.class. None of them waits on the AppRuntime.class lock the other
			// getters use.
			synchronized (ResultListener.class) {
				if (networkManager == null) {
					networkManager = FeatureFlags2.isLoaded()
							? new NoopResultListener()
							: new TaskScheduler2(appContext, new RecordStore(appContext));
				}
			}
		}
		return networkManager;
	}

	public static SdkSettings getTaskScheduler() {
		if (taskScheduler == null) {
			synchronized (SdkSettings.class) {
				if (taskScheduler == null) {
					taskScheduler = new SdkSettings();
				}
			}
		}
		return taskScheduler;
	}

	public static ConfigCache getLifecycleManager() {
		if (lifecycleManager == null) {
			synchronized (SdkSettings.class) {
				if (lifecycleManager == null) {
					lifecycleManager = new ConfigCache();
					// Registration runs inside the lock right after construction, so the provider
					// receives the context and the adapter once per process.
					ClientProvider.register(getAppContext());
					ClientProvider.register(new ConfigCache.ProviderAdapter(lifecycleManager));
				}
			}
		}
		return lifecycleManager;
	}

	public static TaskCallback getAdManager() {
		if (!AppStateController.isActive()) {
			return ReportDispatcher.getDefault();
		}
		
		if (adManager == null) {
			synchronized (ReportDispatcher.class) {
				if (adManager == null) {
					adManager = FeatureFlags2.isLoaded()
							? new CacheTaskRecorder()
							: new ReportDispatcher();
				}
			}
		}
		return adManager;
	}
}
