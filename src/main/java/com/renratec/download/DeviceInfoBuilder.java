/*
 * Builds a JSON object describing the app and device. create fills it in groups: package label,
 * the constant 22130, OS release and SDK level, model, brand, manufacturer and ABIs, then screen
 * density and size, language, country and time zone. After those come ROM build text, network
 * type, carrier name and code, and finally custom extras from the SDK manager. Each group sits in
 * its own try block, so a failure keeps the keys already written and moves on to the next group.
 * The instance methods putString, putAll and putValueIfNotEmpty then add caller values to the same
 * json and return it.
 */
package com.renratec.download;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfoBuilder {
    private Context context;

    /**
     * Exposed so anyone holding the builder can read the collected object; create and the put
     * methods all write into this one instance.
     */
    public JSONObject json;

    /**
     * Only create makes instances, so every builder starts out with the device fields already
     * collected.
     */
    private DeviceInfoBuilder(Context context) {
        this.json = new JSONObject();
        this.context = context;
    }

    /**
     * Returns the builder rather than the JSON, so callers can keep adding values with the put
     * methods before reading json.
     */
    public static DeviceInfoBuilder create(Context context) {
        DeviceInfoBuilder builder = new DeviceInfoBuilder(context);
        JSONObject header = builder.json;
        try {
            String packageName = builder.context.getPackageName();
            // Flag 0 asks for no extra package data; a missing package throws and skips the rest
            // of this block, including the OS, model, brand and ABI keys.
            PackageInfo packageInfo = builder.context.getPackageManager().getPackageInfo(packageName, 0);
            // The label is stored only when a string resource id is set; an app whose labelRes is
            // 0 gets no label key.
            if (!(packageInfo.applicationInfo == null || packageInfo.applicationInfo.labelRes <= 0)) {
                header.put(StringDecoder.decode(""), builder.context.getString(packageInfo.applicationInfo.labelRes));
            }
            header.put(StringDecoder.decode(""), 22130);
            header.put(StringDecoder.decode(""), StringDecoder.decode(""));
            header.put(StringDecoder.decode(""), StringDecoder.decode(""));
            String osVersionKey = StringDecoder.decode("");
            String osVersion = Build.VERSION.RELEASE;
            // If the release string lacks the decoded marker text, that text is appended, so the
            // stored value always contains it.
            if (!osVersion.contains(StringDecoder.decode(""))) {
                osVersion = osVersion + StringDecoder.decode("");
            }
            header.put(osVersionKey, osVersion);
            header.put(StringDecoder.decode(""), Build.VERSION.SDK_INT);
            header.put(StringDecoder.decode(""), Build.MODEL);
            header.put(StringDecoder.decode(""), Build.BRAND);
            header.put(StringDecoder.decode(""), Build.MANUFACTURER);
            // getAbi catches its own failures and returns a fallback string, so this put does not
            // abort the block.
            header.put(StringDecoder.decode(""), getAbi());
        } catch (Exception ignored) {
        }
        try {
            DisplayMetrics displayMetrics = builder.context.getResources().getDisplayMetrics();
            int densityDpi = displayMetrics.densityDpi;
            String resolution;
            // Only densities of 120, 240 and 320 dpi get their own label; every other value, such
            // as 160 or 480, falls to the default label, while the raw dpi is still stored
            // separately.
            switch (densityDpi) {
                case 120:
                    resolution = StringDecoder.decode("");
                    break;
                case 240:
                    resolution = StringDecoder.decode("");
                    break;
                case 320:
                    resolution = StringDecoder.decode("");
                    break;
                default:
                    resolution = StringDecoder.decode("");
                    break;
            }
            header.put(StringDecoder.decode(""), densityDpi);
            header.put(StringDecoder.decode(""), resolution);
            // Height comes before width with a separator between them, so a portrait screen 1080
            // wide and 2340 tall yields 2340, separator, 1080.
            header.put(StringDecoder.decode(""), displayMetrics.heightPixels + StringDecoder.decode("") + displayMetrics.widthPixels);
        } catch (Exception ignored) {
        }
        try {
            // Language comes from the app resources' configuration while country comes from the
            // JVM default Locale, and each is stored only when non-empty.
            String language = builder.context.getResources().getConfiguration().locale.getLanguage();
            if (!TextUtils.isEmpty(language)) {
                header.put(StringDecoder.decode(""), language);
            }
            String country = Locale.getDefault().getCountry();
            if (!TextUtils.isEmpty(country)) {
                header.put(StringDecoder.decode(""), country);
            }
            // Raw offset in whole hours, clamped to [-12, 12].
            int timezoneOffset = TimeZone.getDefault().getRawOffset() / 3600000;
            // The division truncates toward zero and getRawOffset excludes daylight saving, so
            // UTC+5:30 stores 5 and UTC-3:30 stores -3; the clamps only change zones beyond ±12,
            // such as UTC+14 becoming 12.
            if (timezoneOffset < -12) {
                timezoneOffset = -12;
            }
            if (timezoneOffset > 12) {
                timezoneOffset = 12;
            }
            header.put(StringDecoder.decode(""), timezoneOffset);
        } catch (Exception ignored) {
        }
        // The ROM text depends on the branch taken: one fixed label when isCrashSdkPresent is
        // true, another when isCustomBuild is true, otherwise an optional vendor label followed by
        // the default property and a separator when that property is non-empty. The incremental
        // build id is then appended in every branch, and Throwable is caught so that any error
        // here skips only this block.
        StringBuilder sb = new StringBuilder();
        try {
            if (DeviceInfoUtil.isCrashSdkPresent()) {
                sb.append(StringDecoder.decode(""));
            } else if (DeviceInfoUtil.isCustomBuild()) {
                sb.append(StringDecoder.decode(""));
            } else {
                String romVersion = DeviceInfoUtil.getDefaultProperty();
                if (DeviceInfoUtil.matchesVendor(romVersion)) {
                    sb.append(StringDecoder.decode(""));
                }
                if (!TextUtils.isEmpty(romVersion)) {
                    sb.append(romVersion);
                    sb.append(StringDecoder.decode(""));
                }
            }
            sb.append(Build.VERSION.INCREMENTAL);
            // The key is skipped only if every appended part, including the incremental build id,
            // is empty.
            if (sb.length() > 0) {
                header.put(StringDecoder.decode(""), sb.toString());
            }
            header.put(StringDecoder.decode(""), RomVersion.getRomVersion());
        } catch (Throwable ignored) {
        }
        try {
            // Only JSONException is caught here, so any other exception from the network lookup
            // propagates out of create.
            header.put(StringDecoder.decode(""), NetworkUtils.getNetworkTypeName(NetworkUtils.getNetworkType(builder.context)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Carrier name and numeric operator code are stored separately, each only when
            // non-empty; a null telephony service skips both.
            TelephonyManager telephonyManager = (TelephonyManager) builder.context.getSystemService(StringDecoder.decode(""));
            if (telephonyManager != null) {
                String networkOperatorName = telephonyManager.getNetworkOperatorName();
                if (!TextUtils.isEmpty(networkOperatorName)) {
                    header.put(StringDecoder.decode(""), networkOperatorName);
                }
                String networkOperator = telephonyManager.getNetworkOperator();
                if (!TextUtils.isEmpty(networkOperator)) {
                    header.put(StringDecoder.decode(""), networkOperator);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Extras are written last, after all the device keys.
        putAppInfoExtras(header);
        return builder;
    }

    /**
     * On API 21 and above, joins all supported ABIs; on older versions, uses the single legacy
     * CPU_ABI. An empty result or any exception returns the fallback string.
     */
    private static String getAbi() {
        try {
            StringBuilder sb = new StringBuilder();
            if (Build.VERSION.SDK_INT >= 21 && Build.SUPPORTED_ABIS.length > 0) {
                for (int i = 0; i < Build.SUPPORTED_ABIS.length; i++) {
                    sb.append(Build.SUPPORTED_ABIS[i]);
                    // No separator follows the last entry, so the ABIs [a, b] produce a,
                    // separator, b.
                    if (i != Build.SUPPORTED_ABIS.length - 1) {
                        sb.append(StringDecoder.decode(""));
                    }
                }
            } else {
                sb = new StringBuilder(Build.CPU_ABI);
            }
            if (TextUtils.isEmpty(sb.toString())) {
                return StringDecoder.decode("");
            }
            return sb.toString();
        } catch (Exception e) {
            DebugLog2.logIfDebugTrace();
            return StringDecoder.decode("");
        }
    }

    /**
     * Copies the manager's extras map into a nested object under one key, skipping empty keys and
     * null values. The map comes from infoSource.getKeys on first use and is kept on the manager;
     * if it comes back null, no nested object is written and the lookup runs again on the next
     * call.
     */
    private static void putAppInfoExtras(JSONObject header) {
        AppInfoProvider2 manager = SdkGlobals.getManager();
        // Nothing is added when the manager or the header is null.
        if (manager != null && header != null) {
            if (manager.extras == null) {
                manager.extras = manager.infoSource.getKeys();
            }
            Map<String, Object> extras = manager.extras;
            if (extras != null) {
                try {
                    JSONObject custom = new JSONObject();
                    for (String key : extras.keySet()) {
                        if (!TextUtils.isEmpty(key)) {
                            Object value = extras.get(key);
                            if (value != null) {
                                custom.put(key, value);
                            }
                        }
                    }
                    // The nested object is written even when every entry was skipped, leaving it
                    // empty.
                    header.put(StringDecoder.decode(""), custom);
                } catch (Exception e) {
                    DebugLog2.logIfDebugTrace();
                }
            }
        }
    }

    /**
     * Writes str under one fixed key, replacing any earlier value there (a null str removes the
     * key), and returns the shared json.
     */
    public final JSONObject putString(String str) {
        try {
            this.json.put(StringDecoder.decode(""), str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this.json;
    }

    /**
     * Keys whose values putAll stores again as ints when they parse, overriding the copy made by
     * its first loop.
     */
    private static final String[] keysToCopy = {
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")};

    /**
     * First adds each custom entry whose key json lacks, so values from create win over custom
     * ones; later steps then overwrite selected keys regardless. Any failure stops the remaining
     * steps but keeps what was already written.
     */
    public final JSONObject putAll(Map<String, Object> custom) {
        try {
            // A null map leaves json unchanged.
            if (custom == null) {
                return this.json;
            }
            for (Map.Entry<String, Object> entry : custom.entrySet()) {
                if (!this.json.has(entry.getKey())) {
                    this.json.put(entry.getKey(), entry.getValue());
                }
            }
            // Stores these values as numbers where they parse as integers.
            for (String key : keysToCopy) {
                // For example, "42" is stored as 42, while "4x" or a non-String value throws in
                // the parse or the cast, and the raw value is stored instead.
                if (custom.containsKey(key)) {
                    try {
                        int intValue;
                        intValue = Integer.parseInt((String) custom.get(key));
                        this.json.put(key, intValue);
                    } catch (Exception e) {
                        this.json.put(key, custom.get(key));
                    }
                }
            }
            // When one decoded key is present and another absent, the first's value is parsed and
            // stored as an int; a parse failure here is not caught locally, so the outer catch
            // ends putAll and the following step is skipped.
            if (custom.containsKey(StringDecoder.decode(""))) {
                if (!custom.containsKey(StringDecoder.decode(""))) {
                    int intValue = Integer.parseInt((String) custom.get(StringDecoder.decode("")));
                    this.json.put(StringDecoder.decode(""), intValue);
                }
            }
            // The custom value is copied into json before a key is removed from json, in that
            // order.
            if (custom.containsKey(StringDecoder.decode(""))) {
                this.json.put(StringDecoder.decode(""), custom.get(StringDecoder.decode("")));
                this.json.remove(StringDecoder.decode(""));
            }
        } catch (Throwable ignored) {

        }
        return this.json;
    }

    /**
     * Unlike putString, a null or empty str leaves json untouched instead of removing or writing
     * the key.
     */
    public final JSONObject putValueIfNotEmpty(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                this.json.put(StringDecoder.decode(""), str);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this.json;
    }
}
