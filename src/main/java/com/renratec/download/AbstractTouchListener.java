package com.renratec.download;

import android.content.Context;
import android.view.View;

public abstract class AbstractTouchListener extends VideoAdController {
    protected abstract void onTap(View view);

    public AbstractTouchListener(Context mContext, EventInfo mEventInfo, String adSessionId, int touchType) {
        super(mContext, mEventInfo, adSessionId, touchType);
    }

    @Override // com.renratec.download.VideoAdController
    public final void handleClick(View v, int x, int y, int durationMs, int duration) {
        onTap(v);
        super.handleClick(v, x, y, durationMs, duration);
    }
}
