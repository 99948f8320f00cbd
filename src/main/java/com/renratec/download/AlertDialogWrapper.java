package com.renratec.download;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class AlertDialogWrapper extends DialogBuilderBase {
    private AlertDialog.Builder builder;

    /**
     * Constructs an AlertDialogWrapper with the given context.
     */
    public AlertDialogWrapper(Context context) {
        this.builder = new AlertDialog.Builder(context);
    }

    @Override
    public final DialogBuilder setTitle(int resId) {
        if (this.builder != null) {
            this.builder.setTitle(resId);
        }
        return this;
    }

    @Override
    public final DialogBuilder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
        if (this.builder != null) {
            this.builder.setPositiveButton(resId, listener);
        }
        return this;
    }

    @Override
    public final DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        if (this.builder != null) {
            this.builder.setOnCancelListener(listener);
        }
        return this;
    }

    @Override
    public final DialogBuilder setMessage(String text) {
        if (this.builder != null) {
            this.builder.setMessage(text);
        }
        return this;
    }

    @Override
    public final Schedulable show() {
        return new DialogHandle(this.builder);
    }

    @Override
    public final DialogBuilder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
        if (this.builder != null) {
            this.builder.setNegativeButton(resId, listener);
        }
        return this;
    }

    /**
     * Holds the dialog shown from a builder.
     */
    static final class DialogHandle implements Schedulable {
        private AlertDialog dialog;

        public DialogHandle(AlertDialog.Builder builder) {
            if (builder != null) {
                this.dialog = builder.show();
            }
        }

        @Override
        public final void show() {
            if (this.dialog != null) {
                this.dialog.show();
            }
        }

        @Override
        public final boolean isReady() {
            if (this.dialog != null) {
                return this.dialog.isShowing();
            }
            return false;
        }
    }
}
