/*
 * Holds seven string fields that describe one bridge message and turns them into a JSONObject for
 * passing on, each value stored under a key taken from StringDecoder.decode.
 */
package com.vivo.bridge;

import com.renratec.download.StringDecoder;

import java.util.HashMap;

import org.json.JSONObject;

public class BridgeMessage {

	private String name;

	private String type;

	private String title;

	private String icon;

	private String url;

	private String summary;

	private String extra;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getTitle() {
		return title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setSummary(String intro) {
		this.summary = intro;
	}

	public String getIcon() {
		return icon;
	}

	public String getSummary() {
		return summary;
	}

	/**
	 * Fills a HashMap with key and field pairs, then wraps it in a JSONObject. If two decoded keys
	 * are equal, the later put replaces the earlier value. If any step throws, the trace is
	 * printed and null is returned, so callers must handle a null result.
	 */
	public JSONObject toJson() {
		HashMap<String, String> map = new HashMap<>();
		try {
			map.put(StringDecoder.decode(""), getTitle());
			map.put(StringDecoder.decode(""), getUrl());
			map.put(StringDecoder.decode(""), getIcon());
			map.put(StringDecoder.decode(""), getSummary());
			map.put(StringDecoder.decode(""), getName());
			map.put(StringDecoder.decode(""), getType());
			map.put(StringDecoder.decode(""), extra);
			return new JSONObject(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
