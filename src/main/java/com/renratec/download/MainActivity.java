package com.renratec.download;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

public class MainActivity extends UnityPlayerActivity {
    Activity activity;

    public void ADCallBackJAVA(String callback) {
        UnityPlayer.UnitySendMessage(XorCipher.decode("", ""), XorCipher.decode("", ""), callback);
        XorCipher.decode("", "");
        XorCipher.decode("", "");
    }

    public void AD_MoreGame() {
        XorCipher.decode("", "");
        XorCipher.decode("", "");
    }

    public void AD_QuitGame() {
        XorCipher.decode("", "");
        XorCipher.decode("", "");
        final AdManager ad = AdManager.getInstance();
        try {
            runOnUiThread(new ExitPromptTask(ad, this));
        } catch (Throwable e) {
        }
    }

    public void AD_Screen_Achievement() {
        XorCipher.decode("", "");
        XorCipher.decode("", "");
    }

    public void AD_Screen_Lose() {
        XorCipher.decode("", "");
        XorCipher.decode("", "");
        final AdManager ad = AdManager.getInstance();
        ad.showAd();
    }

    public void AD_Screen_MainUI() {
        XorCipher.decode("", "");
        XorCipher.decode("", "");
    }

    public void AD_Screen_Pause() {
        XorCipher.decode("", "");
        XorCipher.decode("", "");
        final AdManager ad = AdManager.getInstance();
        ad.showAd();
    }

    public void AD_Screen_Play() {
        XorCipher.decode("", "");
        XorCipher.decode("", "");
    }

    public void AD_Screen_Setting() {
        XorCipher.decode("", "");
        XorCipher.decode("", "");
    }

    public void AD_Screen_Statistics() {
        XorCipher.decode("", "");
        XorCipher.decode("", "");
    }

    public void AD_Screen_Store() {
        XorCipher.decode("", "");
        XorCipher.decode("", "");
    }

    public void AD_Screen_Win() {
        XorCipher.decode("", "");
        XorCipher.decode("", "");
        final AdManager ad = AdManager.getInstance();
        ad.showAd();
    }

    public void AD_Video() {
        XorCipher.decode("", "");
        XorCipher.decode("", "");
        final AdManager ad = AdManager.getInstance();
        AdCallback cb = new AdCallback() {
            @Override public final void onResult(int code) {
                if (6 == code) {
                    MainActivity.this.ADCallBackJAVA(XorCipher.decode("", ""));
                }
            }
        };
        final ToastAdCallback callback = new ToastAdCallback(ad, this, cb);
        AdSdkHelper.showVideo(this, callback, "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        final AdManager ad = AdManager.getInstance();
        try {
            ad.activity = this;
            if (!ad.active) {
                ad.active = true;
                WindowManager wm = (WindowManager) ad.activity.getSystemService(XorCipher.decode("", ""));
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);
                int screenWidth = dm.widthPixels;
                int screenHeight = dm.heightPixels;
                if (screenWidth > screenHeight) {
                    screenWidth = screenHeight;
                }
                LinearLayout container = new LinearLayout(ad.activity);
                FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                container.setGravity(Gravity.CENTER);
                containerParams.gravity = Gravity.TOP;
                ad.activity.addContentView(container, containerParams);
                ad.containerParams = containerParams;

                LinearLayout adContainer = new LinearLayout(ad.activity);
                ad.adContainer = adContainer;
                adContainer.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams adContainerParams = new LinearLayout.LayoutParams(screenWidth, -2);
                container.addView(adContainer, adContainerParams);

                ProviderBridge.init(ad.activity);
                AdSdkHelper.init(ad.activity);

                ad.refreshHandler.removeCallbacks(ad.refreshTask);
                ad.refreshHandler.postDelayed(ad.refreshTask, 4000);
            }
        } catch (Throwable e) {
            XorCipher.decode("", "");
            Log.getStackTraceString(e);
        }
        PrivacyManager manager = PrivacyManager.getInstance();
        if (manager.dialog == null) {
            ArrayList<FloatMenuItem> items = new ArrayList<>();
            items.add(new FloatMenuItem(XorCipher.decode("", ""),
                    BitmapFactory.decodeResource(getResources(), ResourceIds.DrawableIds.privacyicon), "0"));
            ListDialog.Builder builder = new ListDialog.Builder();
            builder.activity = this;
            builder.logo = BitmapFactory.decodeResource(getResources(), ResourceIds.DrawableIds.settings);
            builder.showLogo = true;
            builder.backgroundColor = -1776671;
            builder.backgroundDrawable = getResources().getDrawable(ResourceIds.DrawableIds.yw_game_float_menu_bg);
            builder.items = items;
            builder.defaultLocation = 0;
            builder.expanded = false;
            builder.itemClickListener = new PrivacyMenuListener(manager, this);
            manager.dialog = new ListDialog(builder, (byte) 0);
            manager.mainHandler.postDelayed(new ShowDialogTask(manager, items), 2000L);
        }
        PrivacyManager privacy = PrivacyManager.getInstance();
        privacy.message = XorCipher.decode("", "");
        
        privacy.version = AppInfoUtils.getVersionCode(this);
        privacy.startTime = (Long) PrefsHelper.get(this, privacy.versionKey, 0L);
        privacy.shown = (Boolean) PrefsHelper.get(this, privacy.agreedKey, Boolean.FALSE);
        if (!privacy.shown || privacy.startTime != privacy.version) {
            PrivacyDialog privacyDialog = new PrivacyDialog(this);
            TextView tvPrivacy = (TextView) privacyDialog.findViewById(ResourceIds.ViewIds.tv_privacy_tips);
            TextView btnexit = (TextView) privacyDialog.findViewById(ResourceIds.ViewIds.btn_exit);
            TextView btnenter = (TextView) privacyDialog.findViewById(ResourceIds.ViewIds.btn_enter);
            
            privacyDialog.show();

            String bodyMessage = this.getResources().getString(ResourceIds.StringIds.privacy_tips);
            String bodyKey2 = this.getResources().getString(ResourceIds.StringIds.privacy_tips_key2);

            int position = bodyMessage.indexOf(bodyKey2);
            SpannableString sp = new SpannableString(bodyMessage);
            
            sp.setSpan(new ForegroundColorSpan(this.getResources().getColor(ResourceIds.ColorIds.colorBlue)),
                    position, position + bodyKey2.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            sp.setSpan(new AbsoluteSizeSpan(18, true),
                    position, position + bodyKey2.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            new TermsClickSpan(privacy, this);

            sp.setSpan(new PrivacyPolicyClickSpan(privacy, this), position, position + bodyKey2.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            
            tvPrivacy.setHighlightColor(Color.TRANSPARENT);
            tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
            tvPrivacy.setText(sp);
            
            Display display = this.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams dialogParams = privacyDialog.getWindow().getAttributes();
            dialogParams.width = (int) (display.getWidth() * 0.80);
            privacyDialog.getWindow().setAttributes(dialogParams);

            btnexit.setOnClickListener(new DeclineClickListener(privacy, privacyDialog, this));
            btnenter.setOnClickListener(new AgreeClickListener(privacy, privacyDialog, this));
            
        }
    }
}
