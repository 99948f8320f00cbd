package com.renratec.download;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class FileUtils2 {
    public static String saveRecord(File dir, String name, String tag, JSONObject payload, boolean flag) {
        return writeRecord(dir, name, tag, payload, flag);
    }

    public static void appendLog(Context context, String tag, String message) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(System.currentTimeMillis());
            sb.append(" ");
            if (tag == null) {
                tag = StringDecoder.decode("");
            }
            sb.append(tag);
            sb.append(" ");
            if (message == null) {
                message = StringDecoder.decode("");
            }
            sb.append(message);
            sb.append("\n");
            writeText(StorageDirs.getTempDir(context), sb.toString(), true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void writeText(File file, String str, boolean append) throws IOException {
        if (!TextUtils.isEmpty(str)) {
            file.getParentFile().mkdirs();
            OutputStream stream = null;
            try {
                stream = new FileOutputStream(file, append);
                stream.write(str.getBytes());
                stream.flush();
            } finally {
                IoUtils.closeQuietly(stream);
            }
        }
    }

    public static boolean deleteFile(File file) {
        return file.exists() && file.delete();
    }

    public static boolean deleteFile(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        File file = new File(str);
        return file.exists() && file.delete();
    }

    public static ParsedRecord parseRecord(String str) {
        try {
            JSONObject object = new JSONObject(readFileText(str));
            ParsedRecord record = new ParsedRecord();
            record.url = object.optString(StringDecoder.decode(""));
            record.json = object.optJSONObject(StringDecoder.decode(""));
            record.extra = object.optString(StringDecoder.decode(""));
            record.flag = object.optBoolean(StringDecoder.decode(""), false);
            return record;
        } catch (Throwable ignored) {
            return null;
        }
    }

    private static String writeRecord(File dir, String name, String tag, JSONObject payload, boolean flag) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, name);
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decode(""), tag);
            object.put(StringDecoder.decode(""), payload);
            object.put(StringDecoder.decode(""), "");
            object.put(StringDecoder.decode(""), flag);
            writeText(file, object.toString(), false);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            deleteFile(file);
            return null;
        }
        return file.getAbsolutePath();
    }

    public static boolean deleteRecursively(File file) {
        if (file.isFile()) {
            return deleteFile(file);
        }
        boolean deleted = true;
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                deleted &= files[i].isFile() ? deleteFile(files[i]) : deleteRecursively(files[i]);
            }
            deleted &= deleteFile(file);
        }
        return deleted;
    }

    public static String[] readFirstLineTokens(String path) {
        BufferedReader innerReader = null;
        try {
            innerReader = new BufferedReader(new InputStreamReader(new FileInputStream(path)), 1000);
            String line = innerReader.readLine();
            int indexOf = line.indexOf(StringDecoder.decode(""));
            if (indexOf > 0) {
                line = line.substring(indexOf + 2);
            }
            return line.split(" ");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            IoUtils.closeQuietly(innerReader);
        }
    }

    private static String readFileText(String path) throws IOException {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String line;
        File file = new File(path);
        StringBuilder builder = new StringBuilder();
        BufferedReader innerReader = null;
        try {
            innerReader = new BufferedReader(new FileReader(file));
            while ((line = innerReader.readLine()) != null) {
                builder.append(line);
            }
        } finally {
            IoUtils.closeQuietly(innerReader);
        }
        return builder.toString();
    }
}
