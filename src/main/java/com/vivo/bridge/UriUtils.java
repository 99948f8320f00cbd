/*
 * Static helpers that pull parts out of URL strings through android.net.Uri and read a single
 * field from a JSON string, using keys, prefixes and keywords taken from StringDecoder.decode.
 */
package com.vivo.bridge;

import android.net.Uri;
import android.text.TextUtils;

import com.renratec.download.StringDecoder;

import org.json.JSONObject;

public class UriUtils {

	/**
	 * Removes every occurrence of the decoded substring from the path. A URI whose getPath returns
	 * null makes replace throw NullPointerException.
	 */
	public static String getPathFromUrl(String url){
		Uri uri = Uri.parse(url);
		String path = uri.getPath();
		path = path.replace(StringDecoder.decode(""), "");
		return path;
	}

	/**
	 * Returns the named query parameter's decoded value, or null when it is absent.
	 */
	public static String getQueryPrimary(String uriString){
		Uri uri = Uri.parse(uriString);
		return uri.getQueryParameter(StringDecoder.decode(""));
	}

	public static String getQuerySecondary(String uriString){
		Uri uri = Uri.parse(uriString);
		return uri.getQueryParameter(StringDecoder.decode(""));
	}


	public static boolean hasKnownPrefix(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}

		return url.startsWith(StringDecoder.decode(""));
	}

	/**
	 * Returns null for empty input, invalid JSON or a missing field. Errors are printed, not
	 * thrown.
	 */
	public static String getJsonStringField(String data) {
		if(TextUtils.isEmpty(data)) return null;
		try {
			JSONObject jsonObject = new JSONObject(data);
			return jsonObject.getString(StringDecoder.decode(""));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	//判断内容
	public static int detectKeyword(String url){
		if (url.contains(StringDecoder.decode(""))) {
			return 1;
		} else if (url.contains(StringDecoder.decode(""))){
			return 2;
		} else if (url.contains(StringDecoder.decode(""))){
			return 3;
		}
		return 0;
	}


}
