/*
 * Runs on the main looper, and for a message whose what is -1 it asks the target to invalidate
 * itself. The target is held weakly, so messages that arrive after it has been collected are
 * dropped.
 */
package com.renratec.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

final class InvalidateHandler extends Handler {
	private final WeakReference<InvalidationTarget> owner;

	public InvalidateHandler(InvalidationTarget target) {
		super(Looper.getMainLooper());
		this.owner = new WeakReference<>(target);
	}

	@Override
	public final void handleMessage(Message msg) {
		InvalidationTarget target = owner.get();
		if (target == null) {
			return;
		}

		if (msg.what == -1) {
			target.invalidateSelf();
			return;
		}

		for (Object listener : target.listeners) {
			int what = msg.what;
		}
	}
}
