/*
 * Stand-in for XPopup's PositionPopupView (com.lxj.xpopup.core), written from the app's callers:
 * the subclass's layout sits offsetY pixels below the top of the activity's content, at the
 * start or, with isCenterHorizontal, centred across.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

public class PositionPopupView extends BasePopupView {
    public PositionPopupView(Context context) {
        super(context);
    }

    @Override
    protected void place(ViewGroup host, LayoutParams popup, LayoutParams layout) {
        layout.gravity = Gravity.TOP | (popupInfo.isCenterHorizontal ? Gravity.CENTER_HORIZONTAL : Gravity.START);
        layout.topMargin = popupInfo.offsetY;
    }
}
