package com.vivo.bridge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.renratec.download.StringDecoder;

import java.io.File;

public class FileChooser {
    private ChromeClient chromeClient;
    private ValueCallback<Uri> uriCallback;
    private ValueCallback<Uri[]> uriArrayCallback;
    private Context context;
    private File outputFile = null;

    private static int classifyAcceptType(String paramString) {
        if (TextUtils.isEmpty(paramString))
            return 0;
        int i = 0;
        if (paramString.contains(StringDecoder.decode("")))
            i = 1;
        if (paramString.contains(StringDecoder.decode("")))
            i += 3;
        if (paramString.contains(StringDecoder.decode("")))
            i += 5;
        if ((i % 2 == 0) || (i > 5))
            return 0;
        return i;
    }

    private void launchCamera(String paramString) {
        if (context == null)
            return;

        Intent localIntent = new Intent();
        if (context.getPackageManager().getLaunchIntentForPackage(paramString)!= null)
            localIntent.setPackage(paramString);
        localIntent.setAction(StringDecoder.decode(""));
        if (Build.VERSION.SDK_INT >= 24)
            localIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        outputFile = chromeClient.createCaptureFile();
        Uri localUri = chromeClient.fileToUri(outputFile);
        localIntent.putExtra(StringDecoder.decode(""), localUri);
        if ((context != null) && ((context instanceof Activity))) {
            Activity localActivity = (Activity) context;
            if (localActivity != null) {
                localActivity.startActivityForResult(localIntent, 242);
            }
        }
    }

    public void openCameraApp() {
        try {
            launchCamera(StringDecoder.decode(""));
        } catch (ActivityNotFoundException localActivityNotFoundException) {
            try {
                launchCamera(StringDecoder.decode(""));
            } catch (ActivityNotFoundException localActivityNotFoundException2) {
                localActivityNotFoundException2.printStackTrace();
            }
        }
    }

    public FileChooser(Context paramContext, ChromeClient paramChromeClient2) {
        context = paramContext;
        chromeClient = paramChromeClient2;
    }

    public void setUriArrayCallback(ValueCallback<Uri[]> paramValueCallback) {
        uriArrayCallback = paramValueCallback;
    }

    public void openFileChooser(ValueCallback<Uri> paramValueCallback, String[] paramArrayOfString,
                                boolean paramBoolean) {
        uriCallback = paramValueCallback;
        int i = 0;
        if ((paramArrayOfString != null) && (paramArrayOfString.length == 1))
            i = classifyAcceptType(paramArrayOfString[0]);

        Intent localIntent;
        int m = 243;
        switch (i) {
            case 1:
                if (paramBoolean) {
                    if (!chromeClient.canHandleFileChooser())
                        openCameraApp();
                    return;
                }
                localIntent = new Intent(StringDecoder.decode(""));
                localIntent.setType(StringDecoder.decode(""));
                m = 241;
                break;
            case 3:
                localIntent = new Intent(StringDecoder.decode(""));
                localIntent.setType(StringDecoder.decode(""));
                break;
            case 5:
                if (paramBoolean) {
                    localIntent = new Intent(StringDecoder.decode(""));
                } else {
                    localIntent = new Intent(StringDecoder.decode(""));
                    localIntent.setType(StringDecoder.decode(""));
                    localIntent.addCategory(StringDecoder.decode(""));
                }
                break;
            default:
                localIntent = new Intent(StringDecoder.decode(""));
                localIntent.setFlags(524288);
                m = 244;
        }

        StringDecoder.decode("");
        new StringBuilder().append(StringDecoder.decode("")).append(paramArrayOfString);
        if ((context != null) && ((context instanceof Activity)))
            try {
                Activity localActivity = (Activity) context;
                localActivity.startActivityForResult(localIntent, m);
            } catch (Exception localException) {
                localException.printStackTrace();
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
    }

}
