/*
 * Stand-in for XPopup's BottomPopupView (com.lxj.xpopup.core), written from the app's callers:
 * the subclass's layout sits at the bottom of the activity, centred across.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

public class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected void place(ViewGroup host, LayoutParams popup, LayoutParams layout) {
        layout.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }
}
