/*
 * Marks the callback done once onResult has delivered at least one URL. Null or empty lists leave
 * it pending, and the done state is never reset.
 */
package com.renratec.download;

import java.util.List;

public abstract class BaseResultCallback implements StringListCallback {
	private boolean received = false;
	
	@Override
	public void onResult(List<String> urls) {
		if (urls != null && !urls.isEmpty()) {
			received = true;
		}
	}
	
	@Override
	public final boolean isDone() {
		return received;
	}
}
