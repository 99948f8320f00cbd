package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.renratec.download.AdSlot;
import com.renratec.download.Creative;
import com.renratec.download.EventInfo;
import com.renratec.download.R;
import com.renratec.download.SessionInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the ad SDK's server, which its client (DeviceReporter) asks for ads and sends its
 * reports to. No server is there: an ad request answers the ads asked for (the slot's ad count, at
 * least one), each made from the request's slot code id, with the placeholder image shipped in res
 * as its creative and its material; a report, an event upload or a settings request is accepted
 * (answer code 0). A test may make the ad server answer no fill (no ad) with setNoFill.
 */
public final class AdServer {
    private static volatile boolean noFill;

    /** Lets a test make the ad server answer no fill. */
    public static void setNoFill(boolean answerNoFill) {
        noFill = answerNoFill;
    }

    /** The ads for a request: none when there is no fill. */
    public static List<EventInfo> requestAds(Context context, AdSlot slot) {
        List<EventInfo> ads = new ArrayList<>();
        if (noFill) {
            return ads;
        }
        String image = "android.resource://" + context.getPackageName() + "/" + R.drawable.vivo_ad_placeholder;
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), R.drawable.vivo_ad_placeholder, size);
        for (int i = 0; i < Math.max(1, slot.adCount); i++) {
            EventInfo ad = new EventInfo();
            ad.key = slot.codeId;
            ad.sessionId = UUID.randomUUID().toString();
            ad.content = slot.codeId;
            Creative creative = new Creative();
            creative.url = image;
            creative.width = size.outWidth;
            creative.height = size.outHeight;
            ad.addCreative(creative);
            // the image is the ad's material too (what a video ad caches)
            ad.config = new SessionInfo();
            ad.config.url = image;
            ad.config.fileName = slot.codeId + ".png";
            ad.config.width = size.outWidth;
            ad.config.height = size.outHeight;
            ads.add(ad);
        }
        return ads;
    }

    /** Accepts a report, an event upload or a settings request. */
    public static JSONObject accept(JSONObject request) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("code", 0);
        } catch (JSONException ignored) {
        }
        return answer;
    }
}
