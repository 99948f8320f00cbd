package com.vivo.mobad.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.renratec.download.AdManager2;
import com.renratec.download.AdSdkHelper;
import com.renratec.download.AppInfoUtils;
import com.renratec.download.ResourceIds4;
import com.renratec.download.StringDecoder;
import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;
import com.vivo.mobilead.util.VADLog;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity implements SplashAdListener {
    private static final String TAG = StringDecoder.decode("");
    private static final String AD_TYPE = StringDecoder.decode("");

    public boolean canJump = false;
    private String VIVO_SPLASH_ID = AdSdkHelper.SPLASH_ID;

    protected VivoSplashAd vivoSplashAd;
    protected SplashAdParams.Builder builder;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            toNextActivity();
        }
    };

    private boolean isfetchSplashAd = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds4.Layout.oppo_activity_splash);

        initView();

        //6.0才用动态权限
        if (Build.VERSION.SDK_INT > 22) {
            checkAndRequestPermission();
        }
        fetchSplashAD(this, VIVO_SPLASH_ID, this);
    }

    /**
     * 拉取开屏广告
     *
     * @param activity   展示广告的activity
     * @param ad_id      广告ID
     */
    protected void fetchSplashAD(Activity activity, String ad_id, SplashAdListener listener) {
        try {
            if (isfetchSplashAd) {
                return;
            }
            builder = new SplashAdParams.Builder(ad_id);
            builder.setFetchTimeout(3000);
            builder.setAppTitle(StringDecoder.decode(""));
            builder.setAppDesc(StringDecoder.decode(""));

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                builder.setSplashOrientation(1);
            } else {
                builder.setSplashOrientation(2);
            }

            vivoSplashAd = new VivoSplashAd(activity, listener, builder.build());
            vivoSplashAd.loadAd();

            mHandler.postDelayed(mTimeoutRunnable, 5000);
            isfetchSplashAd = true;
        } catch (Exception e) {
            VADLog.e(StringDecoder.decode(""), StringDecoder.decode(""), e);
            e.printStackTrace();
            toNextActivity();
        }

    }

    //广告被点击
    @Override
    public void onADClicked() {
        VADLog.d(TAG, StringDecoder.decode(""));
        AdManager2.getInstance().reportEvent(this, VIVO_SPLASH_ID, "", AD_TYPE, false, 4);
    }

    //广告被关闭
    @Override
    public void onADDismissed() {
        VADLog.d(TAG, StringDecoder.decode(""));

        next();
    }

    //广告成功加载
    @Override
    public void onADPresent() {
        VADLog.d(TAG, StringDecoder.decode(""));
        try {
            mHandler.removeCallbacks(mTimeoutRunnable);
        } catch (Throwable ignored) {
        }
        AdManager2.getInstance().reportEvent(this, VIVO_SPLASH_ID, "", AD_TYPE, false, 1);

    }

    //广告加载失败
    @Override
    public void onNoAD(AdError error) {
        try {
            mHandler.removeCallbacks(mTimeoutRunnable);
        } catch (Throwable ignored) {
        }

        try {
            VADLog.d(TAG, StringDecoder.decode("") + error.getErrorMsg());
            AdManager2.getInstance().reportEvent(this, VIVO_SPLASH_ID, "", AD_TYPE, false, 3, error.getErrorMsg());
            if (vivoSplashAd != null) {
                vivoSplashAd.close();
            }
        } catch (Throwable ignored) {
        }

        toNextActivity();
    }

    /**
     * 初始化开屏界面上显示的应用描述和图标
     */
    private void initView() {
        try {
            ImageView img_icon = (ImageView) findViewById(ResourceIds4.Id.img_icon);
            TextView tv_title = (TextView) findViewById(ResourceIds4.Id.tv_title);
            TextView tv_desc = (TextView) findViewById(ResourceIds4.Id.tv_desc);
            Drawable icon = AppInfoUtils.getIconFromPackageName(getPackageName(), this);
            if (icon == null) {
                icon = AppInfoUtils.getDrawable(this);
            }
            if (icon != null) {
                img_icon.setBackgroundDrawable(icon);
            }
            tv_title.setText(AppInfoUtils.getAppName(this));
            tv_desc.setText(StringDecoder.decode(""));
        } catch (Throwable ignored) {
        }
    }

    /**
     * canJump已为true时直接跳转，否则设置canJump标志。
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (canJump) {
            next();
        }
        canJump = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void next() {
        if (canJump) {
            toNextActivity();
        } else {
            canJump = true;
        }
    }

    private void toNextActivity() {
        try {
            mHandler.removeCallbacks(mTimeoutRunnable);
        } catch (Throwable ignored) {
        }

        try {
            Intent intent;
            if (AdSdkHelper.NEXT_ACTIVITY != null) {
                intent = new Intent(this, AdSdkHelper.NEXT_ACTIVITY);
            } else {
                intent = new Intent();
                intent.setAction(StringDecoder.decode(""));
            }
            startActivity(intent);
        } catch (Throwable ignored) {
        }
        finish();
    }


    @TargetApi(23)
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<String>();
        if (!(checkSelfPermission(StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(StringDecoder.decode(""));
        }

        if (!(checkSelfPermission(StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(StringDecoder.decode(""));
        }

        // 权限都已经有了，那么直接拉取开屏广告
        if (lackedPermission.size() == 0) {
            fetchSplashAD(this, VIVO_SPLASH_ID, this);
        } else {
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            requestPermissions(requestPermissions, 1024);
        }
    }

    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            fetchSplashAD(this, VIVO_SPLASH_ID, this);
        } else {
            // Permission Denied
            toNextActivity();
        }
    }

    public static synchronized String getVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static synchronized String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
