package com.renratec.download;

import com.bytedance.sdk.adnet.err.e;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectRequest extends BaseRequest<JSONObject> {
    public JsonObjectRequest(int i, String str, String str2, NetResponse.Listener<JSONObject> listener) {
        super(i, str, str2, listener);
    }

    public JsonObjectRequest(int i, String str, JSONObject jSONObject, NetResponse.Listener<JSONObject> listener) {
        this(i, str, jSONObject == null ? null : jSONObject.toString(), listener);
    }

    @Override
    public final NetResponse<JSONObject> parseNetworkResponse(HttpResponse httpResponse) {
        e error;
        try {
            return NetResponse.success(new JSONObject(new String(httpResponse.body, HttpCacheUtils.parseCharset(httpResponse.headers, StringDecoder.decode("")))), HttpCacheUtils.parseCacheHeaders(httpResponse));
        } catch (UnsupportedEncodingException ex) {
            error = new e(ex);
            return NetResponse.error(error);
        } catch (JSONException ex) {
            error = new e(ex);
            return NetResponse.error(error);
        }
    }
}
