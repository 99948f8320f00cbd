/*
 * Pulls an XML description of activities, receivers, services, providers, intent filters and
 * meta-data into a ManifestData. It tracks the most recently opened component so that the filter
 * elements that follow attach to it. Activities are split into enabled and disabled lists by a
 * flag read through ManifestUtils.matchesFlag, and enabled ones get a theme resource id. Receivers
 * and services are kept only when that flag check fails, while providers and meta-data are always
 * kept. Any exception makes the result null, and the input stream is closed in every case.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Xml;

import com.renratec.download.LogUtils;
import com.renratec.download.StringDecoder;
import com.vivo.unionsdk.ManifestUtils;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class ManifestParser {
    /**
     * Returns null for a null stream or for any parse failure. Otherwise it returns the filled
     * ManifestData, whose lists may be empty.
     */
    public static ManifestData parseManifest(Context context, InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        ManifestData manifestData = new ManifestData();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStream, StringDecoder.decode(""));
            int eventType = parser.getEventType();
            // Most recently opened component; intent filters are attached to it
            ComponentEntry componentEntry = null;
            IntentFilter intentFilter = null;
            // 1 is END_DOCUMENT
            while (eventType != 1) {
                String tagName = parser.getName();
                // 2 is START_TAG
                if (eventType == 2) {
                    if (StringDecoder.decode("").equals(tagName)) {
                        String activityName = parser.getAttributeValue(null, StringDecoder.decode(""));
                        if (!TextUtils.isEmpty(activityName)) {
                            // A decoded token in the name is replaced with the app's package name
                            // before it is stored for comparison with package data.
                            activityName = activityName.replace(StringDecoder.decode(""), context.getPackageName());
                        }
                        componentEntry = new ActivityEntry(activityName);
                        // Activities that fail the flag check go to the disabled list with no
                        // theme. The rest go to the enabled list and get a theme id.
                        if (!ManifestUtils.matchesFlag(parser.getAttributeValue(null, StringDecoder.decode("")), true)) {
                            manifestData.addDisabledActivity((ActivityEntry) componentEntry);
                        } else {
                            manifestData.addActivity((ActivityEntry) componentEntry);
                            String theme = parser.getAttributeValue(null, StringDecoder.decode(""));
                            int themeId = 0;
                            if (!TextUtils.isEmpty(theme)) {
                                // Keeps only the text after the last occurrence of a decoded
                                // separator, then looks it up as a resource id. The id stays 0
                                // when the attribute is absent, the name is empty, or
                                // getIdentifier finds nothing.
                                String themeName = theme.substring(theme.lastIndexOf(StringDecoder.decode("")) + 1, theme.length());
                                if (!TextUtils.isEmpty(themeName)) {
                                    themeId = context.getResources().getIdentifier(themeName, StringDecoder.decode(""), StringDecoder.decode(""));
                                }
                            }
                            ((ActivityEntry) componentEntry).setTheme(themeId);
                        }
                    } else if (StringDecoder.decode("").equals(tagName)) {
                        // Receivers are ActivityEntry objects so that intent filters can attach to
                        // them. The entry becomes the current component even when the flag check
                        // keeps it out of ManifestData.
                        componentEntry = new ActivityEntry(parser.getAttributeValue(null, StringDecoder.decode("")));
                        if (!ManifestUtils.matchesFlag(parser.getAttributeValue(null, StringDecoder.decode("")), true)) {
                            manifestData.addReceiver((ActivityEntry) componentEntry);
                        }
                    } else if (StringDecoder.decode("").equals(tagName)) {
                        componentEntry = new ComponentEntry(parser.getAttributeValue(null, StringDecoder.decode("")));
                        if (!ManifestUtils.matchesFlag(parser.getAttributeValue(null, StringDecoder.decode("")), true)) {
                            manifestData.addService(componentEntry);
                        }
                    } else if (StringDecoder.decode("").equals(tagName)) {
                        // A new filter attaches to the current component only if that component is
                        // an ActivityEntry. Under a service, provider or meta-data element, the
                        // filter is built and filled but stored nowhere.
                        intentFilter = new IntentFilter();
                        if (componentEntry instanceof ActivityEntry) {
                            ((ActivityEntry) componentEntry).addFilter(intentFilter);
                        }
                    } else if (StringDecoder.decode("").equals(tagName)) {
                        // A filter element must come first. Without one, intentFilter is null, and
                        // the resulting exception makes the whole parse return null.
                        intentFilter.addAction(parser.getAttributeValue(null, StringDecoder.decode("")));
                    } else if (StringDecoder.decode("").equals(tagName)) {
                        intentFilter.addCategory(parser.getAttributeValue(null, StringDecoder.decode("")));
                    } else if (StringDecoder.decode("").equals(tagName)) {
                        String scheme = parser.getAttributeValue(null, StringDecoder.decode(""));
                        if (!TextUtils.isEmpty(scheme)) {
                            // Scheme, host and path are read from the same element, and each is
                            // added only when non-empty. The scheme gets the same package-name
                            // substitution as activity names.
                            intentFilter.addDataScheme(scheme.replace(StringDecoder.decode(""), context.getPackageName()));
                        }
                        String host = parser.getAttributeValue(null, StringDecoder.decode(""));
                        if (!TextUtils.isEmpty(host)) {
                            intentFilter.addDataAuthority(host, null);
                        }
                        String path = parser.getAttributeValue(null, StringDecoder.decode(""));
                        if (!TextUtils.isEmpty(path)) {
                            // Pattern type 0 is PatternMatcher.PATTERN_LITERAL, and the host above
                            // was added with no port.
                            intentFilter.addDataPath(path, 0);
                        }
                    } else if (StringDecoder.decode("").equals(tagName)) {
                        // Providers are recorded with no flag check.
                        componentEntry = new ComponentEntry(parser.getAttributeValue(null, StringDecoder.decode("")));
                        manifestData.addProvider(componentEntry);
                    } else if (StringDecoder.decode("").equals(tagName)) {
                        String metaName = parser.getAttributeValue(null, StringDecoder.decode(""));
                        String metaValue = parser.getAttributeValue(null, StringDecoder.decode(""));
                        // For one decoded name, the attribute value is replaced with a fixed
                        // decoded value.
                        if (StringDecoder.decode("").equals(metaName)) {
                            metaValue = String.valueOf(StringDecoder.decode(""));
                        }
                        MetaEntry metaEntry = new MetaEntry(metaName, metaValue);
                        manifestData.addMetaData(metaEntry);
                        // Meta-data becomes the current component. A filter element that follows
                        // is therefore not attached to the component before it.
                        componentEntry = metaEntry;
                    }
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            // Any exception, whether from XML errors, a null filter or a failed lookup, is logged
            // and turns into a null result.
            LogUtils.warn(StringDecoder.decode(""), StringDecoder.decode(""), e);
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException unused) {
                }
            }
        }
        return manifestData;
    }
}
