/*
 * Decides whether a view counts as visible. Each check in turn sets bits in error and skips the
 * later checks, and the result is true only when no bit was set. Any exception during the checks
 * yields false.
 */
package com.renratec.download;

import android.graphics.Rect;
import android.os.PowerManager;
import android.view.View;

import java.lang.reflect.Method;

public final class ViewVisibilityChecker {

    public static boolean isViewVisible(View parentView, int maxViewArea, int adType) {
        int  error = 0;

        try {
            // The service is cast to PowerManager, and a no-argument method found by name is
            // invoked reflectively. A missing service gives false, which sets bit 4.
            PowerManager pm = (PowerManager) parentView.getContext().getSystemService(StringDecoder.decode(""));
            Method method = pm != null?pm.getClass().getMethod(StringDecoder.decode("")):null;
            boolean isScreenInteractive = ((Boolean)(method != null?(Boolean)method.invoke(pm) :Boolean.valueOf(false))).booleanValue();
            if(!isScreenInteractive) {
                error |= 4;
            } else {
                boolean isInWindow = parentView != null && parentView.isShown();
                if(!isInWindow) {
                    error |= 1;
                } else {
                    // Sizes under 20 px in either dimension fail. For adType 3 the minimum becomes
                    // 70% of the screen width and half the screen height, for example 756 by 960
                    // on a 1080 by 1920 screen.
                    int minVideoWidth = 20;
                    if (adType == 3) {
                        minVideoWidth = (int) (ViewUtils2.getScreenWidth(parentView.getContext().getApplicationContext()) * 0.7);
                    }

                    int minVideoHeight = 20;
                    if (adType == 3) {
                        minVideoHeight = ViewUtils2.getScreenHeight(parentView.getContext().getApplicationContext()) / 2;
                    }

                    boolean isVideoLargeEnough = parentView.getWidth() >= minVideoWidth && parentView.getHeight() >= minVideoHeight;
                    if(!isVideoLargeEnough) {
                        error |= 6;
                    } else {
                        boolean visibleInParent = isViewVisibleInParent(parentView, maxViewArea);
                        if(!visibleInParent) {
                            error |= 3;
                        }
                    }
                }
            }
        } catch (Throwable t) {
            return false;
        }

        try {
            return error == 0;
        } catch (Throwable t) {
            return false;
        }
    }

    private static boolean isViewVisibleInParent(View view, int maxViewArea) {
        boolean isDisplayed = false;

        if(view != null && view.getVisibility() == 0 && view.getParent() != null) {
            Rect viewRect = new Rect();
            if(view.getGlobalVisibleRect(viewRect)) {
                // Areas are computed as long so large views cannot overflow int.
                long viewArea = (long)view.getHeight() * (long)view.getWidth();
                long showArea = (long)viewRect.height() * (long)viewRect.width();
                //可见面积占比不低于 maxViewArea 百分比
                if(viewArea > 0L && showArea * 100L >= (long)maxViewArea * viewArea) {
                    isDisplayed = true;
                }

                return isDisplayed;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

}
