package com.bytedance.tea.crash.upload;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in for the crash SDK's uploader: it posts a report to the crash server and says whether
 * the server took it. The server address is the setting {@link #serverUrl} (tests point it at a
 * loopback server); {@link #gzip} says whether reports are sent compressed.
 */
public final class b {
    /** Set when the device's own crash SDK is present. */
    public static volatile boolean ֏;

    public static volatile String serverUrl = "";
    public static volatile boolean gzip;

    /** The network kinds that reports name. */
    public enum b_2 {
        ֏, ؠ, ހ, ށ, ނ, ރ
    }

    /** The answer of one upload. */
    public static final class Result {
        private final boolean success;

        Result(boolean success) {
            this.success = success;
        }

        public boolean ֏() {
            return success;
        }
    }

    /** The address that crash and ANR reports go to. */
    public static String ހ() {
        return serverUrl;
    }

    /** Whether a crash record is sent compressed. */
    public static boolean ֏() {
        return gzip;
    }

    /** Whether an ANR record is sent compressed. */
    public static boolean ؠ() {
        return gzip;
    }

    public static Result ؠ(String url, String body) {
        return ֏(url, body, gzip);
    }

    public static Result ֏(String url, String body, boolean compressed) {
        HttpURLConnection connection = null;
        try {
            byte[] data = body.getBytes("UTF-8");
            if (compressed) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                GZIPOutputStream zip = new GZIPOutputStream(bytes);
                zip.write(data);
                zip.close();
                data = bytes.toByteArray();
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (compressed) {
                connection.setRequestProperty("Content-Encoding", "gzip");
            }
            OutputStream out = connection.getOutputStream();
            out.write(data);
            out.close();
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                in.close();
            }
            return new Result(code == HttpURLConnection.HTTP_OK);
        } catch (Throwable e) {
            return new Result(false);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
