package com.renratec.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The express ads: the dislike prompt (PermissionDialogController over DislikeDialog); the full-screen video's load. */
@RunWith(RobolectricTestRunner.class)
public class ExpressAdTest {
    private Activity activity;
    private EventInfo ad;
    private final List<String> picked = new ArrayList<>();

    private static ReportItem reason(String name, String value) {
        ReportItem item = new ReportItem();
        item.name = name;
        item.value = value;
        return item;
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ad = new EventInfo();
        ad.nodes.add(reason("1", "not interested"));
        ReportItem other = reason("2", "other");
        other.children = new ArrayList<>(Collections.singletonList(reason("3", "seen too often")));
        ad.nodes.add(other);
    }

    /** The prompt as an express ad sets it up: its choice goes to the ad's selection listener. */
    private DislikeDialog openPrompt() {
        PermissionDialogController prompt = new PermissionDialogController(activity, ad);
        prompt.selectionListener = new ActionCallback.SelectionListener() {
            @Override
            public void onSelected(int position, String value) {
                picked.add(position + ":" + value);
            }
        };
        // Its layout has a hidden (empty) name: the dialog stops in onCreate, before it is shown.
        try {
            prompt.show();
            fail();
        } catch (Resources.NotFoundException expected) {
        }
        DislikeDialog dialog = (DislikeDialog) ShadowDialog.getLatestDialog();
        assertFalse(dialog.isShowing());
        return dialog;
    }

    private static ListView listOf(Activity activity, List<ReportItem> items) {
        ListView list = new ListView(activity);
        list.setAdapter(new DislikeDialog.DislikeAdapter(activity.getLayoutInflater(), new ArrayList<>(items)));
        return list;
    }

    @Test
    public void dislikeChoiceGoesToTheAd() {
        DislikeDialog dialog = openPrompt();
        new DislikeDialog.MainItemClickListener(dialog).onItemClick(listOf(activity, ad.nodes), null, 0, 0);
        assertEquals(List.of("0:not interested"), picked);
    }

    @Test
    public void reasonWithChildrenOpensTheSecondListInstead() {
        DislikeDialog dialog = openPrompt();
        dialog.secondList = new com.bytedance.sdk.openadsdk.dislike.TTDislikeListView(activity);
        dialog.secondAdapter = new DislikeDialog.DislikeAdapter(activity.getLayoutInflater(), new ArrayList<ReportItem>());
        new DislikeDialog.MainItemClickListener(dialog).onItemClick(listOf(activity, ad.nodes), null, 1, 1);
        assertTrue(picked.isEmpty());
        assertEquals(View.VISIBLE, dialog.secondList.getVisibility());
        assertEquals(1, dialog.secondAdapter.getCount());
        new DislikeDialog.SecondItemClickListener(dialog).onItemClick(listOf(activity, ad.nodes.get(1).children), null, 0, 0);
        assertEquals(List.of("0:seen too often"), picked);
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    /**
     * AdSdkHelper.showFullScreenAd loads through ReflectiveDispatcher with a slot of the screen's size (a slot
     * without one throws). The dispatcher looks the loader up by hidden (empty) class and method names and
     * finds none, so the load fails and the caller hears it.
     */
    @Test
    public void fullScreenAdFailsWhenTheLoaderIsMissing() {
        final List<Integer> codes = new ArrayList<>();
        AdSdkHelper.showFullScreenAd(activity, new AdCallback() {
            @Override
            public void onResult(int code) {
                codes.add(code);
            }
        });
        assertEquals(List.of(AdSdkHelper.FAILED), codes);
    }
}
