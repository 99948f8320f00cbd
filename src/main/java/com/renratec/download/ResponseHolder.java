/*
 * Wraps a ReadableResource that may be supplied later. load, count, clear and close are forwarded
 * to it, and until it is present they return null or 0, or do nothing.
 */
package com.renratec.download;

import com.ss.android.socialbase.downloader.model.e;

import java.io.InputStream;
import java.util.List;

public final class ResponseHolder implements ReadableResource {
	private boolean ready;
	private ReadableResource delegate;
	List<e> segments;
	private InputStream stream;
	protected Object lock;
	long contentLength;
	
	@Override
	public final InputStream openStream() {
		if (stream != null) {
			return stream;
		}
		return null;
	}
	
	@Override
	public final String load(String name) {
		if (delegate != null) {
			return delegate.load(name);
		}
		return null;
	}
	
	@Override
	public final int count() {
		if (delegate != null) {
			return delegate.count();
		}
		return 0;
	}
	
	@Override
	public final void clear() {
		if (delegate != null) {
			delegate.clear();
		}
	}
	
	@Override
	public final void close() {
		if (delegate != null) {
			delegate.close();
		}
	}
	
	public final void awaitDelegate() throws InterruptedException {
		// Returns at once unless ready is set and no delegate exists yet; only in that case does
		// it block on lock until notified. lock must be assigned before this is called.
		synchronized (lock) {
			if (!ready || delegate != null) {
				return;
			}
			lock.wait();
		}
	}
	
	/**
	 * Treats the delegate's count as a status code. For example, 204 counts as success, while 304
	 * or a missing delegate counts as failure.
	 */
	public final boolean isSuccessful() {
		if (delegate != null) {
			// 2xx 状态码视为成功
			int code = delegate.count();
			if (code >= 200 && code < 300) {
				return true;
			}
		}
		return false;
	}
}
