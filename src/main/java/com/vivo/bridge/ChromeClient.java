/*
 * Connects a WebView's browser-chrome events to the hosting Activity. It places HTML5 full-screen
 * content into the window's decor view, suppresses JavaScript dialogs once the Activity is
 * finishing, forwards progress and title to an optional PageListener, and answers geolocation
 * prompts through an overridable origin check. File-chooser requests hand their result callback to
 * a FileChooser built in the constructor, which calls back into createCaptureFile and fileToUri
 * when a camera capture needs an output location. onShowCustomView records the view and its
 * callback, and onHideCustomView undoes the window changes and clears the view. Window handling
 * casts the context to Activity, so full-screen support needs an Activity context.
 */
package com.vivo.bridge;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.renratec.download.StringDecoder;

import java.io.File;

public class ChromeClient extends WebChromeClient {
    private FileChooser fileChooser;
    private Context context;
    /**
     * Non-null while a view is attached to the decor frame; it is the guard that refuses a second
     * full-screen view and tells onHideCustomView whether there is anything to undo.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private PageListener pageListener;
    /**
     * Shared by every custom view so it fills the decor frame in both directions.
     */
    private static final ViewGroup.LayoutParams fullScreenParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    public ChromeClient(Context activityContext) {
        fileChooser = new FileChooser(activityContext, this);
        context = activityContext;
    }

    /**
     * The view's system UI visibility is set to a fixed mask or reset to 0, and this step is
     * skipped when view is null; one window flag bit is toggled as well. 0xFFFFFBFF is the bitwise
     * complement of 0x400, so leaving full screen clears only that bit and keeps every other flag;
     * setAttributes is needed for the change to reach the window.
     */
    public static void setFullscreen(Activity activity, boolean fullscreen, View view) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        if (view != null)
            view.setSystemUiVisibility(fullscreen ? 5638 : 0);
        attributes.flags = (fullscreen ? attributes.flags | 0x400 : attributes.flags & 0xFFFFFBFF);
        window.setAttributes(attributes);
    }

    /**
     * A context that is not an Activity counts as not finishing, so dialogs then go to the default
     * handling.
     */
    private boolean isActivityFinishing() {
        return ((this.context instanceof Activity)) &&
                (((Activity) this.context).isFinishing());
    }

    protected Uri fileToUri(File file) {
        return Uri.fromFile(file);
    }

    /**
     * Builds a capture file path under a fixed folder of external storage, named from the current
     * time in milliseconds. mkdir makes only the last path segment, so the folder stays absent if
     * its parent is missing; the file itself is not created here.
     */
    public File createCaptureFile() {
        String dirPath = Environment.getExternalStorageDirectory()
                + File.separator + StringDecoder.decode("");
        File dir = new File(dirPath);
        if (!dir.exists())
            dir.mkdir();
        File captureFile = new File(dirPath, String.format(StringDecoder.decode(""),
                new Object[]{Long.valueOf(System.currentTimeMillis())}));
        return captureFile;
    }

    public void setPageListener(PageListener listener) {
        pageListener = listener;
    }

    /**
     * Returning true grants geolocation to every origin unless a subclass narrows it.
     */
    protected boolean isAllowedOrigin(String origin) {
        return true;
    }

    /**
     * While this is false, an image request with capture enabled opens the camera app; a subclass
     * returning true makes FileChooser return without launching anything for that case.
     */
    protected boolean canHandleFileChooser() {
        return false;
    }

    /**
     * Casts the context to Activity, so calling this with any other context throws
     * ClassCastException.
     */
    protected FrameLayout getDecorFrame() {
        return (FrameLayout) ((Activity) this.context).getWindow().getDecorView();
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Joins the message text, its source and its line number into one string that every level
        // below starts from.
        String text = StringDecoder.decode("") + consoleMessage
                .message() + " " + consoleMessage
                .sourceId() + StringDecoder.decode("") + consoleMessage
                .lineNumber();
        switch (consoleMessage.messageLevel()) {
            case TIP:
                StringDecoder.decode("");
                new StringBuilder().append(StringDecoder.decode("")).append(text);
                break;
            case LOG:
                StringDecoder.decode("");
                new StringBuilder().append(StringDecoder.decode("")).append(text);
                break;
            case WARNING:
                StringDecoder.decode("");
                new StringBuilder().append(StringDecoder.decode("")).append(text);
                break;
            case ERROR:
                StringDecoder.decode("");
                new StringBuilder().append(StringDecoder.decode("")).append(text);
                break;
            case DEBUG:
                StringDecoder.decode("");
                new StringBuilder().append(StringDecoder.decode("")).append(text);
                break;
        }

        // Returning true tells the WebView the message was handled, so it does not do its own
        // console logging.
        return true;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // The final false asks the WebView not to retain the decision, so each later request from
        // the origin comes back here.
        callback.invoke(origin, isAllowedOrigin(origin), false);
    }

    @Override
    public void onHideCustomView() {
        // Acts only on a view recorded by onShowCustomView, undoing it in order: detach from the
        // decor frame, clear the full-screen state, drop the reference, then notify the WebView
        // through the saved callback.
        if (this.customView != null) {
            Activity activity = (Activity) this.context;
            getDecorFrame().removeView(this.customView);
            setFullscreen(activity, false, this.customView);
            this.customView = null;
            if (this.customViewCallback != null)
                this.customViewCallback.onCustomViewHidden();
            activity.setRequestedOrientation(1);
        }
        super.onHideCustomView();
    }

    @Override
    public boolean onJsAlert(WebView view, String url,
                             String message, JsResult result) {
        // Returning true reports the dialog as handled, so nothing is shown over an Activity that
        // is closing; the same guard precedes the confirm, prompt and before-unload dialogs below.
        if (isActivityFinishing())
            return true;
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url,
                                    String message, JsResult result) {
        if (isActivityFinishing())
            return true;
        return super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url,
                               String message, JsResult result) {
        if (isActivityFinishing())
            return true;
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
                              String defaultValue, JsPromptResult result) {
        if (isActivityFinishing())
            return true;
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (pageListener != null)
            pageListener.onProgressChanged(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (pageListener != null)
            pageListener.onReceivedTitle(title);
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // A second request while a view is already showing is refused by telling its callback the
        // view is hidden, and the method returns without calling super.
        if (this.customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // With a context that is not an Activity nothing is attached or recorded, so a later
        // onHideCustomView does nothing.
        if ((this.context instanceof Activity)) {
            Activity activity = (Activity) this.context;
            getDecorFrame().addView(view, fullScreenParams);
            this.customView = view;
            this.customViewCallback = callback;
            setFullscreen(activity, true, view);
            activity.setRequestedOrientation(0);
        }
        super.onShowCustomView(view, callback);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Stored first so that the FileChooser holds the callback for the chooser's result.
        fileChooser.setUriArrayCallback(filePathCallback);
        if (Build.VERSION.SDK_INT >= 21) {
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            boolean captureEnabled = fileChooserParams.isCaptureEnabled();
            // Null is passed for the single-Uri callback, so FileChooser clears any one stored
            // earlier.
            fileChooser.openFileChooser(null, acceptTypes, captureEnabled);
        }
        // Returning true claims the request, so the WebView waits for filePathCallback rather than
        // cancelling the file input.
        return true;
    }

}
