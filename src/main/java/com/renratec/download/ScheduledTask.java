/*
 * Base for periodic jobs that EventDispatcher runs on its worker thread: getDelay sends when the
 * job is due and returns how long to wait before the next run.
 */
package com.renratec.download;

import android.content.Context;

import org.json.JSONException;

abstract class ScheduledTask {
	final Context context;
	/**
	 * Set from outside; EventDispatcher drops a cancelled task instead of running it.
	 */
	boolean cancelled;
	/**
	 * Position in the retry table; reset to zero after a success.
	 */
	private int retryIndex = 0;

	ScheduledTask(Context ctx) {
		context = ctx;
	}

	abstract boolean isReady();

	abstract long getNextTime();

	abstract long[] getRetryIntervals();

	abstract boolean send() throws JSONException;

	abstract String getName2();

	final long getDelay() {
		// isReady() true means the task needs the network, and without it the task checks again in
		// a minute; false skips the check.
		boolean isReady = !isReady() || NetworkUtils.isNetworkAvailable(context);

		long delay;
		if (!isReady) {
			// Network needed but missing: check again in a minute
			delay = 60000L;
		} else {
			long nextTime = getNextTime();
			long now = System.currentTimeMillis();
			// Due when within one second of now, e.g. nextTime 10,500 with now 10,000 sends now;
			// otherwise the wait is the remaining difference.
			if (nextTime <= 1000 + now) {
				boolean sent = false;

				try {
					sent = send();
				} catch (Exception e) {
					DebugReporter.reportError();
				}

				if (sent) {
					retryIndex = 0;
					delay = getNextTime() - System.currentTimeMillis();
				} else {
					long[] retryIntervals = getRetryIntervals();
					// Retry delays cycle: with eight entries, the ninth failure uses the first
					// again.
					delay = retryIntervals[retryIndex++ % retryIntervals.length];
				}

				StringBuilder msg = new StringBuilder();
				msg.append(getName2()).append(StringDecoder.decode("")).append(sent).append(" ").append(delay);
				DebugReporter.reportInfo();
			} else {
				delay = nextTime - now;
			}
		}

		return delay;
	}
}
