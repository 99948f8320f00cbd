/*
 * Shows a bottom-anchored, two-level menu of ReportItem entries taken from an EventInfo, and
 * reports the user's pick through a DislikeListener. onCreate wires the views and two adapters:
 * mainList shows info.nodes, and secondList starts empty. Tapping an entry that has children fills
 * secondList with those children and swaps the visible list without dismissing; tapping a leaf in
 * either list notifies the listener and dismisses. show() and the close control call resetViews to
 * return to the first level, and the show and dismiss listeners forward those events.
 */
package com.renratec.download;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;

import java.util.ArrayList;
import java.util.List;

public final class DislikeDialog extends BaseDialog {

    /**
     * container and overlay are visible only while the second level is open; resetViews hides them
     * again.
     */
    RelativeLayout container;
    View overlay;
    TTDislikeListView mainList;
    TTDislikeListView secondList;
    EventInfo info;
    DislikeAdapter secondAdapter;
    /**
     * May stay null; each use below checks it first.
     */
    DislikeListener listener;

    /**
     * Created in onCreate, so updateInfo called before the dialog is created does nothing.
     */
    private DislikeAdapter adapter;

    public DislikeDialog(Context context, EventInfo eventInfo) {
        super(context, ResourceHelper.getRawId(context, StringDecoder.decode("")));
        this.info = eventInfo;
    }

    /**
     * Keeps the same adapter and copies the new nodes into its list; an empty node list keeps the
     * old rows, while info and bindInfo still take the new EventInfo.
     */
    public final void updateInfo(EventInfo eventInfo) {
        if (adapter != null && eventInfo != null) {
            info = eventInfo;
            adapter.setItems(info.nodes);
            bindInfo(info);
        }
    }

    /**
     * Returns to the first level: hides the second-level views, shows mainList and empties the
     * child list, so stale children are not shown on the next opening.
     */
    final void resetViews() {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
        if (overlay != null) {
            overlay.setVisibility(View.GONE);
        }
        if (mainList != null) {
            mainList.setVisibility(View.VISIBLE);
        }
        if (secondAdapter != null) {
            secondAdapter.clear();
        }
        if (secondList != null) {
            secondList.setVisibility(View.GONE);
        }
    }

    @Override
    public final int getLayoutId() {
        return ResourceHelper.getAnimId(getContext(), StringDecoder.decode(""));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Lifts the bottom-gravity window 50 px off the bottom edge.
            lp.y = 50;
            window.setAttributes(lp);
        }

        getContext();
        container = findViewById(ResourceHelper.getViewId(getContext(), StringDecoder.decode("")));
        overlay = findViewById(ResourceHelper.getViewId(getContext(), StringDecoder.decode("")));
        findViewById(ResourceHelper.getViewId(getContext(), StringDecoder.decode("")))
                .setOnClickListener(new CloseClickListener(this));
        mainList = findViewById(ResourceHelper.getViewId(getContext(), StringDecoder.decode("")));
        mainList.setOnItemClickListener(new MainItemClickListener(this));
        secondList = findViewById(ResourceHelper.getViewId(getContext(), StringDecoder.decode("")));
        secondList.setOnItemClickListener(new SecondItemClickListener(this));
        setOnShowListener(new DialogShowListener(this));
        setOnDismissListener(new DialogDismissListener(this));

