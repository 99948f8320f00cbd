/*
 * Sets up a local video preload cache and a worker thread that sends preload, remove, cancel and
 * clear requests to the SDK's PreloadManager. The singleton's constructor calls start2. start2
 * builds a size-limited file cache under the app cache directory, starts the loopback server's
 * accept thread once, starts the Worker and initializes the cache layer. resolvePreloadUrl
 * rewrites a media URL into a loopback URL served through that server, and returns the original
 * URL whenever the proxy cannot be used. Callers push Task objects through Worker.enqueue, and the
 * worker drains them in a wait/notify loop.
 */
package com.renratec.download;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.params.RemoveTask;
import com.bytedance.sdk.openadsdk.params.cache.b;
import com.bytedance.sdk.openadsdk.params.i;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class PreloadManager {
	public static final boolean DEBUG = Logger2.isEnabled();
	private HashMap<String, Boolean> cacheFlags = new HashMap<>();
	public Worker worker;

	private PreloadManager() {
		if (!start2()) {
			return;
		}
	}

	public static PreloadManager getInstance() {
		return InstanceHolder.instance;
	}

	public final boolean isReady() {
		return worker != null;
	}

	/**
	 * The key is the request's c field when that is non-empty, and its a field otherwise. A
	 * non-empty c is also used directly as the cache name, while an a key is digested first.
	 */
	public static String resolvePreloadUrl(b request) {
		boolean useCache = !TextUtils.isEmpty(request.c);
		String key;
		if (useCache) {
			key = request.c;
		} else {
			key = request.a;
		}

		LoopbackServer server = LoopbackServer.getInstance();
		String[] params = {request.a};

		// Each guard below returns request.a unchanged, so any failure to proxy falls back to the
		// direct URL.
		if (TextUtils.isEmpty(key)) {
			StringDecoder.decode("");
			StringDecoder.decode("");
			return params[0];
		}

		if (server.serverSocket == null) {
			StringDecoder.decode("");
			StringDecoder.decode("");
			return params[0];
		}

		if (server.cache == null) {
			StringDecoder.decode("");
			StringDecoder.decode("");
			return params[0];
		}

		// Only state 1 lets the proxy path be built; any other state returns the direct URL.
		int state = server.state.get();
		if (state != 1) {
			StringDecoder.decode("");
			new StringBuilder().append(StringDecoder.decode("")).append(state);
			return params[0];
		}

		List<String> urls = UrlUtils.toUrlList(params);
		if (urls == null) {
			StringDecoder.decode("");
			StringDecoder.decode("");
			return params[0];
		}

		String proxyPath = i.֏(key, useCache ? key : DigestUtils2.digestString(key), urls);
		if (proxyPath == null) {
			StringDecoder.decode("");
			StringDecoder.decode("");
			return params[0];
		}

		// Joins a fixed prefix, the server's local port, a fixed separator and the proxy path.
		return StringDecoder.decode("") + server.localPort + StringDecoder.decode("") + proxyPath;
	}

	/**
	 * Returns null when external storage is not mounted or the video directory cannot be resolved.
	 * Otherwise the cache sits in a subdirectory of a root folder under the app cache dir, or
	 * directly under the cache dir when no root was made.
	 */
	private static FileCache3 createCache() {
		FileCache3 store = null;

		if (StorageUtils2.isExternalStorageMounted()) {
			File root;
			if (StorageUtils2.isStorageAvailable() && StorageUtils2.isExternalStorageMounted()) {
				File base = StorageUtils2.ensureDir(StorageUtils2.getCacheDir(AppRuntime.getAppContext()));
				String name = StringDecoder.decode("");
				root = new File(base, name);
				StorageUtils2.ensureDir(root);
			} else {
				root = null;
			}

			String dir = StringDecoder.decode("");
			File videoDir;
			if (StorageUtils2.isStorageAvailable() && StorageUtils2.isExternalStorageMounted() && !TextUtils.isEmpty(dir)) {
				File parent = root == null ? StorageUtils2.ensureDir(StorageUtils2.getCacheDir(AppRuntime.getAppContext())) : root;
				videoDir = new File(parent, dir);
				StorageUtils2.ensureDir(videoDir);
			} else {
				videoDir = null;
			}
			if (videoDir == null) {
				return null;
			}

			File cacheDir = new File(videoDir.getPath());
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}

			try {
				store = new FileCache3(cacheDir);
				// Caps the cache at 100 * 1024 * 1024 = 104,857,600 bytes.
				store.maxSize = 100 * 1024 * 1024;
			} catch (IOException e) {
				// If construction fails, store stays null and start2 returns false.
				e.printStackTrace();
			}
		}

		return store;
	}

	/**
	 * Returns true straight away when a worker already exists. The cache must exist before
	 * anything else starts, and the AdInitializer flags are set before init is called with that
	 * cache.
	 */
	public final boolean start2() {
		if (worker != null) {
			return true;
		}

		FileCache3 fileStore = createCache();
		if (fileStore == null) {
			return false;
		}

		AdInitializer.setEnabled();
		AdInitializer.setRegistered();
		AdInitializer.setStateReady();

		LoopbackServer server = LoopbackServer.getInstance();
		// compareAndSet starts at most one accept thread, even if start2 is called again.
		if (server.running.compareAndSet(false, true)) {
			new Thread(server.acceptRunnable).start();
		}

		try {
			worker = new Worker();
			worker.start();

			AdInitializer.init(fileStore, AppRuntime.getAppContext());
			com.bytedance.sdk.openadsdk.params.PreloadManager.getInstance();
		} catch (Exception ignored) {
			return false;
		}

		// Sets the loader's minimum preload size to 10 * 1024 * 1024 - 1 = 10,485,759 bytes, one
		// byte under 10 MiB.
		com.bytedance.sdk.openadsdk.params.PreloadManager.getInstance().defaultMinSize = 10 * 1024 * 1024 - 1;

		if (AdInitializer.debugBuild) {
			StringDecoder.decode("");
			new StringBuilder().append(StringDecoder.decode("")).append(10 * 1024 * 1024 - 1);
		}

		return true;
	}

	/**
	 * Class initialisation builds the singleton, and so runs start2, on the first getInstance
	 * call, and does it only once.
	 */
	static final class InstanceHolder {
		private static final PreloadManager instance = new PreloadManager();
	}

	public final class Worker extends Thread {
		/**
		 * Pool of up to 10 recycled Task objects. offer drops a returned task once the pool is
		 * full.
		 */
		public final Queue<Task> taskPool = new ArrayBlockingQueue<Task>(10);
		private Queue<Task> processing = new LinkedBlockingQueue<Task>();
		private boolean alive = true;
		private Queue<Task> incoming = new LinkedBlockingQueue<Task>();

		/**
		 * Synchronized on the same monitor that run holds, and notify wakes the worker from its
		 * wait.
		 */
		public final synchronized void enqueue(Task task) {
			incoming.add(task);
			notify();
		}

		@Override
		public final void run() {
			// Each pass drains incoming, then processing, then waits, all while holding the
			// monitor. An enqueue call therefore blocks until the worker reaches wait.
			while (alive) {
				synchronized (this) {
					Task task;
					if (!incoming.isEmpty()) {
						while ((task = incoming.poll()) != null) {
							// Copies URL, mode and tag from the request config. A non-empty c
							// replaces the name, and the config is dropped once it has been
							// copied.
							task.name = task.config.a;
							task.paths = new String[] {task.config.a};
							task.mode = task.config.b;
							task.tag = task.config.c;

							if (!TextUtils.isEmpty(task.config.c)) {
								task.name = task.config.c;
							}

							task.config = null;

							if (task != null) {
								processing.offer(task);
								notify();
							}
						}
					}

					if (!processing.isEmpty()) {
						while ((task = processing.poll()) != null) {
							// Action 0 preloads, 1 removes the named entry, 2 cancels everything,
							// 3 cancels and clears both caches, and 4 cancels and stops the loop.
							switch (task.action) {
								case 0:
									String[] urls = task.paths;
									if (urls != null && urls.length > 0) {
										ArrayList<String> valid = new ArrayList<>();
										for (String it : urls) {
											if (UrlUtils.isValidUrl(it)) {
												valid.add(it);
											}
										}

										// Only URLs that pass isValidUrl are preloaded; if none
										// pass, an empty array is still sent. A non-empty tag
										// switches on the cache-key mode.
										String[] finalUrls = (String[]) valid.toArray(new String[valid.size()]);
										boolean useCache = !TextUtils.isEmpty(task.tag);
										com.bytedance.sdk.openadsdk.params.PreloadManager.getInstance().preload(useCache, task.mode, task.name, finalUrls);
									}
									break;
								case 1: {
									com.bytedance.sdk.openadsdk.params.PreloadManager loader = com.bytedance.sdk.openadsdk.params.PreloadManager.getInstance();
									String name = task.name;
									if (!TextUtils.isEmpty(name)) {
										UrlUtils.execute(new RemoveTask(loader, name));
									}
									break;
								}
								case 2:
									com.bytedance.sdk.openadsdk.params.PreloadManager.getInstance().cancelAll();
									break;
								case 3:
									com.bytedance.sdk.openadsdk.params.PreloadManager.getInstance().cancelAll();
									if (AdInitializer.getFileCache() != null) {
										FileCache2 backingStore = AdInitializer.getFileCache();
										UrlUtils.execute(new FileCache2.ClearCacheTask(backingStore));
									}

									if (AdInitializer.getOptions() != null) {
										FileCache3 store = AdInitializer.getOptions();
										com.bytedance.sdk.openadsdk.params.PreloadManager.getInstance().cancelAll();
										Context context = AdInitializer.getAppContext();
										if (context != null) {
											CacheStore2.getInstance(context).clearType(0);
										}
										// Removes any pending trim from the store's handler before
										// posting a new TrimTask on the background executor.
										store.handler.removeCallbacks(store.trimTask);
										ExecutorManager.getInstance().postBackground(new TrimTask(store), 1);
									}
									break;
								case 4:
									com.bytedance.sdk.openadsdk.params.PreloadManager.getInstance().cancelAll();
									// The loop condition is checked only after the wait, so the
									// thread ends on its next wake-up.
									alive = false;
									break;
								default:
									break;
							}

							// Each processed task is cleared, marked with action -1 and offered
							// back to the pool.
							task.paths = null;
							task.name = null;
							task.action = -1;
							task.config = null;
							taskPool.offer(task);
						}
					}

					try {
						wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}

		/**
		 * Callers of enqueue fill action and config, and run fills name, paths, mode and tag from
		 * config.
		 */
		public final class Task {
			public int action;
			public String name;
			public String[] paths;
			public int mode;
			public String tag;
			public b config;
		}
	}
}
