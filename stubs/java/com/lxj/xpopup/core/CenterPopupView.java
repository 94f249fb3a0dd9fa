/*
 * Stand-in for XPopup's CenterPopupView (com.lxj.xpopup.core), written from the app's callers:
 * the subclass's layout sits in the middle of the activity (BasePopupView's placement).
 */
package com.lxj.xpopup.core;

import android.content.Context;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }
}
