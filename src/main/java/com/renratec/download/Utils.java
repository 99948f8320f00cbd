/*
 * Stateless helpers for download progress, minute-and-second time text, and switching system-bar
 * flags on a window's decor view.
 */
package com.renratec.download;

import android.os.Build;
import android.view.View;

public final class Utils {

    public static int calculatePercent(long alreadyRead, long total) {
        int percent = 0;
        if (total > 0) {
            // Example: 50 of 200 gives 25; the int cast truncates, so 199 of 200 gives 99.
            percent = (int) (alreadyRead * 1.0D / total * 100);
        }
        // Clamping keeps results within 0 to 100 for negative reads or reads past the total; a
        // total of 0 or less yields 0.
        percent = Math.max(0, percent);
        return Math.min(percent, 100);
    }

    public static String formatTime(long time) {
        StringBuilder sb = new StringBuilder();

        // Minutes are not wrapped into hours, so 3,900,000 ms gives 65; the seconds expression
        // reduces to the remainder within the current minute.
        long minute = time / (1000 * 60);
        long second = (time % (1000 * 60 * 60) % (1000 * 60)) / 1000;

        // Example: 125000 ms gives minute 2 and second 5, printed as 02 and 05 around the
        // separator; negative values print 00.
        if (minute < 10) {
            if (minute <= 0) {
                sb.append(0).append(0);
            } else {
                sb.append(0).append(minute);
            }
        } else {
            sb.append(minute);
        }
        sb.append(StringDecoder.decode("XQ=="));

        if (second < 10) {
            if (second <= 0) {
                sb.append(0).append(0);
            } else {
                sb.append(0).append(second);
            }
        } else {
            sb.append(second);
        }
        return sb.toString();
    }

    private static final int sdkInt = Build.VERSION.SDK_INT;
    public static void setSystemUiVisibility(View decorView, boolean isFullscreen) {
        if (decorView == null) {
            return;
        }

        int uiOptions;
        // True clears every flag so system bars return; false hides them, using immersive mode
        // from API 19, fullscreen plus low profile from 16, and only low profile below that.
        if (isFullscreen) {
            uiOptions = 0;
        } else {
            if (sdkInt >= 19) {
                uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
            } else if (sdkInt >= 16) {
                uiOptions = View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN;
            } else {
                uiOptions = View.SYSTEM_UI_FLAG_LOW_PROFILE;
            }
        }
        decorView.setSystemUiVisibility(uiOptions);
    }
}
