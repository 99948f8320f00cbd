/*
 * Gathers device identifiers once per process on a background thread and hands them to a listener.
 * A lazily built singleton starts a thread that loads a saved record from shared preferences and
 * publishes it if it has an oaid. It then calls an identifier class through reflection, saves a
 * fresh record when an oaid comes back, and publishes again. Each publish runs on its own thread,
 * stores the value in deviceInfo and passes it to listener if one is set. Nothing starts when the
 * context is null or the reflected class failed to load.
 */
package com.renratec.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

final class DeviceInfoProvider {
	private static final String tag = DeviceInfoProvider.class.getSimpleName() + StringDecoder.decode("");

	/**
	 * Snapshot of the identifiers plus the install id, creation time and how long the reflective
	 * lookup took; it round-trips through JSON for storage in preferences.
	 */
	static final class DeviceInfo2 {
		final String udid;
		final String oaid;
		final String aaid;
		final String vaid;
		final String installId;
		final long createdAt;
		private final long elapsedMs;

		DeviceInfo2(String udid, String oaid, String aaid, String vaid, String installId, long createdAt, long elapsedMs) {
			this.udid = udid;
			this.oaid = oaid;
			this.aaid = aaid;
			this.vaid = vaid;
			this.installId = installId;
			this.createdAt = createdAt;
			this.elapsedMs = elapsedMs;
		}