        // mainList's adapter wraps info.nodes itself, not a copy, so clear and setItems on that
        // adapter change that list.
        adapter = new DislikeAdapter(getLayoutInflater(), info.nodes);
        mainList.setAdapter(adapter);
        // The child list owns its own ArrayList and skips first-row highlighting.
        secondAdapter = new DislikeAdapter(getLayoutInflater(), new ArrayList<ReportItem>());
        secondAdapter.firstItemHighlight = false;
        secondList.setAdapter(secondAdapter);
        bindInfo(info);
    }

    @Override
    public final void show() {
        super.show();
        // Runs after super.show so each opening starts at the first level, even if the dialog was
        // last left on the child list.
        resetViews();
    }

    @Override
    public final int[] getTargetIds() {
        return new int[] {
            ResourceHelper.getViewId(getContext(), StringDecoder.decode("")),
            ResourceHelper.getViewId(getContext(), StringDecoder.decode("")),
        };
    }

    @Override
    public final ViewGroup.LayoutParams buildWindowParams() {
        // Leaves 120 px of screen width unused; a 1080 px wide screen gives a 960 px wide window.
        int windowWidth = ViewUtils2.getScreenWidth(getContext()) - 120;
        return new ViewGroup.LayoutParams(windowWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Lists ReportItem text rows and marks entries that have children with a visible icon; row
     * views are recycled through ItemHolder tags.
     */
    public static final class DislikeAdapter extends BaseAdapter {
        private final List<ReportItem> items;
        private final LayoutInflater inflater;
        public boolean firstItemHighlight = true;

        public DislikeAdapter(LayoutInflater factory, List<ReportItem> data) {
            items = data;
            inflater = factory;
        }

        @Override
        public final int getCount() {
            // A null list shows as empty.
            return items == null ? 0 : items.size();
        }

        @Override
        public final Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder;
            View view;
            // New rows are inflated once and their subviews cached in the tag; recycled rows reuse
            // that holder.
            if (convertView == null) {
                holder = new ItemHolder();
                view = inflater.inflate(ResourceHelper.getAnimId(inflater.getContext(), StringDecoder.decode("")), parent, false);
                holder.textView = view.findViewById(ResourceHelper.getViewId(inflater.getContext(), StringDecoder.decode("")));
                holder.iconView = view.findViewById(ResourceHelper.getViewId(inflater.getContext(), StringDecoder.decode("")));
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ItemHolder) convertView.getTag();
            }

            ReportItem item = items.get(position);
            holder.textView.setText(item.value);

            // Non-last rows and the last row get different backgrounds; the first-row rule runs
            // afterwards, so in a one-item main list the highlight wins.
            if (position != items.size() - 1) {
                holder.textView.setBackgroundResource(ResourceHelper.getDrawableId(inflater.getContext(), StringDecoder.decode("")));
            } else {
                holder.textView.setBackgroundResource(ResourceHelper.getDrawableId(inflater.getContext(), StringDecoder.decode("")));
            }

            if (firstItemHighlight && position == 0) {
                holder.textView.setBackgroundResource(ResourceHelper.getDrawableId(inflater.getContext(), StringDecoder.decode("")));
            }

            if (item.hasChildren()) {
                holder.iconView.setVisibility(View.VISIBLE);
            } else {
                holder.iconView.setVisibility(View.GONE);
            }
            return view;
        }

        /**
         * Empties the wrapped list in place and redraws.
         */
        public final void clear() {
            items.clear();
            this.notifyDataSetChanged();
        }

        public final void setItems(List<ReportItem> items) {
            // Null or empty input is ignored and the current rows stay; otherwise the contents are
            // replaced inside the same list.
            if (items != null && !items.isEmpty()) {
                this.items.clear();
                this.items.addAll(items);
                this.notifyDataSetChanged();
            }
        }

        static final class ItemHolder {
            TextView textView;
            ImageView iconView;
        }
    }

    /**
     * onItemSelected fires for a pick at either level, with the position in that level's list;
     * onShow and onDismiss mirror the dialog; onClosed fires for the close control.
     */
    public interface DislikeListener {
        void onItemSelected(int position, ReportItem item);
        void onShow();
        void onDismiss();
        void onClosed();
    }

    /**
     * Forwards the dialog's show event to the listener, if there is one.
     */
    static final class DialogShowListener implements DialogInterface.OnShowListener {
        final DislikeDialog dialog;

        DialogShowListener(DislikeDialog dislikeDialog1) {
            this.dialog = dislikeDialog1;
        }

        @Override
        public final void onShow(DialogInterface dialogInterface) {
            if (this.dialog.listener != null) {
                this.dialog.listener.onShow();
            }
        }
    }

    /**
     * Forwards dismissal to the listener; dismissal follows every leaf pick as well as any cancel.
     */
    static final class DialogDismissListener implements DialogInterface.OnDismissListener {
        final DislikeDialog dialog;

        DialogDismissListener(DislikeDialog dislikeDialog1) {
            this.dialog = dislikeDialog1;
        }

        @Override
        public final void onDismiss(DialogInterface dialogInterface) {
            if (this.dialog.listener != null) {
                this.dialog.listener.onDismiss();
            }
        }
    }

    /**
     * Backs out of the child list without dismissing the dialog, then reports onClosed.
     */
    static final class CloseClickListener implements View.OnClickListener {
        final DislikeDialog dialog;

        CloseClickListener(DislikeDialog dislikeDialog) {
            this.dialog = dislikeDialog;
        }

        @Override
        public final void onClick(View view) {
            this.dialog.resetViews();
            if (this.dialog.listener != null) {
                this.dialog.listener.onClosed();
            }
        }
    }

    static final class MainItemClickListener implements AdapterView.OnItemClickListener {
        final DislikeDialog dialog;

        MainItemClickListener(DislikeDialog dislikeDialog) {
            this.dialog = dislikeDialog;
        }

        /**
         * An entry with children opens the second level and notifies the listener but leaves the
         * dialog open; any other entry, or a Throwable while reading the adapter, falls through to
         * the leaf path below.
         */
        @Override
        public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
            try {
                ReportItem reportItemVar = (ReportItem) adapterView.getAdapter().getItem(i);
                if (reportItemVar.hasChildren()) {
                    // Switch to the second-level list showing the item's children
                    if (reportItemVar != null) {
                        if (dialog.secondAdapter != null) {
                            dialog.secondAdapter.setItems(reportItemVar.children);
                        }
                        if (dialog.container != null) {
                            dialog.container.setVisibility(View.VISIBLE);
                        }
                        if (dialog.overlay != null) {
                            dialog.overlay.setVisibility(View.VISIBLE);
                        }
                        if (dialog.mainList != null) {
                            dialog.mainList.setVisibility(View.GONE);
                        }
                        if (dialog.secondList != null) {
                            dialog.secondList.setVisibility(View.VISIBLE);
                        }
                    }
                    if (dialog.listener != null) {
                        dialog.listener.onItemSelected(i, reportItemVar);
                        return;
                    }
                    return;
                }
            } catch (Throwable th) {
            }
            // The leaf is read from info.nodes by position rather than from the adapter; a failing
            // lookup is swallowed and the dialog still dismisses.
            if (dialog.listener != null) {
                try {
                    dialog.listener.onItemSelected(i, dialog.info.nodes.get(i));
                } catch (Throwable th2) {
                }
            }
            dialog.dismiss();
        }
    }

    static final class SecondItemClickListener implements AdapterView.OnItemClickListener {
        final DislikeDialog dialog;

        SecondItemClickListener(DislikeDialog dislikeDialog) {
            this.dialog = dislikeDialog;
        }

        /**
         * Every child pick is final: the listener gets the child and its position in the child
         * list, then the dialog closes, even if the lookup threw.
         */
        @Override
        public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
            if (dialog.listener != null) {
                try {
                    ReportItem reportItemVar = (ReportItem) adapterView.getAdapter().getItem(i);
                    dialog.listener.onItemSelected(i, reportItemVar);
                } catch (Throwable th) {
                }
            }
            dialog.dismiss();
        }
    }
}
