/*
 * Sends one activation report as a scheduled task. Once a report is accepted, the next-run time
 * becomes Long.MAX_VALUE, so the dispatcher does not queue the task again. Until then it counts as
 * due at once and retries on RegisterTask's short delay table.
 */
package com.renratec.download;

import android.content.Context;

import com.bytedance.embedapplog.AppLog;

import org.json.JSONObject;

final class ActiveTask extends ScheduledTask {
	private final JsonUtils params;
	private boolean success;

	ActiveTask(Context ctx, JsonUtils store) {
		super(ctx);
		params = store;
	}

	@Override
	boolean isReady() {

		return true;
	}

	@Override
	long getNextTime() {
		// Zero means the task is due on every run until a report succeeds.
		return success ? Long.MAX_VALUE : 0;
	}

	@Override
	long[] getRetryIntervals() {
		return RegisterTask.SHORT_RETRY_DELAYS;
	}

	@Override
	boolean send() {
		int state = params.getState();
		// A state of zero skips the request and leaves success false, so the scheduler falls back
		// to the retry delays.
		if (state != 0) {
			JSONObject json =  params.getHeader();
			if (json != null) {
				String url = UrlBuilder.buildUrl(context, params.getHeader(),
						NetClient.getUriConfig().getActiveUri(), AppLog.getIAppParam());
				success = NetClient.isValidReport(url, json);
			} else {
				DebugReporter.reportError();
			}
		}
		return success;
	}

	@Override
	String getName2() {
		return StringDecoder.decode("Bgs=");
	}
}
