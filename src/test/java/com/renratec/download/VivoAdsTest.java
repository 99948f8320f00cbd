package com.renratec.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.vivo.ad.appdialog.InterstitialAdImpl;
import com.vivo.ad.appdialog.InterstitialAdListener;
import com.vivo.bridge.BridgeConfig;
import com.vivo.bridge.PageWebViewClient;

import com.vivo.mobad.activity.SplashActivity;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.net.RequestTaskUtil;
import com.vivo.mobilead.preload.AdPreloadManager;
import com.vivo.mobilead.splash.VivoSplashAd;
import com.vivo.mobilead.web.LandingPageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VivoAdsTest {
    private final List<Integer> results = new ArrayList<>();
    private final AdCallback callback = new AdCallback() {
        @Override
        public void onResult(int code) {
            results.add(code);
        }
    };

    @After
    public void reset() {
        RequestTaskUtil.setNoFill(false);
        AdManager.getInstance().active = false;
        PrivacyManager.getInstance().dialog = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String lastStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private ActivityController<SplashActivity> splashFromShowSplashAd() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdkHelper.showSplashAd(game, callback, "");
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, started).setup();
    }

    @Test
    public void splashShowsTheAdAndThenStartsTheNextActivity() {
        ActivityController<SplashActivity> splash = splashFromShowSplashAd();
        idle();
        assertEquals(List.of(AdSdkHelper.SHOWN), results);
        assertFalse(splash.get().isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(VivoSplashAd.SHOW_MILLIS));
        assertTrue(splash.get().isFinishing());
        assertEquals(UnityPlayerActivity.class.getName(), lastStarted(splash.get()));
    }

    @Test
    public void clickOnTheSplashAdOpensItsLandingPageInTheBridgesWebView() {
        ActivityController<SplashActivity> splash = splashFromShowSplashAd();
        idle();
        ViewGroup content = splash.get().findViewById(android.R.id.content);
        content.getChildAt(content.getChildCount() - 1).performClick();
        assertEquals(List.of(AdSdkHelper.SHOWN, 4), results);

        Intent landing = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(LandingPageActivity.class.getName(), landing.getComponent().getClassName());
        LandingPageActivity page = Robolectric.buildActivity(LandingPageActivity.class, landing).setup().get();
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(webView instanceof BridgeConfig);
        assertTrue(shadowOf(webView).getWebViewClient() instanceof PageWebViewClient);
        assertEquals(landing.getStringExtra(LandingPageActivity.EXTRA_URL), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void splashWithNoFillFailsAndGoesOnAtOnce() {
        RequestTaskUtil.setNoFill(true);
        ActivityController<SplashActivity> splash = splashFromShowSplashAd();
        idle();
        assertEquals(List.of(AdSdkHelper.FAILED), results);
        assertTrue(splash.get().isFinishing());
        assertEquals(UnityPlayerActivity.class.getName(), lastStarted(splash.get()));
    }

    @Test
    public void screenWinFallsBackToTheSplashWhenTheInterstitialFails() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.AD_Screen_Win();
        idle();
        assertEquals(SplashActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void interstitialStopsAtItsHiddenColourAndFails() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdkHelper.showInterstitialAd(game, callback, "");
        idle();
        assertEquals(List.of(AdSdkHelper.FAILED), results);
    }

    @Test
    public void eachFailedInterstitialLoadIsReported() {
        RequestTaskUtil.setNoFill(true);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAdListener listener = mock(InterstitialAdListener.class);
        InterstitialAdImpl ad = new InterstitialAdImpl(game, new InterstitialAdParams(""), listener);
        ad.loadAd();
        idle();
        ad.loadAd();
        idle();
        verify(listener, times(2)).onAdFailed(any());
    }

    @Test
    public void packageReceiverIsRegisteredThoughTheActivityGoesBeforeTheWorkerRuns() throws Exception {
        AdPreloadManager manager = AdPreloadManager.getInstance();
        manager.registerLifecycle(RuntimeEnvironment.getApplication());
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        Field worker = AdPreloadManager.class.getDeclaredField("workerHandler");
        worker.setAccessible(true);
        Looper workerLooper = ((Handler) worker.get(manager)).getLooper();
        shadowOf(workerLooper).pause();
        manager.registerPackageReceiver();
        game.pause().stop().destroy();
        shadowOf(workerLooper).idle();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("")));
    }

    @Test
    public void bannerStopsAtItsHiddenColourAndFails() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout container = new LinearLayout(game);
        AdSdkHelper.showBannerAd(game, container, callback, "");
        assertEquals(List.of(AdSdkHelper.FAILED), results);
        assertEquals(0, container.getChildCount());
    }
}
