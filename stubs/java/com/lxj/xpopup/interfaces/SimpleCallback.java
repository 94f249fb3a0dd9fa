/*
 * Stand-in for XPopup's SimpleCallback (com.lxj.xpopup.interfaces), written from the app's
 * callers: the two popup events the app listens to, empty until overridden.
 */
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public class SimpleCallback {
    /** Called each time the popup is about to be added over the activity. */
    public void beforeShow(BasePopupView popupView) {
    }

    /** Called each time the popup has been taken off the activity. */
    public void onDismiss(BasePopupView popupView) {
    }
}
