/*
 * Keeps a process-wide list of holders keyed by the ad response's title. An existing holder is
 * reused for a repeated title, and its source and response are refreshed.
 */
package com.renratec.download;

import android.text.TextUtils;

import com.vivo.ad.nativead.NativeResponse;

import java.util.ArrayList;
import java.util.List;

public final class NativeAdHolder {
	private static final List<NativeAdHolder> holders = new ArrayList<>();
	public String title;
	public String source;
	public NativeResponse response;
	public boolean consumed;

	private static NativeAdHolder findByTitle(String title) {
		try {
			// An empty list or an empty title gives no match. The loop also stops and returns null
			// at the first entry that has no response.
			if (holders.size() <= 0 || TextUtils.isEmpty(title)) {
				return null;
			}

			for (NativeAdHolder holder : holders) {
				if (holder != null && holder.response != null) {
					if (holder.title != null && holder.title.equals(title)) {
						return holder;
					}
				} else {
					return null;
				}
			}
		} catch (Throwable ignored) {}

		return null;
	}

	/**
	 * Because a holder with the same title is reused, a repeated title replaces the stored
	 * response instead of growing the list. consumed is reset to false each time. A null response
	 * or any exception returns null.
	 */
	public static synchronized NativeAdHolder obtain(String source, NativeResponse response) {
		if (response == null) {
			return null;
		}

		NativeAdHolder holder;
		try {
			synchronized (holders) {
				holder = findByTitle(response.getTitle());
				if (holder == null) {
					holder = new NativeAdHolder();
					holders.add(holder);
				}

				holder.title = response.getTitle();
				holder.source = source;
				holder.response = response;
				holder.consumed = false;
			}
		} catch (Throwable ignored) {
			holder = null;
		}

		return holder;
	}

}
