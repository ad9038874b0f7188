package com.prinolix.vodcy.ui.popwindow;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Builds a full-screen popup around a content view and shows it centred over a window.
 */
public class PopupBuilder {
    private final View contentView;
    private final View parent;

    /**
     * @param parent a view of the window to show over; null means the window of the Activity the
     *               content view was inflated with
     */
    public PopupBuilder(View contentView, View parent) {
        this.contentView = contentView;
        this.parent = parent;
    }

    /**
     * Makes the popup and shows it.
     */
    public PopupWindow build() {
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View anchor = parent != null ? parent : ((Activity) contentView.getContext()).getWindow().getDecorView();
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        return popupWindow;
    }
}
