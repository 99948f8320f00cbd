/*
 * Registers the device. It posts the stored header with two fixed fields and the current time to
 * the register URL, then passes the response's install fields to JsonUtils.applyRegisterResult. It
 * always counts as ready, reruns six hours after a stored timestamp while the session is in the
 * foreground and twelve hours otherwise, and picks its retry table from the stored state.
 */
package com.renratec.download;

import android.content.Context;

import com.bytedance.embedapplog.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisterTask extends ScheduledTask {
	private JsonUtils params;
	private SessionTracker2 session;

	RegisterTask(Context context, JsonUtils jsonUtils, SessionTracker2 sessionState) {
		super(context);
		params = jsonUtils;
		session = sessionState;
	}

	@Override
	boolean isReady() {
		return true;
	}

	@Override
	long getNextTime() {
		// E.g. a stored time of 1,000,000 ms in the foreground gives 1,000,000 + 21,600,000 =
		// 22,600,000; a missing key gives 0 plus the interval, which is long past, so it sends at
		// once.
		return params.json.optLong(StringDecoder.decode(""), 0) + (session.isForeground() ? 21600000 : 43200000);
	}

	/**
	 * Retry tables in milliseconds; ScheduledTask walks one in order and wraps around.
	 */
	static final long[] SHORT_RETRY_DELAYS = {60000L, 60000L, 60000L, 120000L, 120000L, 120000L, 180000L, 180000L};
	static final long[] MEDIUM_RETRY_DELAYS = {180000L, 180000L, 360000L, 360000L, 540000L, 540000L};
	private static final long[] INITIAL_RETRY_DELAYS = {10000, 10000, 20000, 20000, 60000, 6000, 180000, 180000, 540000, 540000};

	@Override
	long[] getRetryIntervals() {
		int state = params.getState();

		switch (state) {
			case 0:
				return INITIAL_RETRY_DELAYS;
			case 1:
				return MEDIUM_RETRY_DELAYS;
			case 2:
				return SHORT_RETRY_DELAYS;
			// An unknown state is reported and treated like state 1.
			default:
				DebugReporter.reportError();
				return MEDIUM_RETRY_DELAYS;
		}
	}

	@Override
	boolean send() throws JSONException {
		JSONObject request = new JSONObject();
		JSONObject storedParams = params.getHeader();
		if (storedParams != null) {
			request.put(StringDecoder.decode(""), StringDecoder.decode(""));
			request.put(StringDecoder.decode(""), storedParams);
			request.put(StringDecoder.decode(""), System.currentTimeMillis());

			String url = UrlBuilder.buildUrl(context, params.getHeader(),
					NetClient.getUriConfig().getRegisterUri(), AppLog.getIAppParam());
			JSONObject response = NetClient.postAndGetData(url, request);
			// A null response returns false, which sends the task to the retry table.
			if (response != null) {
				String installId = response.optString(StringDecoder.decode(""), "");
				String httpsInstallUrl = response.optString(StringDecoder.decode(""), "");
				String fallbackInstallUrl = response.optString(StringDecoder.decode(""), "");
				return params.applyRegisterResult(response, installId, httpsInstallUrl, fallbackInstallUrl);
			}
		} else {
			DebugReporter.reportError();
		}
		return false;
	}

	@Override
	String getName2() {
		return StringDecoder.decode("");
	}
}
