package com.renratec.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.bytedance.sdk.openadsdk.core.AdServer;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The express ads: the inline ad that AdSdkHelper loads and renders, its dislike prompt, the loader's rules. */
@RunWith(RobolectricTestRunner.class)
public class ExpressInlineTest {
    private Activity activity;
    private FrameLayout container;
    private final List<Integer> codes = new ArrayList<>();

    /**
     * An answer past the load's stop (the ad server stand-in's ad has an image, which the loader
     * preloads through the SDK's queue): one ad without images, to reach the ad's prompts.
     */
    private final AdLoader2<EventRecord4> server = new AdLoader2<EventRecord4>() {
        @Override
        public void load(AdSlot slot, ReportBatch batch, int count, ErrorCallback errcb) {
            EventInfo ad = new EventInfo();
            ad.key = slot.codeId;
            ReportItem reason = new ReportItem();
            reason.name = "1";
            reason.value = "not interested";
            ad.nodes.add(reason);
            DownloadInfo2 answer = new DownloadInfo2();
            answer.segments.add(ad);
            errcb.onSuccess(answer);
        }

        @Override public void report(EventInfo item, List<ReportItem> items) { }
        @Override public void fetch(JSONObject response, ResultCallback cb) { }
        @Override public boolean isValid(JSONObject response) { return true; }
        @Override public ParseResult parse(JSONObject json) { return null; }
        @Override public ParseResult parseItems(List<EventRecord4> items) { return null; }
        @Override public void onImageResult(int code, String url, String key, Bitmap bitmap) { }
        @Override public AdManifest getManifest() { return null; }
    };

    private static void setServer(AdLoader2<EventRecord4> loader) throws Exception {
        Field field = AppRuntime.class.getDeclaredField("cacheFactory");
        field.setAccessible(true);
        field.set(null, loader);
    }

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void tearDown() throws Exception {
        setServer(null);
        AdServer.setNoFill(false);
    }

    private NativeExpressContainer showInline() {
        AdSdkHelper.showInlineAd(activity, container, new AdCallback() {
            @Override
            public void onResult(int code) {
                codes.add(code);
            }
        }, "slot-7");
        shadowOf(Looper.getMainLooper()).idle();
        return container.getChildCount() == 0 ? null : (NativeExpressContainer) container.getChildAt(0);
    }

    private List<Integer> expressLoadErrors() {
        final List<Integer> errors = new ArrayList<>();
        AppRuntime.init(activity);
        AdSlot slot = new AdSlot();
        slot.codeId = "slot-7";
        new ReflectiveDispatcher(activity).loadNativeExpressAd(slot, new AdLoader3.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                errors.add(code);
            }

            @Override
            public void onNativeExpressAdLoad(List<AdSlot2> ads) {
            }
        });
        return errors;
    }

    @Test
    public void inlineAdStopsAtItsImagePreload() {
        // The ad server's ad comes with its image, which the loader preloads through the SDK's queue,
        // whose TLS protocol name is hidden (HttpClient2): the load ends on its error path (-2).
        assertEquals(List.of(-2), expressLoadErrors());
        assertNull(ClientProvider.get(activity).imageLoader);
        assertNull(showInline());
        assertEquals(List.of(AdSdkHelper.FAILED), codes);
    }

    @Test
    public void noFillEndsTheLoadWithNoAds() {
        AdServer.setNoFill(true);
        assertEquals(List.of(-3), expressLoadErrors());
    }

    @Test
    public void dislikeChoiceClosesTheAd() throws Exception {
        setServer(server);
        NativeExpressContainer banner = showInline();
        NativeExpressView view = banner.primaryView;
        // The dislike button opens the prompt, whose layout has a hidden (empty) name: the dialog
        // stops in its onCreate, before it is on screen.
        try {
            view.getChildAt(view.getChildCount() - 1).performClick();
            fail();
        } catch (Resources.NotFoundException expected) {
        }
        DislikeDialog dialog = (DislikeDialog) ShadowDialog.getLatestDialog();
        assertFalse(dialog.isShowing());
        // The reason picked in its list, as the list hands it on, closes the ad.
        ListView list = new ListView(activity);
        list.setAdapter(new DislikeDialog.DislikeAdapter(activity.getLayoutInflater(), dialog.info.nodes));
        new DislikeDialog.SecondItemClickListener(dialog).onItemClick(list, null, 0, 0);
        assertEquals(0, container.getChildCount());
        assertFalse(view.ފ());
        assertEquals(List.of(AdSdkHelper.SHOWN, AdSdkHelper.CLOSED), codes);
    }

    @Test
    public void refreshIntervalIsKeptBetween30And120Seconds() {
        NativeExpressAdManager ad = new NativeExpressAdManager(activity, new EventInfo(), new AdSlot());
        ad.show(5000);
        assertEquals(30000, ad.refreshIntervalMillis);
        ad.show(500000);
        assertEquals(120000, ad.refreshIntervalMillis);
        ad.show(0);
        assertEquals(120000, ad.refreshIntervalMillis);
    }
    @Test
    public void expressAdListGivesInterstitialExpressAds() throws Exception {
        setServer(server);
        final List<AdSlot2> loaded = new ArrayList<>();
        AppRuntime.init(activity);
        AdSlot slot = new AdSlot();
        slot.codeId = "slot-9";
        new ReflectiveDispatcher(activity).loadExpressAdList(slot, new AdLoader3.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeExpressAdLoad(List<AdSlot2> ads) {
                loaded.addAll(ads);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, slot.loadType);
        ExpressAdPresenter ad = (ExpressAdPresenter) loaded.get(0);
        // Its dialog's layout has a hidden (empty) name: showing it stops there.
        try {
            ad.show(activity);
            fail();
        } catch (Resources.NotFoundException expected) {
        }
    }
}
