// Support library (android.support.v4, served only as an AAR): ViewCompat.setBackground, the
// framework's own View.setBackground.
package android.support.v4.view;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewCompat {
    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }
}
