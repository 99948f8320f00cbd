/*
 * Carries out commands from web page scripts. Most handlers take a JSON string argument and a
 * callback function name, read fields whose keys come from StringDecoder.decode, and act through
 * the Android Context or the BridgeConfig view. init must run before any handler, because context
 * and webView are used without null checks. setCallback must run before any handler that reports
 * back, since sendResult hands results to callback.onCallback. pendingUrls is shared state:
 * addPendingUrl and removePendingUrl edit it, and goBack reads it to choose between loading those
 * URLs and pressing back on the Activity.
 */
package com.vivo.bridge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.renratec.download.StringDecoder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsBridgeHandler {

	/**
	 * Set by init. It is cast to Activity for the back, finish, orientation and full-screen calls.
	 */
	private Context context;
	private JsCallback callback;
	/**
	 * Set by init. It receives the post, loadUrl, setScrollEnabled and getWindowToken calls.
	 */
	private BridgeConfig webView;
	/**
	 * Keeps URLs in insertion order without duplicates. goBack loads each one and never clears the
	 * list.
	 */
	private ArrayList<String> pendingUrls = new ArrayList<>();
	/**
	 * Fetched on the first hideKeyboard call and reused after that.
	 */
	private InputMethodManager imm;

	/**
	 * Throws a RuntimeException for null or an empty String, so handlers that call it first never
	 * parse empty input. A non-null object of another type passes.
	 */
	private void checkNotEmpty(Object obj){
		if (obj == null || obj instanceof String && TextUtils.isEmpty((String)obj)) {
			throw new RuntimeException(StringDecoder.decode(""));
		}
	}

	public void init(Context context, BridgeConfig webView) {
		this.context = context;
		this.webView = webView;
	}

	public void setCallback(JsCallback callback) {
		this.callback = callback;
	}

	public void showToast(String data, String functionName) throws JSONException{
		checkNotEmpty(data);
		JSONObject jsonObject = new JSONObject(data);
		String message = jsonObject.getString(StringDecoder.decode(""));
		String duration = ParamReader.optString(StringDecoder.decode(""), jsonObject);
		Toast toast;
		// An empty or absent duration gives LENGTH_SHORT. Any other value goes through
		// Integer.valueOf, so a non-numeric string throws NumberFormatException to the caller.
		if(TextUtils.isEmpty(duration)) {
			toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		} else {
			toast = Toast.makeText(context, message, Integer.valueOf(duration));
		}
		toast.show();
	}

	/**
	 * Builds a two-field JSON object from the flag and text and passes its string form to
	 * onCallback, with null as the middle argument. A null ret makes org.json's put drop that key,
	 * so the object then holds only the flag.
	 */
	public void sendResult(boolean succ, String ret, String functionName) {
		JSONObject retObj = new JSONObject();
		try {
			retObj.put(StringDecoder.decode(""), succ);
			retObj.put(StringDecoder.decode(""), ret);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		callback.onCallback(functionName, null, retObj.toString());
	}

	/**
	 * Reads the required text field and sets it as the primary clip. Nothing is reported back
	 * through sendResult.
	 */
	public void copyToClipboard(String data, String functionName) throws JSONException{
		checkNotEmpty(data);
		JSONObject jsonObject = new JSONObject(data);
		String ret = jsonObject.getString(StringDecoder.decode(""));
		ClipboardManager clipboard = (ClipboardManager) context
				.getSystemService(StringDecoder.decode(""));
		ClipData clip = ClipData.newPlainText(StringDecoder.decode(""), ret);
		clipboard.setPrimaryClip(clip);
	}

	/**
	 * Looks up the package named in the required field with flags 0. If found, it reports
	 * versionCode and versionName joined by a decoded separator, for example 42, then the
	 * separator, then 1.2.0. An unknown package is printed and reported as a failure with an empty
	 * string.
	 */
	public void getAppVersion(String data, String functionName) throws JSONException{
		checkNotEmpty(data);
		JSONObject jsonObject = new JSONObject(data);
		String pkg = jsonObject.getString(StringDecoder.decode(""));
		PackageInfo info = null;
		try {
			info = context.getPackageManager().getPackageInfo(pkg, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (info != null) {
			sendResult(true, info.versionCode + StringDecoder.decode("") + info.versionName, functionName);
		} else {
			sendResult(false, "", functionName);
		}
	}

	/**
	 * 唤起其他app调用链接
	 */
	public void openUrl(String data, String functionName) throws JSONException{
		checkNotEmpty(data);
		JSONObject jsonObject = new JSONObject(data);
		String url = jsonObject.getString(StringDecoder.decode(""));
		String pkgName = ParamReader.optString(StringDecoder.decode(""), jsonObject);
		// The action comes from a decoded string and the data is the parsed URL. When the optional
		// package field is non-empty, resolution is limited to that package.
		Intent ooking = new Intent(StringDecoder.decode(""));
		ooking.setData(Uri.parse(url));
		if (!TextUtils.isEmpty(pkgName)) {
			ooking.setPackage(pkgName);
		}
		// Any start failure, such as no matching activity, is reported as a failure with the
		// exception message. On success the raw input data is echoed back.
		try {
			context.startActivity(ooking);
			sendResult(true, data, functionName);
		} catch (Exception e) {
			sendResult(false, e.getMessage(), functionName);
			e.printStackTrace();
		}
	}


	public void launchApp(final String data, String functionName) throws JSONException {
		checkNotEmpty(data);
		JSONObject jsonObject = new JSONObject(data);
		String className = ParamReader.optString(StringDecoder.decode(""), jsonObject);
		String pkg = jsonObject.getString(StringDecoder.decode(""));
		// A non-empty class name builds an explicit component whose class is pkg, a decoded
		// separator and className, for example com.a, the separator and Main. This path calls
		// startActivity outside any try, so a start failure propagates to the caller.
		if (!TextUtils.isEmpty(className)) {
			Intent intent = new Intent();
			ComponentName componentName = new ComponentName(pkg,
					pkg + StringDecoder.decode("") + className);
			intent.setComponent(componentName);
			context.startActivity(intent);
			sendResult(true, data, functionName);
			return;
		}
		// With no class name, the package's launch intent is used. A package without one is
		// reported as a failure with a decoded message.
		Intent it = context.getPackageManager().getLaunchIntentForPackage(pkg);
		if (it != null) {
			context.startActivity(it);
			sendResult(true, data, functionName);
		} else {
			// decoded but unused
			StringDecoder.decode("");
			StringDecoder.decode("");
			sendResult(false, StringDecoder.decode(""), functionName);
		}
	}

	/**
	 * 唤起外部浏览器匹配链接
	 * @param data json string
	 */
	public void openBrowser(String data, String functionName) throws JSONException {
		checkNotEmpty(data);
		JSONObject jsonObject = new JSONObject(data);
		String url = jsonObject.getString(StringDecoder.decode(""));
		// Tries the start up to three times. The first try pins the intent to one decoded package.
		// On ActivityNotFoundException it pins a second decoded package. If that also throws, the
		// outer catch starts a fresh intent. Unlike openUrl, no branch sends a result back.
		try {
			final Intent intent= new Intent(StringDecoder.decode(""));
			try{
				intent.setData(Uri.parse(url));
				intent.setPackage(StringDecoder.decode(""));
				context.startActivity(intent);
			}catch(ActivityNotFoundException ex){
				intent.setPackage(StringDecoder.decode(""));
				context.startActivity(intent);
			}
		}
		catch(Exception ex){
			ex.printStackTrace();
			try {
				// This intent has no package set, so the system picks any matching handler. A
				// failure here is swallowed.
				final Intent intent= new Intent(StringDecoder.decode(""));
				intent.setData(Uri.parse(url));
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// decoded but unused
				StringDecoder.decode("");
				StringDecoder.decode("");
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Ignores data and always reports success, even when getNetworkType returns null.
	 */
	public void reportNetworkType(String data, String functionName) {
		String networkType = getNetworkType(this.context);
		sendResult(true, networkType, functionName);
	}

	/**
	 * 添加记录
	 * @throws JSONException
	 */
	public void addPendingUrl(String data, String functionName) throws JSONException {
		checkNotEmpty(data);
		JSONObject jsonObject = new JSONObject(data);
		String url = jsonObject.getString(StringDecoder.decode(""));
		// The contains check means a repeated URL is not added a second time.
		if (!pendingUrls.contains(url)) {
			pendingUrls.add(url);
		}
	}

	/**
	 * 删除记录
	 * @throws JSONException
	 */
	public void removePendingUrl(String data, String functionName) throws JSONException {
		checkNotEmpty(data);
		JSONObject jsonObject = new JSONObject(data);
		String url = jsonObject.getString(StringDecoder.decode(""));
		// decoded but unused
		StringDecoder.decode("");
		new StringBuilder().append(StringDecoder.decode("")).append(url);
		// List.remove(Object) removes the first equal entry and does nothing when the URL is
		// absent.
		pendingUrls.remove(url);
	}

	/**
	 * 回退
	 */
	public void goBack(String data, String functionName) {
		// With no pending URLs, the back press is posted to the view's thread. A non-Activity
		// context makes it a no-op.
		if (pendingUrls.size() <= 0) {
			webView.post(new Runnable() {
				@Override
				public void run() {
					if (context instanceof Activity) {
						((Activity) context).onBackPressed();
					}
				}
			});
			return;
		}
		// Otherwise each pending URL is wrapped between two decoded strings and loaded in list
		// order. The list stays unchanged, so a later goBack loads the same URLs again.
		for (int i = 0; i < pendingUrls.size(); i++) {
			String url = pendingUrls.get(i);
			webView.loadUrl(StringDecoder.decode("") + url + StringDecoder.decode(""));
		}
	}

	/**
	 * 隐藏键盘
	 */
	public void hideKeyboard(String data, String functionName) {
		if (imm == null) {
			imm = (InputMethodManager) context.getSystemService(StringDecoder.decode(""));
		}
		// The hide call is posted so it runs on the view's thread with the view's window token.
		// Flags 0 request no special hide behaviour.
		webView.post(new Runnable() {
			@Override
			public void run() {
				imm.hideSoftInputFromWindow(webView.getWindowToken(), 0);
			}
		});
	}

	/**
	 * 设置横竖屏
	 */
	public void setOrientation(String data, String functionName) throws JSONException {
		checkNotEmpty(data);
		JSONObject jsonObject = new JSONObject(data);
		String str = jsonObject.getString(StringDecoder.decode(""));
		if (context instanceof Activity) {
			try {
				// Only 0 and 1, Android's landscape and portrait constants, are applied. For
				// example "1" is applied, "2" falls to the else branch and "abc" is caught. Those
				// cases, like a non-Activity context, leave the orientation unchanged.
				int value = Integer.parseInt(str);
				if (value >= 0 && value <= 1) {
					((Activity) context).setRequestedOrientation(value);
				} else {
					// decoded but unused
					StringDecoder.decode("");
					StringDecoder.decode("");
				}
			} catch (Exception ex) {
				StringDecoder.decode("");
				StringDecoder.decode("");
			}
		} else {
			StringDecoder.decode("");
			StringDecoder.decode("");
		}
	}

	public void finishWithResult(String data, String functionName) {
		checkNotEmpty(data);
		if (!TextUtils.isEmpty(data)) {
			// Finds an action by the callback name field and runs it with the nested object field
			// serialized back to a string. Any parse or action error is printed, and the Activity
			// still finishes afterwards.
			try {
				JSONObject jsonObject = new JSONObject(data);
				String callback = jsonObject.getString(StringDecoder.decode(""));
				BridgeAction action = this.callback.findAction(callback);
				if (action != null) {
					action.execute(jsonObject.getJSONObject(StringDecoder.decode("")).toString(), functionName);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}

	public void setFullScreen(String data, String functionName) {
		checkNotEmpty(data);
		if (TextUtils.isEmpty(data)) return;
		// Full screen turns on only when the flag equals the decoded value, and any other value
		// turns it off. The Activity cast sits inside the try, so a non-Activity context throws
		// ClassCastException, which is printed.
		try {
			JSONObject jsonObject = new JSONObject(data);
			String isFullScreen = jsonObject.getString(StringDecoder.decode(""));
			if (StringDecoder.decode("").equals(isFullScreen)) {
				ChromeClient.setFullscreen((Activity)context, true, null);
			} else {
				ChromeClient.setFullscreen((Activity)context, false, null);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setScrollEnabled(String data, String functionName) {
		checkNotEmpty(data);
		if (TextUtils.isEmpty(data)) return;
		try {
			JSONObject jsonObject = new JSONObject(data);
			String enableScroll = jsonObject.getString(StringDecoder.decode(""));
			// Uses the same exact-match rule as setFullScreen: only the decoded value enables
			// scrolling, and any other string disables it.
			if (StringDecoder.decode("").equals(enableScroll)) {
				webView.setScrollEnabled(true);
			} else {
				webView.setScrollEnabled(false);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Get the type and name of the current network.
	 * @param context An active context.
	 * @return The type name of the connected network, or null if none is connected.
	 */
	public static String getNetworkType(Context context)
	{
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null) {
			return null;
		}

		// A CONNECTED Wi-Fi network returns its type name. A connected mobile network returns its
		// extra info and subtype name joined by a decoded separator, and a null extra info becomes
		// the text "null". Any other type or state gives null.
		if (info.getState() == NetworkInfo.State.CONNECTED) {
			int type = info.getType();
			if (type == ConnectivityManager.TYPE_WIFI) {
				return info.getTypeName();
			} else if (type == ConnectivityManager.TYPE_MOBILE) {
				return info.getExtraInfo() + StringDecoder.decode("") + info.getSubtypeName();
			}
		}

		return null;
	}
}