		/**
		 * Returns null for a null or empty string or for JSON that fails to parse; missing string
		 * keys become empty strings and missing numbers become -1.
		 */
		@Nullable
		static DeviceInfo2 fromJson(@Nullable String jsonStr) {
			if (TextUtils.isEmpty(jsonStr)) {
				return null;
			}
			try {
				JSONObject json = new JSONObject(jsonStr);
				String udid = json.optString(StringDecoder.decode(""), "");
				String oaid = json.optString(StringDecoder.decode(""), "");
				String aaid = json.optString(StringDecoder.decode(""), "");
				String vaid = json.optString(StringDecoder.decode(""), "");
				String installId = json.optString(StringDecoder.decode(""), "");
				long createdAt = json.optLong(StringDecoder.decode(""), -1L);
				long elapsedMs = json.optLong(StringDecoder.decode(""), -1L);
				return new DeviceInfo2(udid, oaid, aaid, vaid, installId, createdAt, elapsedMs);
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}

		/**
		 * A failed put is only printed, and the object built up to that point is still returned.
		 */
		@NonNull
		final String toJson() {
			JSONObject json = new JSONObject();
			try {
				json.put(StringDecoder.decode(""), this.udid);
				json.put(StringDecoder.decode(""), this.oaid);
				json.put(StringDecoder.decode(""), this.aaid);
				json.put(StringDecoder.decode(""), this.vaid);
				json.put(StringDecoder.decode(""), this.installId);
				json.put(StringDecoder.decode(""), this.createdAt);
				json.put(StringDecoder.decode(""), this.elapsedMs);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return json.toString();
		}

		/**
		 * Only four of the seven fields go into the map, each through CommonUtils.putIfNotNull;
		 * elapsedMs goes in as decimal text, e.g. 35 becomes "35".
		 */
		final Map<String, String> toMap() {
			Map<String, String> map = new HashMap<String, String>();
			CommonUtils.putIfNotNull(map, StringDecoder.decode(""), oaid);
			CommonUtils.putIfNotNull(map, StringDecoder.decode(""), udid);
			CommonUtils.putIfNotNull(map, StringDecoder.decode(""), String.valueOf(this.elapsedMs));
			CommonUtils.putIfNotNull(map, StringDecoder.decode(""),this.installId);
			return map;
		}
	}

	/**
	 * Work starts only when ReflectIds loaded its target class; otherwise the instance keeps
	 * deviceInfo null and never calls the listener.
	 */
	private DeviceInfoProvider(final Context ctx, final SharedPreferences prefs) {
		if (ctx != null && ReflectIds.isAvailable()) {
			final Context appCtx = ctx.getApplicationContext();
			final ValueHolder<DeviceInfo2> holder = new ValueHolder<DeviceInfo2>();
			CommonUtils.startNamedThread(null, new Runnable() {
				@Override
				public final void run() {
					// The install id is a random UUID made on first run and kept in preferences,
					// so later launches reuse it.
					String cachedId = prefs.getString(StringDecoder.decode(""), "");
					if (TextUtils.isEmpty(cachedId)) {
						cachedId = UUID.randomUUID().toString();
						prefs.edit().putString(StringDecoder.decode(""), cachedId).apply();
					}
					// A launch counter read here and written back incremented after the lookup.
					int launchCount = prefs.getInt(StringDecoder.decode(""), 0);
					DeviceInfo2 info = DeviceInfo2.fromJson(prefs.getString(StringDecoder.decode(""), ""));
					// Publish the cached ids first, the fresh ones follow below
					if (info != null && !TextUtils.isEmpty(info.oaid)) {
						Logger4.debug(StringDecoder.decode(""), tag + StringDecoder.decode("") + info.toJson());
						holder.value = info;
						notifyListener(holder);
					}
					// Timing the ReflectIds construction measures its four reflective calls, e.g.
					// 1000 ms before and 1035 ms after gives an elapsed value of 35, stored in the
					// fresh record.
					long startTime = SystemClock.elapsedRealtime();
					ReflectIds refIds = new ReflectIds(appCtx);
					long elapsed = SystemClock.elapsedRealtime() - startTime;
					prefs.edit().putInt(StringDecoder.decode(""), launchCount + 1).apply();
					// Without a fresh oaid the holder keeps the saved record, or null, so the
					// final notify republishes the saved one or does nothing.
					if (!TextUtils.isEmpty(refIds.oaid)) {
						DeviceInfo2 rawInfo =
								new DeviceInfo2(refIds.udid, refIds.oaid, refIds.aaid, refIds.vaid, cachedId, System.currentTimeMillis(), elapsed);
						prefs.edit().putString(StringDecoder.decode(""), rawInfo.toJson()).apply();
						Logger4.debug(StringDecoder.decode(""), tag + StringDecoder.decode("") + rawInfo.toJson());
						holder.value = rawInfo;
					}
					notifyListener(holder);
				}

				// Each call starts a new thread that reads holder.value only when it runs, so the
				// first publish may already see the fresh record and the two publishes can arrive
				// in either order.
				private void notifyListener(final ValueHolder<DeviceInfo2> holder) {
					if (holder.value != null) {
						CommonUtils.startNamedThread(null, new Runnable() {
							@Override
							public final void run() {
								deviceInfo = holder.value;
								Logger4.debug(StringDecoder.decode(""), tag + StringDecoder.decode("") + deviceInfo.toJson());
								if (listener != null) {
									listener.onResult(deviceInfo);
								}
							}
						});
					}
				}
			});
		}
	}

	/**
	 * Builds the singleton if needed; once it exists, the ctx and prefs of later calls are
	 * ignored.
	 */
	public static void init(Context ctx, SharedPreferences prefs) {
		Logger4.debug(StringDecoder.decode(""), tag + StringDecoder.decode(""));
		getInstance(ctx, prefs);
	}

	/**
	 * Double-checked locking; volatile lets other threads see the fully built instance.
	 */
	private static volatile DeviceInfoProvider instance;
	/**
	 * Last published record; null until the first publish.
	 */
	DeviceInfoProvider.DeviceInfo2 deviceInfo;
	/**
	 * Called only at publish time, so a record published before this is set is not replayed to it.
	 */
	OaidHelper.Callback listener;

	static DeviceInfoProvider getInstance(Context ctx, SharedPreferences prefs) {
		if (instance == null) {
			synchronized (DeviceInfoProvider.class) {
				if (instance == null) {
					instance = new DeviceInfoProvider(ctx, prefs);
				}
			}
		}
		return instance;
	}

	/**
	 * Resolves a class and four getters that take a Context once per process in the static block.
	 * Any failure is logged and leaves later fields null, which isAvailable and invokeString
	 * report.
	 */
	@SuppressLint("PrivateApi")
	static final class ReflectIds {
		private static Class<?> reflectClass;
		private static Object reflectInstance;
		private static Method getUdidMethod;
		private static Method getOaidMethod;
		private static Method getAaidMethod;
		private static Method getVaidMethod;

		final String udid;
		final String oaid;
		final String aaid;
		final String vaid;

		static {
			try {
				reflectClass = Class.forName(StringDecoder.decode(""));
				reflectInstance = reflectClass.newInstance();
				getUdidMethod = reflectClass.getMethod(StringDecoder.decode(""), Context.class);
				getOaidMethod = reflectClass.getMethod(StringDecoder.decode(""), Context.class);
				getAaidMethod = reflectClass.getMethod(StringDecoder.decode(""), Context.class);
				getVaidMethod = reflectClass.getMethod(StringDecoder.decode(""), Context.class);
				Logger4.debug(StringDecoder.decode(""), tag + StringDecoder.decode("") + getOaidMethod + StringDecoder.decode("") + getUdidMethod);
			} catch (Exception e) {
				Logger4.error(tag + StringDecoder.decode(""), StringDecoder.decode(""), e);
			}
		}

		/**
		 * Each getter is called in turn; any that is missing or fails leaves its field null.
		 */
		ReflectIds(Context ctx) {
			udid = invokeString(ctx, getUdidMethod);
			oaid = invokeString(ctx, getOaidMethod);
			aaid = invokeString(ctx, getAaidMethod);
			vaid = invokeString(ctx, getVaidMethod);
		}

		/**
		 * Returns null when the instance or method is missing, the call throws, or it returns
		 * null; a non-String result fails the cast inside the try and also gives null.
		 */
		private static String invokeString(Context ctx, Method method) {
			if (reflectInstance != null && method != null) {
				try {
					Object res = method.invoke(reflectInstance, ctx);
					if (res != null) {
						return (String) res;
					}
				} catch (Exception e) {
					Logger4.error(tag + StringDecoder.decode(""), StringDecoder.decode(""), e);
				}
			}
			return null;
		}

		/**
		 * Checks only the class and instance; single getters may still be null and then yield null
		 * ids.
		 */
		static boolean isAvailable() {
			return reflectClass != null && reflectInstance != null;
		}
	}
}
