package com.renratec.download;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * A dialog about one ad: its layout (in the size that the dialog asks for) and the ad it shows.
 */
public abstract class BaseDialog extends Dialog {
    protected EventInfo boundInfo;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public abstract int getLayoutId();

    public abstract int[] getTargetIds();

    public abstract ViewGroup.LayoutParams buildWindowParams();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(getContext()).inflate(getLayoutId(), null), buildWindowParams());
    }

    public final void bindInfo(EventInfo info) {
        boundInfo = info;
    }

    public final void show(EventInfo info) {
        bindInfo(info);
        show();
    }
}
