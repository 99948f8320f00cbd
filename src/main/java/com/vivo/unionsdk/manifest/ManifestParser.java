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
    public static ManifestData parseManifest(Context context, InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        ManifestData manifestData = new ManifestData();
        try {
            XmlPullParser newPullParser = Xml.newPullParser();
            newPullParser.setInput(inputStream, StringDecoder.decode(""));
            int eventType = newPullParser.getEventType();
            // Most recently opened component; intent filters are attached to it
            ComponentEntry componentEntry = null;
            IntentFilter intentFilter = null;
            // 1 is END_DOCUMENT
            while (eventType != 1) {
                String str = newPullParser.getName();
                // 2 is START_TAG
                if (eventType == 2) {
                    if (StringDecoder.decode("").equals(str)) {
                        String attributeValue = newPullParser.getAttributeValue(null, StringDecoder.decode(""));
                        if (!TextUtils.isEmpty(attributeValue)) {
                            attributeValue = attributeValue.replace(StringDecoder.decode(""), context.getPackageName());
                        }
                        componentEntry = new ActivityEntry(attributeValue);
                        if (!ManifestUtils.matchesFlag(newPullParser.getAttributeValue(null, StringDecoder.decode("")), true)) {
                            manifestData.addDisabledActivity((ActivityEntry) componentEntry);
                        } else {
                            manifestData.addActivity((ActivityEntry) componentEntry);
                            String attributeValue2 = newPullParser.getAttributeValue(null, StringDecoder.decode(""));
                            int i = 0;
                            if (!TextUtils.isEmpty(attributeValue2)) {
                                String substring = attributeValue2.substring(attributeValue2.lastIndexOf(StringDecoder.decode("")) + 1, attributeValue2.length());
                                if (!TextUtils.isEmpty(substring)) {
                                    i = context.getResources().getIdentifier(substring, StringDecoder.decode(""), StringDecoder.decode(""));
                                }
                            }
                            ((ActivityEntry) componentEntry).setTheme(i);
                        }
                    } else if (StringDecoder.decode("").equals(str)) {
                        componentEntry = new ActivityEntry(newPullParser.getAttributeValue(null, StringDecoder.decode("")));
                        if (!ManifestUtils.matchesFlag(newPullParser.getAttributeValue(null, StringDecoder.decode("")), true)) {
                            manifestData.addReceiver((ActivityEntry) componentEntry);
                        }
                    } else if (StringDecoder.decode("").equals(str)) {
                        componentEntry = new ComponentEntry(newPullParser.getAttributeValue(null, StringDecoder.decode("")));
                        if (!ManifestUtils.matchesFlag(newPullParser.getAttributeValue(null, StringDecoder.decode("")), true)) {
                            manifestData.addService(componentEntry);
                        }
                    } else if (StringDecoder.decode("").equals(str)) {
                        intentFilter = new IntentFilter();
                        ((ActivityEntry) componentEntry).addFilter(intentFilter);
                    } else if (StringDecoder.decode("").equals(str)) {
                        intentFilter.addAction(newPullParser.getAttributeValue(null, StringDecoder.decode("")));
                    } else if (StringDecoder.decode("").equals(str)) {
                        intentFilter.addCategory(newPullParser.getAttributeValue(null, StringDecoder.decode("")));
                    } else if (StringDecoder.decode("").equals(str)) {
                        String attributeValue3 = newPullParser.getAttributeValue(null, StringDecoder.decode(""));
                        if (!TextUtils.isEmpty(attributeValue3)) {
                            intentFilter.addDataScheme(attributeValue3.replace(StringDecoder.decode(""), context.getPackageName()));
                        }
                        String attributeValue4 = newPullParser.getAttributeValue(null, StringDecoder.decode(""));
                        if (!TextUtils.isEmpty(attributeValue4)) {
                            intentFilter.addDataAuthority(attributeValue4, null);
                        }
                        String attributeValue5 = newPullParser.getAttributeValue(null, StringDecoder.decode(""));
                        if (!TextUtils.isEmpty(attributeValue5)) {
                            intentFilter.addDataPath(attributeValue5, 0);
                        }
                    } else if (StringDecoder.decode("").equals(str)) {
                        componentEntry = new ComponentEntry(newPullParser.getAttributeValue(null, StringDecoder.decode("")));
                        manifestData.addProvider(componentEntry);
                    } else if (StringDecoder.decode("").equals(str)) {
                        String attributeValue6 = newPullParser.getAttributeValue(null, StringDecoder.decode(""));
                        String attributeValue7 = newPullParser.getAttributeValue(null, StringDecoder.decode(""));
                        if (StringDecoder.decode("").equals(attributeValue6)) {
                            attributeValue7 = String.valueOf(StringDecoder.decode(""));
                        }
                        MetaEntry metaEntry = new MetaEntry(attributeValue6, attributeValue7);
                        manifestData.addMetaData(metaEntry);
                        componentEntry = metaEntry;
                    }
                }
                eventType = newPullParser.next();
            }
        } catch (Exception e) {
            LogUtils.warn(StringDecoder.decode(""), StringDecoder.decode(""), e);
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
