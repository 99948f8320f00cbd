/*
 * Converts an ad manifest between JSON and an object. parse reads a token, name, version and an
 * array of items, where each item has a name, a URL and an integer size. toJson writes the same
 * fields back out. Both directions return null instead of throwing, and a manifest is usable only
 * when version, name and token are all non-null.
 */
package com.renratec.download;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdManifest {
	public String version;
	public String name;
	private String token;
	private List<ManifestItem> items;
	
	public static final class ManifestItem {
		public String url;
		public String name;
		int size;

		/**
		 * Two items are equal when they have the same non-null name, whatever their URL and size.
		 * Comparing with an object that is not an item falls back to identity.
		 */
		@Override
		public final boolean equals(Object o) {
			if (o instanceof ManifestItem) {
				return name != null && name.equals(((ManifestItem) o).name);
			}

			return super.equals(o);
		}
	}

	public static AdManifest parse(String json) {
		if (json == null) {
			return null;
		}

		AdManifest manifest = null;

		// Malformed JSON text is swallowed here, so it yields null just as null input does.
		try {
			manifest = parse(new JSONObject(json));
		} catch (Exception ignored) {}

		return manifest;
	}

	public static AdManifest parse(JSONObject json) {
		AdManifest manifest = null;

		// Each field is read with a getter that throws when its key is missing or has the wrong
		// type. One bad item therefore discards the whole manifest through the Throwable catch,
		// and null is returned.
		try {
			manifest = new AdManifest();
			manifest.token = json.getString(StringDecoder.decode(""));
			manifest.name = json.getString(StringDecoder.decode(""));
			manifest.version = json.getString(StringDecoder.decode(""));

			JSONArray arr = json.getJSONArray(StringDecoder.decode(""));
			List<ManifestItem> result = new ArrayList<>();

			if (arr != null && arr.length() > 0) {
				for (int i = 0; i < arr.length(); i++) {
					JSONObject obj = arr.getJSONObject(i);
					ManifestItem item = new ManifestItem();
					item.name = obj.getString(StringDecoder.decode(""));
					item.url = obj.getString(StringDecoder.decode(""));
					item.size = obj.getInt(StringDecoder.decode(""));
					result.add(item);
				}
			}

			manifest.items = result;
			// A manifest whose token, name or version is null is replaced by null, so parse does
			// not hand back a partly filled instance.
			if (!manifest.isValid()) {
				manifest = null;
			}
		} catch (Throwable ignored) {}

		return manifest;
	}

	public final List<ManifestItem> getItems() {
		// Creates an empty list on demand, so a manifest built without parse returns an empty list
		// rather than null.
		if (items == null) {
			items = new ArrayList<>();
		}

		return items;
	}

	public final boolean isValid() {
		return version != null && name != null && token != null;
	}

	public final String toJson() {
		String json = null;

		// An invalid manifest serialises to null rather than to incomplete JSON.
		if (isValid()) {
			try {
				JSONObject root = new JSONObject();
				root.putOpt(StringDecoder.decode(""), token);
				root.putOpt(StringDecoder.decode(""), name);
				root.putOpt(StringDecoder.decode(""), version);

				JSONArray arr = new JSONArray();

				if (getItems() != null) {
					for (ManifestItem item : getItems()) {
						JSONObject obj = new JSONObject();
						obj.putOpt(StringDecoder.decode(""), item.name);
						obj.putOpt(StringDecoder.decode(""), item.url);
						obj.putOpt(StringDecoder.decode(""), item.size);
						arr.put(obj);
					}
				}

				root.putOpt(StringDecoder.decode(""), arr);
				json = root.toString();
			} catch (Throwable ignored) {}
		}

		return json;
	}
}
