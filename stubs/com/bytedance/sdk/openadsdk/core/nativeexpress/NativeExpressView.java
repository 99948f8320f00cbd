// Stand-in for the ad SDK's express ad view (its template renderer): a plain FrameLayout that
// says whether it has rendered.
package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressView extends FrameLayout {
    protected boolean rendered;

    public NativeExpressView(Context context) {
        super(context);
    }

    /** Whether the view has rendered its ad. */
    public boolean ފ() {
        return rendered;
    }
}
