/*
 * Turns each WebView download request into an Activity launch: the download URL becomes the data
 * of an intent with a fixed action, started from the stored context.
 */
package com.vivo.bridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.DownloadListener;

import com.renratec.download.StringDecoder;

public class DownloadHandler implements DownloadListener {
    private Context context;

    public DownloadHandler(Context paramContext) {
        context = paramContext;
    }

    @Override
    public void onDownloadStart(String paramString1, String paramString2,
                                String paramString3, String paramString4, long paramLong) {
        Intent localIntent = new Intent(StringDecoder.decode(""));
        // By the DownloadListener contract the first argument is the URL; an empty one starts
        // nothing, and a failed launch is only logged.
        if (!TextUtils.isEmpty(paramString1)) {
            localIntent.setData(Uri.parse(paramString1));
            try {
                context.startActivity(localIntent);
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
    }
}
