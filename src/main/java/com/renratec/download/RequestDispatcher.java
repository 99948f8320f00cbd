package com.renratec.download;

import com.bytedance.sdk.adnet.core.Request;
import com.bytedance.sdk.adnet.err.VAdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

final class RequestDispatcher extends Thread {
	private static final boolean DEBUG = Logger5.DEBUG;

	private final BlockingQueue<Request<?>> inputQueue;

	final BlockingQueue<Request<?>> networkQueue;
	private final ResponseCache cache;
	private final ResponseDelivery delivery;
	private volatile boolean quitting;
	private final WaitingRequestManager waitingManager;

	static final class WaitingRequestManager implements Request.u58f {

		private final RequestDispatcher dispatcher;

		private final Map<String, List<Request<?>>> waitingRequests;

		WaitingRequestManager(RequestDispatcher requestDispatcher) {
			this.waitingRequests = new HashMap<String, List<Request<?>>>();
			this.dispatcher = requestDispatcher;
		}

		@Override
		public final synchronized void ֏(Request<?> request) {
			String cacheKey = request.ޅ();
			List<Request<?>> waitingRequests = this.waitingRequests.remove(cacheKey);
			if (waitingRequests != null && !waitingRequests.isEmpty()) {
				if (Logger5.DEBUG) {
					Logger5.logDebug(StringDecoder.decode(""),
							waitingRequests.size(), cacheKey);
				}
				Request<?> nextRequest = waitingRequests.remove(0);
				this.waitingRequests.put(cacheKey, waitingRequests);
				nextRequest.֏(this);
				try {
					this.dispatcher.networkQueue.put(nextRequest);
				} catch (InterruptedException e) {
					Logger5.logWarn(
							StringDecoder.decode(""),
							e.toString());
					Thread.currentThread().interrupt();
					this.dispatcher.quit();
				}
			}
		}

		@Override
		public final void ֏(Request<?> request, NetResponse<?> response) {
			List<Request<?>> waitingRequests;
			if (response.cacheEntry == null || response.cacheEntry.isExpired()) {
				֏(request);
				return;
			}
			String cacheKey = request.ޅ();
			synchronized (this) {
				waitingRequests = this.waitingRequests.remove(cacheKey);
			}
			if (waitingRequests != null) {
				if (Logger5.DEBUG) {
					Logger5.logDebug(
							StringDecoder.decode(""),
							waitingRequests.size(), cacheKey);
				}
				for (Request<?> waitingRequest : waitingRequests) {
					this.dispatcher.delivery.postResponse(waitingRequest, response);
				}
			}
		}

		final synchronized boolean parkIfDuplicate(Request<?> request) {
			String cacheKey = request.ޅ();
			if (this.waitingRequests.containsKey(cacheKey)) {
				List<Request<?>> waitingRequests = this.waitingRequests.get(cacheKey);
				if (waitingRequests == null) {
					waitingRequests = new ArrayList<Request<?>>();
				}
				request.֏(StringDecoder.decode(""));
				waitingRequests.add(request);
				this.waitingRequests.put(cacheKey, waitingRequests);
				if (Logger5.DEBUG) {
					Logger5.logInfo(
							StringDecoder.decode(""),
							cacheKey);
				}
				return true;
			}
			this.waitingRequests.put(cacheKey, null);
			request.֏(this);
			if (Logger5.DEBUG) {
				Logger5.logInfo(
						StringDecoder.decode(""),
						cacheKey);
			}
			return false;
		}
	}

	public RequestDispatcher(BlockingQueue<Request<?>> blockingQueue, BlockingQueue<Request<?>> blockingQueue1,
			ResponseCache responseCache, ResponseDelivery responseDelivery) {
		this.quitting = false;
		this.inputQueue = blockingQueue;
		this.networkQueue = blockingQueue1;
		this.cache = responseCache;
		this.delivery = responseDelivery;
		this.waitingManager = new WaitingRequestManager(this);
	}


	@Override
	public final void run() {
		if (DEBUG) {
			Logger5.logDebug(StringDecoder.decode(""));
		}
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		this.cache.initialize();
		while (true) {
			try {
				while (true) {
					Request request = this.inputQueue.take();
					request.֏(StringDecoder.decode(""));
					request.ބ();
					try {
						String sb;
						if (request.ކ()) {
							sb = "BAlSDhdYFwJZWwYaVUsRFB0IT1QCDA==";
							request.ؠ( StringDecoder.decode(sb) );
						} else {
							ResponseCache.CacheEntry entry = this.cache.get(request.ޅ());
							if (entry == null) {
								request.֏( StringDecoder.decode("") );
								if (!this.waitingManager.parkIfDuplicate(request)) {
									this.networkQueue.put(request);
								}
							} else if (entry.isExpired()) {
								request.֏(StringDecoder.decode(""));
								request.މ = entry;
								if (!this.waitingManager.parkIfDuplicate(request)) {
									this.networkQueue.put(request);
								}
							} else {
								request.֏( StringDecoder.decode(""));
								NetResponse<?> response = (NetResponse<?>) request.֏(new HttpResponse(entry.data, entry.headers, (byte) 0));
								request.֏( StringDecoder.decode(""));
								boolean softExpired = entry.maxAge < System.currentTimeMillis();
								if (!softExpired) {
									this.delivery.postResponse(request, response);
								} else {
									request.֏(StringDecoder.decode(""));
									request.މ = entry;
									response.fromCache = true;
									if (!this.waitingManager.parkIfDuplicate(request)) {
										// Deliver the cached response now and send the request on to the network afterwards.
										this.delivery.postResponse(request, response, new Runnable() {
											@Override public final void run() {
												try {
													networkQueue.put(request);
												} catch (InterruptedException e5) {
													Thread.currentThread().interrupt();
												}
											}
										});

									} else {
										this.delivery.postResponse(request, response);
									}
								}
							}
						}
					} catch (Throwable e5) {
						Logger5.logError(StringDecoder.decode(""), e5.toString());
						final Throwable th = e5;
						VAdError volleyError = new VAdError(th);
						this.delivery.postError(request, volleyError);
					} finally {
						request.ބ();
					}
				}
			} catch (InterruptedException e) {
				if (this.quitting) {
					Thread.currentThread().interrupt();
					return;
				}
				Logger5.logWarn(StringDecoder.decode(""));
			}
		}
	}

	public final void quit() {
		this.quitting = true;
		interrupt();
	}
}
