/*
 * Tracks a set of pending string tags and turns their completion into callbacks posted to the main
 * looper's thread. Subclasses register tags with addTags and then call finish for each tag.
 * Depending on the notifyType given, finish either posts onTagComplete for that one tag or, once
 * no tags remain pending, posts onComplete. Tag-set access is synchronized on the instance, and
 * callbacks run later on the main thread, never inside finish itself.
 */
package com.renratec.download;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.core.f.c;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class CallbackDispatcher {
    private static final String TAG = "\u07e7";
    /**
     * Duplicate tags collapse in the set, so a single finish removes a tag that was added several
     * times.
     */
    private final Set<String> pendingTags = new HashSet<>(1);
    private Looper looper;

    public CallbackDispatcher() {
        // Callbacks target the main looper, so they run on that thread whichever thread calls
        // finish.
        looper = Looper.getMainLooper();
    }

    public abstract void onTagComplete(String tag);

    public abstract void onComplete();

    protected synchronized final void addTags(String[] tags) {
        Collections.addAll(pendingTags, tags);
    }

    /**
     * Result 0 maps to ֏, which may post onComplete; any other result maps to ؠ, whose case posts
     * onTagComplete for the tag.
     */
    protected synchronized final boolean finish(String tag, int result) {
        if (result == 0) {
            return finish(tag, c.֏);
        }
        return finish(tag, c.ؠ);
    }

    // Removes the tag and posts the matching callback on the looper's thread.
    protected synchronized final boolean finish(final String tag, c notifyType) {
        // Removal happens before the switch for every notifyType, so even an ؠ finish shrinks the
        // pending set; removing a tag that was never added changes nothing.
        pendingTags.remove(tag);
        switch (notifyType) {
            case ؠ:
                new Handler(looper).post(new Runnable() {

                    @Override
                    public void run() {
                        onTagComplete(tag);
                    }
                });
                return true;

            case ֏:
                // With tags {a, b} added, finish(a, ֏) leaves b pending and returns false, then
                // finish(b, ֏) finds the set empty and posts onComplete.
                if (pendingTags.isEmpty()) {
                    new Handler(looper).post(new Runnable() {
                        @Override
                        public void run() {
                            onComplete();
                        }
                    });
                    return true;
                }
                break;

            case ހ:
                final String ad_source = tag;
                // Same emptiness check as the ֏ case, run after the tag is passed to logTag.
                logTag(ad_source);
                if (pendingTags.isEmpty()) {
                    new Handler(looper).post(new Runnable() {
                        @Override
                        public void run() {
                            onComplete();
                        }
                    });
                    return true;
                }
                break;

            default:
                break;
        }
        // False means nothing was posted, either because tags remain pending or because notifyType
        // matched no case.
        return false;
    }

    private synchronized boolean logTag(String ad_source) {
        new StringBuilder().append(StringDecoder.decode("")).append(ad_source);
        return true;
    }
}
