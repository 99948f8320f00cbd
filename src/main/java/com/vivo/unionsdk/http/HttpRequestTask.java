package com.vivo.unionsdk.http;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.renratec.download.StringDecoder;
import com.vivo.unionsdk.ParamUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class HttpRequestTask extends AsyncTask {
    private HashMap params;
    private String url;
    private HttpListener listener;
    private ResponseParser parser;

    public HttpRequestTask(HashMap map, String url, HttpListener listener, ResponseParser parser) {
        this.params = map;
        this.url = url;
        this.listener = listener;
        this.parser = parser;
    }

    private String encodeParams(Map map, String charset) {
        StringBuilder builder = new StringBuilder();
        try {
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                builder.append(URLEncoder.encode((String) entry.getKey(), charset)).append('=');
                String value = (String) entry.getValue();
                builder.append(value == null ? "" : URLEncoder.encode(value, charset)).append('&');
            }
            return builder.toString();
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    private String readBody(HttpURLConnection connection) throws IOException {
        InputStream in = connection.getInputStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            in.close();
        }
    }

    // Error codes: 0 = request failed, 1 = response could not be parsed, 2 = bad status or no listener
    @Override
    protected Object doInBackground(Object[] args) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(this.url).openConnection();
            connection.setRequestMethod(StringDecoder.decode(""));
            connection.setConnectTimeout(5000);
            connection.setDoInput(true);
            if (this.params != null) {
                String[] pair = ParamUtils.firstEntry(this.params);
                String key = null;
                String value = null;
                if (pair.length > 1) {
                    key = pair[0];
                    value = pair[1];
                }
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    this.params.put(key, value);
                }
                connection.setDoOutput(true);
                PrintWriter writer = new PrintWriter(connection.getOutputStream());
                writer.write(this.encodeParams(this.params, StringDecoder.decode("")));
                writer.flush();
            }
            if (connection.getResponseCode() != 200 || this.listener == null) {
                if (this.listener != null) {
                    this.listener.onResponse(new RequestError(2));
                }
                return null;
            }
            try {
                JSONObject json = new JSONObject(readBody(connection));
                ParsedResponse response = this.parser.parse(json);
                this.listener.onResponse(response);
                return null;
            } catch (Exception ignored) {
            }
            this.listener.onResponse(new RequestError(1));
            return null;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            if (this.listener != null) {
                this.listener.onResponse(new RequestError(0));
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            if (this.listener != null) {
                this.listener.onResponse(new RequestError(0));
            }
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
