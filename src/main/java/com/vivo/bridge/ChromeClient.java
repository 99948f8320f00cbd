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
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private PageListener pageListener;
    private static final ViewGroup.LayoutParams fullScreenParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    public ChromeClient(Context paramContext) {
        fileChooser = new FileChooser(paramContext, this);
        context = paramContext;
    }

    public static void setFullscreen(Activity paramActivity, boolean paramBoolean, View paramView) {
        Window localWindow = paramActivity.getWindow();
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
        if (paramView != null)
            paramView.setSystemUiVisibility(paramBoolean ? 5638 : 0);
        localLayoutParams.flags = (paramBoolean ? localLayoutParams.flags | 0x400 : localLayoutParams.flags & 0xFFFFFBFF);
        localWindow.setAttributes(localLayoutParams);
    }

    private boolean isActivityFinishing() {
        return ((this.context instanceof Activity)) &&
                (((Activity) this.context).isFinishing());
    }

    protected Uri fileToUri(File paramFile) {
        return Uri.fromFile(paramFile);
    }

    public File createCaptureFile() {
        String str = Environment.getExternalStorageDirectory()
                + File.separator + StringDecoder.decode("");
        File localFile1 = new File(str);
        if (!localFile1.exists())
            localFile1.mkdir();
        File localFile2 = new File(str, String.format(StringDecoder.decode(""),
                new Object[]{Long.valueOf(System.currentTimeMillis())}));
        return localFile2;
    }

    public void setPageListener(PageListener paramListener) {
        pageListener = paramListener;
    }

    protected boolean isAllowedOrigin(String paramString) {
        return true;
    }

    protected boolean canHandleFileChooser() {
        return false;
    }

    protected FrameLayout getDecorFrame() {
        return (FrameLayout) ((Activity) this.context).getWindow().getDecorView();
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage paramConsoleMessage) {
        String str = StringDecoder.decode("") + paramConsoleMessage
                .message() + " " + paramConsoleMessage
                .sourceId() + StringDecoder.decode("") + paramConsoleMessage
                .lineNumber();
        switch (paramConsoleMessage.messageLevel()) {
            case TIP:
                StringDecoder.decode("");
                new StringBuilder().append(StringDecoder.decode("")).append(str);
                break;
            case LOG:
                StringDecoder.decode("");
                new StringBuilder().append(StringDecoder.decode("")).append(str);
                break;
            case WARNING:
                StringDecoder.decode("");
                new StringBuilder().append(StringDecoder.decode("")).append(str);
                break;
            case ERROR:
                StringDecoder.decode("");
                new StringBuilder().append(StringDecoder.decode("")).append(str);
                break;
            case DEBUG:
                StringDecoder.decode("");
                new StringBuilder().append(StringDecoder.decode("")).append(str);
                break;
        }

        return true;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String paramString, GeolocationPermissions.Callback paramCallback) {
        paramCallback.invoke(paramString, isAllowedOrigin(paramString), false);
    }

    @Override
    public void onHideCustomView() {
        if (this.customView != null) {
            Activity localActivity = (Activity) this.context;
            getDecorFrame().removeView(this.customView);
            setFullscreen(localActivity, false, this.customView);
            this.customView = null;
            if (this.customViewCallback != null)
                this.customViewCallback.onCustomViewHidden();
            localActivity.setRequestedOrientation(1);
        }
        super.onHideCustomView();
    }

    @Override
    public boolean onJsAlert(WebView paramWebView, String paramString1,
                             String paramString2, JsResult paramJsResult) {
        if (isActivityFinishing())
            return true;
        return super.onJsAlert(paramWebView, paramString1, paramString2, paramJsResult);
    }

    @Override
    public boolean onJsBeforeUnload(WebView paramWebView, String paramString1,
                                    String paramString2, JsResult paramJsResult) {
        if (isActivityFinishing())
            return true;
        return super.onJsBeforeUnload(paramWebView, paramString1, paramString2, paramJsResult);
    }

    @Override
    public boolean onJsConfirm(WebView paramWebView, String paramString1,
                               String paramString2, JsResult paramJsResult) {
        if (isActivityFinishing())
            return true;
        return super.onJsConfirm(paramWebView, paramString1, paramString2, paramJsResult);
    }

    @Override
    public boolean onJsPrompt(WebView paramWebView, String paramString1, String paramString2,
                              String paramString3, JsPromptResult paramJsPromptResult) {
        if (isActivityFinishing())
            return true;
        return super.onJsPrompt(paramWebView, paramString1, paramString2, paramString3, paramJsPromptResult);
    }

    @Override
    public void onProgressChanged(WebView paramWebView, int paramInt) {
        if (pageListener != null)
            pageListener.onProgressChanged(paramInt);
    }

    @Override
    public void onReceivedTitle(WebView paramWebView, String paramString) {
        if (pageListener != null)
            pageListener.onReceivedTitle(paramString);
        super.onReceivedTitle(paramWebView, paramString);
    }

    @Override
    public void onShowCustomView(View paramView, WebChromeClient.CustomViewCallback paramCustomViewCallback) {
        if (this.customView != null) {
            paramCustomViewCallback.onCustomViewHidden();
            return;
        }
        if ((this.context instanceof Activity)) {
            Activity localActivity = (Activity) this.context;
            getDecorFrame().addView(paramView, fullScreenParams);
            this.customView = paramView;
            this.customViewCallback = paramCustomViewCallback;
            setFullscreen(localActivity, true, paramView);
            localActivity.setRequestedOrientation(0);
        }
        super.onShowCustomView(paramView, paramCustomViewCallback);
    }

    @Override
    public boolean onShowFileChooser(WebView paramWebView, ValueCallback<Uri[]> paramValueCallback, WebChromeClient.FileChooserParams paramFileChooserParams) {
        fileChooser.setUriArrayCallback(paramValueCallback);
        if (Build.VERSION.SDK_INT >= 21) {
            String[] arrayOfString = paramFileChooserParams.getAcceptTypes();
            boolean bool = paramFileChooserParams.isCaptureEnabled();
            fileChooser.openFileChooser(null, arrayOfString, bool);
        }
        return true;
    }

}
