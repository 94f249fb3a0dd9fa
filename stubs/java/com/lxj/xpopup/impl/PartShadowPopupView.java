/*
 * Stand-in for XPopup's PartShadowPopupView (com.lxj.xpopup.impl), written from the app's
 * callers: anchored with atView, the popup (and its shadow) covers only the part of the activity
 * above the anchor (PopupPosition.Top) or below it, with the layout against the anchor; the rest
 * of the screen stays uncovered and usable. Without an anchor it is centred.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;

public class PartShadowPopupView extends BasePopupView {
    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected void place(ViewGroup host, LayoutParams popup, LayoutParams layout) {
        View anchor = popupInfo.atView;
        if (anchor == null) {
            super.place(host, popup, layout);
            return;
        }
        int[] anchorAt = new int[2];
        int[] hostAt = new int[2];
        anchor.getLocationInWindow(anchorAt);
        host.getLocationInWindow(hostAt);
        int anchorTop = anchorAt[1] - hostAt[1];
        if (popupInfo.popupPosition == PopupPosition.Top) {
            popup.height = anchorTop;
            layout.gravity = Gravity.BOTTOM;
        } else {
            popup.topMargin = anchorTop + anchor.getHeight();
            layout.gravity = Gravity.TOP;
        }
    }
}
