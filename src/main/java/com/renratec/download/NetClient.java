package com.renratec.download;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.bytedance.embedapplog.AppLog;
import com.bytedance.embedapplog.util.UriConfig;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NetClient {

    public static JSONObject serverTimeInfo;

    private static final String[] requestMethods;
    private static final String[] encryptParams;
    static final String[] paramKeys;

    static {
        requestMethods = new String[]{StringDecoder.decode(""),
                StringDecoder.decode("")};

        encryptParams = new String[]{StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode("")};

        paramKeys = new String[]{StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode("")};

        urlKeys = new String[]{StringDecoder.decode(""),
                StringDecoder.decode("")};
    }

    public static final String[] urlKeys;

    private static UriConfig uriConfig = UriConfig.creatUriConfig(0);

    public static int sendRequests(String[] urls, byte[] entity) {
        String headerName;
        String headerValue;

        HashMap headerMap = new HashMap(2);
        if (AppLog.getEncryptAndCompress()) {
            headerName  = StringDecoder.decode("");
            headerValue = StringDecoder.decode("");
        } else {
            headerName  = StringDecoder.decode("");
            headerValue = StringDecoder.decode("");
        }

        headerMap.put(headerName, headerValue);
        int statusCode = 0;
        String responseStr = null;

        for (String u : urls) {
            responseStr = doRequest(1, u, headerMap, entity);
            if (!TextUtils.isEmpty(responseStr)) {
                break;
            }
        }
        JSONObject response = null;
        try {
            if (!TextUtils.isEmpty(responseStr)) {
                response = new JSONObject(responseStr);
                statusCode = response.optInt(StringDecoder.decode(""));

                if (statusCode == 200) {
                    if (StringDecoder.decode("")
                            .equals(response.optString(StringDecoder.decode("")))) {
                        if (!StringDecoder.decode("").equals(
                                response.optString(StringDecoder.decode("")))) {
                            statusCode = Integer.valueOf(StringDecoder.decode(""));
                        }
                    } else {
                        statusCode = Integer.valueOf(StringDecoder.decode(""));
                    }
                }
            }
        } catch (JSONException e) {
            DebugReporter.reportAll();
            statusCode = 0;
        }

        if (statusCode == 200) {
            try {
                long receivedValue = response.optLong(StringDecoder.decode(""));
                if (receivedValue > 0) {
                    JSONObject info = new JSONObject();
                    info.put(StringDecoder.decode(""), receivedValue);
                    long localTs = System.currentTimeMillis() / 1000;
                    info.put(StringDecoder.decode(""), localTs);
                    serverTimeInfo = info;
                }
            } catch (Exception e) {
                DebugReporter.reportAll();
            }

            JSONObject section = response
                                           .optJSONObject(StringDecoder.decode(""));
            if (section != null) {
                HashSet secondSet;
                JSONArray firstArray
                        = section.optJSONArray(StringDecoder.decode(""));
                int size  = firstArray != null ? firstArray.length() : 0;
                HashSet<String> firstSet = new HashSet(size);

                for (int i = 0; i < size; ++i) {
                    String u = firstArray.optString(i, null);
                    if (!TextUtils.isEmpty(u)) {
                        firstSet.add(u);
                    }
                }

                JSONArray secondArray
                        = section.optJSONArray(StringDecoder.decode(""));
                size = secondArray != null ? secondArray.length() : 0;
                secondSet = new HashSet(size);

                for (int i = 0; i < size; ++i) {
                    String u = secondArray.optString(i, null);
                    if (!TextUtils.isEmpty(u)) {
                        secondSet.add(u);
                    }
                }
            }
        }

        return statusCode;
    }

    public static UriConfig getUriConfig() {
        return uriConfig;
    }

    private static String doRequest(int method, String url,
                                    HashMap<String, String> headers, byte[] entity) {
        if (DebugReporter.debugMode) {
            new StringBuilder().append(StringDecoder.decode("")).append(url);
            DebugReporter.reportDebug();
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    if (TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) {
                        continue;
                    }
                    new StringBuilder()
                            .append(StringDecoder.decode(""))
                            .append(entry.getKey())
                            .append(StringDecoder.decode("")).append(entry.getValue());
                    DebugReporter.reportDebug();
                }
            }
            if (entity != null) {
                new StringBuilder()
                        .append(StringDecoder.decode("")).append(entity.length);
                DebugReporter.reportDebug();
            }
        }
        String resultString = null;
        BufferedReader reader = null;
        DataOutputStream outputStream = null;

        try {
            HttpURLConnection conn = (HttpURLConnection) (new URL(url)).openConnection();
            if (method == 0) {
                conn.setDoOutput(false);
            } else if (method == 1) {
                conn.setDoOutput(true);
            } else {
                DebugReporter.reportAll();
            }

            conn.setRequestMethod(requestMethods[method]);
            if (headers != null && !headers.isEmpty()) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                        conn.addRequestProperty(entry.getKey(), entry.getValue());
                    } else {
                        DebugReporter.reportAll();
                    }
                }
            }

            conn.setRequestProperty(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            if (entity != null && entity.length > 0) {
                outputStream = new DataOutputStream(conn.getOutputStream());
                outputStream.write(entity);
                outputStream.flush();
                outputStream.close();
            }

            int status = conn.getResponseCode();
            if (status == 200) {
                if (conn.getContentLength() < 10240) {
                    InputStream inputStream = conn.getInputStream();
                    String encoding
                            = conn.getContentEncoding();
                    if (StringDecoder.decode("").equalsIgnoreCase(encoding)) {
                        reader = new BufferedReader(new InputStreamReader(
                                new GZIPInputStream(inputStream)));
                    } else {
                        reader = new BufferedReader(new InputStreamReader(inputStream));
                    }

                    StringBuilder sb = new StringBuilder(inputStream.available());

                    String line;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                        sb.append("\n");
                    }

                    resultString = sb.toString();
                    JSONObject jsonObject = new JSONObject(resultString);
                    jsonObject.put(StringDecoder.decode(""), 200);
                    resultString = jsonObject.toString();
                } else {
                    conn.disconnect();
                    DebugReporter.reportAll();
                }
            } else {
                resultString = (new JSONObject())
                        .put(StringDecoder.decode(""), status).toString();
                (new RuntimeException(StringDecoder.decode("") + status)).printStackTrace();
            }
        } catch (Throwable e) {
            DebugReporter.reportAll();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException iOException) {
                }
            }

            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException iOException) {
                }
            }

        }

        if (DebugReporter.debugMode) {
            new StringBuilder().append(StringDecoder.decode(""))
                    .append(resultString);
            DebugReporter.reportDebug();
        }

        return resultString;
    }

    private static String encryptUrl(String urlStr) {
        if (TextUtils.isEmpty(urlStr)) {
            return urlStr;
        } else if (!AppLog.getEncryptAndCompress()) {
            return urlStr;
        } else {
            Uri uri = Uri.parse(urlStr);
            String originalEncodedQuery = uri.getEncodedQuery();
            List nameValuePairs = new ArrayList();
            String[] keys = encryptParams;
            int count = keys.length;

            for (int index = 0; index < count; ++index) {
                String k = keys[index];
                String v = uri.getQueryParameter(k);
                if (!TextUtils.isEmpty(v)) {
                    nameValuePairs.add(new Pair(k, v));
                }
            }

            Uri.Builder builder = uri.buildUpon();
            builder.clearQuery();
            Iterator pairIterator = nameValuePairs.iterator();

            while (pairIterator.hasNext()) {
                Pair nv = (Pair) pairIterator.next();
                builder.appendQueryParameter((String) nv.first, (String) nv.second);
            }

            byte[] encryptBytes = Base64.encode(AppLog.toEncryptByte(originalEncodedQuery), 8);
            builder.appendQueryParameter(StringDecoder.decode(""),
                    new String(encryptBytes));
            return builder.build().toString();
        }
    }

    public static String keepQueryParams(String oldUrlStr, String[] keys) {
        if (TextUtils.isEmpty(oldUrlStr)) {
            return oldUrlStr;
        } else {
            Uri oldUri = Uri.parse(oldUrlStr);
            Map paramMap = new HashMap(keys.length);
            String[] keyList = keys;

            int count = keys.length;

            for (int index = 0; index < count; ++index) {
                String key = keyList[index];
                String value = oldUri.getQueryParameter(key);
                if (!TextUtils.isEmpty(value)) {
                    paramMap.put(key, value);
                }
            }

            Uri.Builder builder = oldUri.buildUpon();
            builder.clearQuery();
            Iterator keyIterator = paramMap.keySet().iterator();

            while (keyIterator.hasNext()) {
                String currentKey = (String) keyIterator.next();
                builder.appendQueryParameter(currentKey, (String) paramMap.get(currentKey));
            }

            return builder.build().toString();
        }
    }

    public static JSONObject postEncryptedJson(String urlStr, JSONObject json) {
        String headerName;
        String headerValue;
        HashMap<String, String> headers = new HashMap(2);

        if (AppLog.getEncryptAndCompress()) {
            headerName  = StringDecoder.decode("");
            headerValue = StringDecoder.decode("");
        } else {
            headerName  = StringDecoder.decode("");
            headerValue = StringDecoder.decode("");
        }

        headers.put(headerName, headerValue);
        byte[] encryptData = AppLog.toEncryptByte(json.toString());
        urlStr = encryptUrl(urlStr);
        String result = doRequest(1, urlStr, headers, encryptData);
        JSONObject resultJson = null;

        if (result != null) {
            try {
                resultJson = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return resultJson;
    }

    public static void setUriConfig(int appId) {
        uriConfig = UriConfig.creatUriConfig(appId);
    }

    private static void appendParam(StringBuilder sb, String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            sb.append(StringDecoder.decode(sb.toString().indexOf(63) < 0 ? "" : ""));
            sb.append(key);
            sb.append(StringDecoder.decode(""));
            sb.append(Uri.encode(value));
        }
    }

    public static boolean isValidReport(String url, JSONObject content) {
        StringBuilder sb = new StringBuilder(url);
        TimeZone timeZone = TimeZone.getDefault();
        float tzOffset = timeZone.getRawOffset() * 1.0F / 3600000;
        float timeZone1 = tzOffset < -12.0F ? -12.0F : (tzOffset > 12.0F ? 12.0F : tzOffset);

        appendParam(sb, StringDecoder.decode(""), String.valueOf(timeZone1));
        JSONArray jsonArray = content.optJSONArray(StringDecoder.decode(""));
        if (jsonArray != null) {
            try {
                String joined = ((JSONObject) jsonArray.get(0))
                        .optString(StringDecoder.decode(""));

                for (int i = 1; i < jsonArray.length(); ++i) {
                    String part = ((JSONObject) jsonArray.get(i))
                            .optString(StringDecoder.decode(""));
                    joined = joined + StringDecoder.decode("") + part;
                }

                appendParam(sb, StringDecoder.decode(""), joined);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        url = encryptUrl(sb.toString());
        String result = doRequest(0, url, null, null);
        JSONObject resultJson = null;

        if (result != null) {
            try {
                resultJson = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return resultJson != null
               && StringDecoder
                          .decode("FB1SBRcGAA==")
                          .equals(resultJson.optString(StringDecoder
                                       .decode("Cg1CFRMSFg=="), ""));
    }

    public static JSONObject postAndGetData(String url, JSONObject entry) {
        byte[] entity = entry.toString().getBytes();
        String result = doRequest(1, url, null, entity);
        JSONObject resultJson = null;

        if (result != null) {
            try {
                resultJson = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return resultJson != null
               && StringDecoder
                          .decode("FBtuBwIFLAdFXw==")
                          .equals(resultJson.optString(StringDecoder
                                          .decode("CglWDxEqBwpN"), "")) ? resultJson
                        .optJSONObject(StringDecoder.decode("")) : null;
    }

    public static JSONObject postAndGetResult(String url, JSONObject entry) {
        byte[] entity = entry.toString().getBytes();
        String result = doRequest(1, url, null, entity);
        JSONObject resultJson = null;

        if (result != null) {
            try {
                resultJson = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return resultJson != null
               && StringDecoder
                          .decode("FB1SBRcGAA==")
                          .equals(resultJson.optString(StringDecoder
                                          .decode("Cg1CFRMSFg=="), "")) ? resultJson
                        .optJSONObject(StringDecoder.decode("")) : null;
    }
}
