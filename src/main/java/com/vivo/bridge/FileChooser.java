/*
 * Turns a WebView file-input request into an Activity launch, chosen from the single accept type
 * and from whether capture is requested. openFileChooser classifies the type, picks an intent and
 * one of several request codes, and starts it for a result. Image capture goes instead through
 * openCameraApp, which asks the owning ChromeClient for an output file and its Uri. The result
 * callbacks and the capture file are kept in fields for whichever code handles the Activity
 * result.
 */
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

    /**
     * Each of three substrings adds a distinct weight (1, 3 or 5), so an odd sum of at most 5
     * means exactly one matched. For example, only the first gives 1; the first and second give 4,
     * which is even and yields 0; all three give 9, which exceeds 5 and yields 0.
     */
    private static int classifyAcceptType(String acceptType) {
        if (TextUtils.isEmpty(acceptType))
            return 0;
        int type = 0;
        if (acceptType.contains(StringDecoder.decode("")))
            type = 1;
        if (acceptType.contains(StringDecoder.decode("")))
            type += 3;
        if (acceptType.contains(StringDecoder.decode("")))
            type += 5;
        if ((type % 2 == 0) || (type > 5))
            return 0;
        return type;
    }

    private void launchCamera(String packageName) {
        if (context == null)
            return;

        Intent intent = new Intent();
        // The package is pinned only if it has a launch intent; otherwise the system may pick any
        // activity that matches the action.
        if (context.getPackageManager().getLaunchIntentForPackage(packageName)!= null)
            intent.setPackage(packageName);
        intent.setAction(StringDecoder.decode(""));
        if (Build.VERSION.SDK_INT >= 24)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // outputFile is replaced on every launch, even when the context is not an Activity and
        // nothing is started below.
        outputFile = chromeClient.createCaptureFile();
        Uri outputUri = chromeClient.fileToUri(outputFile);
        intent.putExtra(StringDecoder.decode(""), outputUri);
        if ((context != null) && ((context instanceof Activity))) {
            Activity activity = (Activity) context;
            if (activity != null) {
                activity.startActivityForResult(intent, 242);
            }
        }
    }

    public void openCameraApp() {
        try {
            // Tries the first package; if no Activity takes the intent, it retries with a second
            // package, and a second failure is only logged.
            launchCamera(StringDecoder.decode(""));
        } catch (ActivityNotFoundException ignored) {
            try {
                launchCamera(StringDecoder.decode(""));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public FileChooser(Context activityContext, ChromeClient client) {
        context = activityContext;
        chromeClient = client;
    }

    public void setUriArrayCallback(ValueCallback<Uri[]> callback) {
        uriArrayCallback = callback;
    }

    public void openFileChooser(ValueCallback<Uri> callback, String[] acceptTypes,
                                boolean captureEnabled) {
        uriCallback = callback;
        int type = 0;
        // Zero or several accept types skip classification and fall to the default intent.
        if ((acceptTypes != null) && (acceptTypes.length == 1))
            type = classifyAcceptType(acceptTypes[0]);

        Intent intent;
        int requestCode = 243;
        switch (type) {
            case 1:
                if (captureEnabled) {
                    if (!chromeClient.canHandleFileChooser())
                        openCameraApp();
                    // Returns without starting the intent below, whether or not the camera was
                    // opened.
                    return;
                }
                intent = new Intent(StringDecoder.decode(""));
                intent.setType(StringDecoder.decode(""));
                requestCode = 241;
                break;
            case 3:
                intent = new Intent(StringDecoder.decode(""));
                intent.setType(StringDecoder.decode(""));
                break;
            case 5:
                if (captureEnabled) {
                    intent = new Intent(StringDecoder.decode(""));
                } else {
                    intent = new Intent(StringDecoder.decode(""));
                    intent.setType(StringDecoder.decode(""));
                    intent.addCategory(StringDecoder.decode(""));
                }
                break;
            default:
                intent = new Intent(StringDecoder.decode(""));
                intent.setFlags(524288);
                // Unclassified types get their own request code so their result can be told apart
                // from the image, capture and other cases.
                requestCode = 244;
        }

        StringDecoder.decode("");
        new StringBuilder().append(StringDecoder.decode("")).append(acceptTypes);
        // A context that is not an Activity starts nothing, and launch failures are only logged.
        if ((context != null) && ((context instanceof Activity)))
            try {
                Activity activity = (Activity) context;
                activity.startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                e.printStackTrace();
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
    }

}
