package com.renratec.download;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

import org.json.JSONObject;

/** Turns throwables and thread stacks into report text. */
public final class ThrowableFormatter {
    public static String format(Throwable throwable) {
        StringWriter writer = new StringWriter();
        PrintWriter printer = new PrintWriter(writer);
        throwable.printStackTrace(printer);
        printer.flush();
        return writer.toString();
    }

    public static boolean isOutOfMemory(Throwable throwable) {
        for (Throwable t = throwable; t != null; t = t.getCause()) {
            if (t instanceof OutOfMemoryError) {
                return true;
            }
            if (t.getCause() == t) {
                break;
            }
        }
        return false;
    }

    public static String formatStackTrace(StackTraceElement[] stackTrace) {
        StringBuilder builder = new StringBuilder();
        for (StackTraceElement element : stackTrace) {
            builder.append("\tat ").append(element).append('\n');
        }
        return builder.toString();
    }

    /** The stacks of all live threads but the named one, by thread name. */
    public static JSONObject dumpThreads(String skipThreadName) {
        JSONObject threads = new JSONObject();
        try {
            for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
                String name = entry.getKey().getName();
                if (!name.equals(skipThreadName)) {
                    threads.put(name, formatStackTrace(entry.getValue()));
                }
            }
        } catch (Throwable ignored) {
        }
        return threads;
    }
}
