/*
 * Builds a string that describes the device's system build by testing Build fields, a class lookup
 * and system properties in a fixed order, and returning the result of the first branch that
 * applies. Properties are read through fetchSystemProperty, which first checks a preference cache
 * (ProviderPrefs when FeatureFlags2 is loaded, PrefsStore otherwise). On a cache miss it runs a
 * CommandTask on a background executor and waits at most one second. CommandTask runs a shell
 * command built from the key, reads one output line and writes any non-empty result back to the
 * same cache, so later lookups skip the shell.
 */
package com.renratec.download;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public final class RomDetector {

    private static final CharSequence emptyKey = StringDecoder.decode("");
    private static final CharSequence romKey = StringDecoder.decode("BgVYAR0=");
    private static final CharSequence brandKey = StringDecoder.decode("");
    /**
     * Cache for checkClassPresent: once classChecked is set, specialBuild is returned as is and
     * the class lookup is not repeated.
     */
    public static boolean specialBuild = false;
    public static boolean classChecked = false;

    /**
     * The checks run in this order: vendor match, class present, display match, manufacturer
     * match, the general property, then a brand property. Each of the first four branches returns
     * when its test passes, so later checks are not reached.
     */
    public static String getRomVersion() {
        if (isVendorMatch()) {
            return getVendorDisplay();
        }

        if (checkClassPresent()) {
            if (!checkClassPresent()) return "";
            // fetchSystemProperty returns an empty string rather than null on failure, so this
            // string is still built, without the property value, when the lookup fails.
            return StringDecoder.decode("") + fetchSystemProperty(StringDecoder.decode("")) + StringDecoder.decode("") + Build.VERSION.INCREMENTAL;
        }

        if (isDisplayMatch()) {
            String display = Build.DISPLAY;
            // Returns the raw display only if it contains the marker; otherwise this branch
            // returns an empty string and does not fall through to later checks.
            if (display != null && display.toLowerCase().contains(StringDecoder.decode(""))) 
                return display;
            return "";
        }

        if (isManufacturerMatch()) {
            if (!isManufacturerMatch()) return "";
            return StringDecoder.decode("") + fetchSystemProperty(StringDecoder.decode("")) + StringDecoder.decode("") + Build.DISPLAY;
        }

        String sysProp = getSystemProperty();
        String result = "";

        // result stays empty unless the property contains the marker, and an empty result falls
        // through to the brand checks below.
        if (sysProp != null && sysProp.toLowerCase().contains(StringDecoder.decode(""))) {
            result = sysProp + StringDecoder.decode("") + Build.DISPLAY;
        }

        if (!TextUtils.isEmpty(result)) return result;

        String brandProp = fetchSystemProperty(StringDecoder.decode(""));
        boolean hasBrand = !TextUtils.isEmpty(brandProp);

        // This block runs when the brand property is missing or lacks brandKey. Only a present
        // property that contains brandKey reaches the two-property return at the end.
        if (!hasBrand || !brandProp.toLowerCase().contains(brandKey)) {
            // Inside the block, fallbacks are tried in order: a display containing romKey, then a
            // manufacturer-plus-brand match, then a non-empty property, and finally Build.DISPLAY
            // alone.
            if (!TextUtils.isEmpty(Build.DISPLAY) && Build.DISPLAY.toLowerCase().contains(romKey)) {
                return Build.DISPLAY + StringDecoder.decode("") + fetchSystemProperty(StringDecoder.decode(""));
            }

            // MANUFACTURER and BRAND are joined so that one contains check covers both. The joined
            // string is never null.
            String manufBrand = Build.MANUFACTURER + Build.BRAND;
            boolean flag = false;

            if (!TextUtils.isEmpty(manufBrand)) {
                String lower = manufBrand.toLowerCase();
                if (lower.contains(StringDecoder.decode("")) || lower.contains(StringDecoder.decode(""))) flag = true;
            }

            if (flag) {
                return fetchSystemProperty(StringDecoder.decode("")) + StringDecoder.decode("") + Build.DISPLAY;
            }

            String propResult = "";
            // The property is fetched once for the test and again for the text. Because the first
            // fetch returned a non-empty value, the second can normally be served from the cache.
            if (!TextUtils.isEmpty(fetchSystemProperty(StringDecoder.decode("")))) {
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecoder.decode("")).append(fetchSystemProperty(StringDecoder.decode("")))
                        .append(StringDecoder.decode("")).append(Build.DISPLAY);
                propResult = sb.toString();
            }

            if (!TextUtils.isEmpty(propResult)) return propResult;
            return Build.DISPLAY;
        }

        return fetchSystemProperty(StringDecoder.decode("")) + StringDecoder.decode("") + fetchSystemProperty(StringDecoder.decode(""));
    }

    public static boolean matchesRom(String rom) {
        // An empty argument is replaced by the general property. A brand match alone makes the
        // result true, even when no property is found.
        if (TextUtils.isEmpty(rom)) rom = getSystemProperty();
        return (!TextUtils.isEmpty(rom) && rom.toLowerCase().startsWith(
                StringDecoder.decode(""))) || isBrandMatch();
    }

    public static boolean isDisplayMatch() {
        // Unlike the other checks, this one does not lowercase Build.DISPLAY first, and Build.USER
        // must equal the marker exactly.
        return Build.DISPLAY.contains(StringDecoder.decode(""))
                || Build.USER.equals(StringDecoder.decode(""));
    }

    // Runs the given command and returns the first line of its output.
    private static String runShellCommand(String command) {
        String version = "";
        BufferedReader reader = null;
        Process process = null;

        try {
            process = Runtime.getRuntime().exec(StringDecoder.decode("") + command);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            // Only the first output line is kept. readLine returns null at end of stream, so
            // version may be null; callers handle that through TextUtils.isEmpty or the null check
            // in fetchSystemProperty.
            version = reader.readLine();
            // exitValue throws IllegalThreadStateException while the process is still running. The
            // catch below then destroys the process and keeps the line that was already read.
            process.exitValue();
        } catch (IllegalThreadStateException ignore) {
            try {
                process.destroy();
            } catch (Exception ignored) {
            }
        } catch (Throwable t) {
            StringDecoder.decode("");
            Logger2.logError(StringDecoder.decode("") + command, t);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    StringDecoder.decode("");
                    Logger2.logError(StringDecoder.decode(""), e);
                }
            }
        }
        return version;
    }

    public static boolean checkClassPresent() {
        if (!classChecked) {
            try {
                // If forName succeeds, both flags are set. Any Exception still sets classChecked
                // below, so later calls return false without trying again.
                Class<?> clazz = Class.forName(StringDecoder.decode(""));
                if (clazz != null) {
                    specialBuild = true;
                    classChecked = true;
                    return true;
                }
            } catch (Exception ignored) {
            }
            classChecked = true;
        }
        return specialBuild;
    }

    public static String getSystemProperty() {
        return fetchSystemProperty(StringDecoder.decode(""));
    }

    // Returns the value cached for the key, or runs the lookup in the background and waits up to one second.
    private static String fetchSystemProperty(String key) {
        String result = "";
        try {
            result = readCachedProperty(key);
            if (TextUtils.isEmpty(result)) {
                // The Callable is wrapped in a PriorityTask so the caller can wait on it with a
                // timeout while the executor runs it.
                CommandTask task = new CommandTask(key);
                PriorityTask<String> priorityTask = new PriorityTask<>((Callable<String>) task,
                        5, 2);
                ExecutorManager.getInstance();
                ExecutorManager.runBackground(new PriorityTask2() {
                    @Override
                    public final void run() {
                        priorityTask.run();
                    }
                });
                // If get fails or runs out of time, the catch leaves result empty. The background
                // run is not cancelled here, so it can still cache its output for the next call.
                result = priorityTask.get(1L, TimeUnit.SECONDS);
            }
        } catch (Throwable ignored) {
        }
        // Null from the task becomes an empty string, so callers concatenating the value never
        // insert "null".
        return result == null ? "" : result;
    }

    private static boolean isVendorMatch() {
        return StringDecoder.decode("").equalsIgnoreCase(Build.MANUFACTURER)
                || StringDecoder.decode("").equalsIgnoreCase(Build.BRAND);
    }

    private static String getVendorDisplay() {
        // When the vendor no longer matches, Build.DISPLAY is returned instead of the
        // property-based string.
        if (isVendorMatch()) {
            try {
                String prop = fetchSystemProperty(StringDecoder.decode(""));
                return StringDecoder.decode("") + prop;
            } catch (Throwable ignored) {
            }
        }
        return Build.DISPLAY;
    }

    private static boolean isManufacturerMatch() {
        String mf = Build.MANUFACTURER;
        return !TextUtils.isEmpty(mf) && mf.toLowerCase().contains(StringDecoder.decode(""));
    }

    private static boolean isBrandMatch() {
        boolean result = false;
        try {
            // The method returns false only when BRAND and MANUFACTURER both fail their prefix
            // tests, each being empty or lacking its prefix. Either one passing reaches result =
            // true.
            if (TextUtils.isEmpty(Build.BRAND) || !Build.BRAND.toLowerCase().startsWith(StringDecoder.decode("")))
                if (TextUtils.isEmpty(Build.MANUFACTURER) || !Build.MANUFACTURER.toLowerCase().startsWith(StringDecoder.decode("")))
                    return result;
            result = true;
        } catch (Throwable ignored) {
        }
        return result;
    }

    private static String readCachedProperty(String key) {
        try {
            // Picks the same store that CommandTask.execute writes to, using a key built the same
            // way. Any failure yields an empty string, which makes fetchSystemProperty run the
            // command.
            if (FeatureFlags2.isLoaded()) {
                String val = ProviderPrefs.getString(StringDecoder.decode(""), StringDecoder.decode("") + key,
                        "");
                StringDecoder.decode("");
                Logger2.logWarn(StringDecoder.decode("") + val);
                return val;
            }
            PrefsStore store = PrefsStore.getInstance(StringDecoder.decode(""), AppRuntime.getInstance());
            String val = store.getString(StringDecoder.decode("") + key, "");
            StringDecoder.decode("");
            Logger2.logWarn(StringDecoder.decode("") + val);
            return val;
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Runs one shell command for a property key and caches a non-empty answer under the key that
     * readCachedProperty reads.
     */
    public static final class CommandTask implements Callable<String> {
        private String command;

        public CommandTask(String cmd) {
            command = cmd;
        }

        private String execute() {
            // The elapsed milliseconds are used only in the log line.
            long start = System.currentTimeMillis();
            String result = runShellCommand(command);
            long duration = System.currentTimeMillis() - start;
            StringDecoder.decode("");
            Logger2.logInfo(StringDecoder.decode("") + result + StringDecoder.decode("") + duration);

            // Empty or null output is not cached, so a failing command runs again on every lookup
            // of that key.
            if (!TextUtils.isEmpty(result)) {
                try {
                    if (FeatureFlags2.isLoaded()) {
                        StringDecoder.decode("");
                        Logger2.logVerbose(StringDecoder.decode("") + result);
                        ProviderPrefs.putString(StringDecoder.decode(""), StringDecoder.decode("") + command, result);
                    } else {
                        StringDecoder.decode("");
                        Logger2.logVerbose(StringDecoder.decode("") + result);
                        PrefsStore.getInstance(StringDecoder.decode(""), AppRuntime.getInstance()).putString(StringDecoder.decode("") + command, result);
                    }
                } catch (Throwable ignored) {
                }
            }
            return result;
        }

        /**
         * This is the entry point the PriorityTask runs; its return value is what
         * fetchSystemProperty gets from get.
         */
        @Override
        public final String call() {
            return execute();
        }
    }
}
