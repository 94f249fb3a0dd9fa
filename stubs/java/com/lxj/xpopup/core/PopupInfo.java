/*
 * Stand-in for XPopup's PopupInfo (com.lxj.xpopup.core), written from the app's callers: the
 * options XPopup.Builder sets, read by the popup when it shows and dismisses.
 */
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.SimpleCallback;

public class PopupInfo {
    public boolean hasShadowBg = true;
    public boolean isDestroyOnDismiss;
    public boolean isCenterHorizontal;
    public boolean isClickThrough;
    public int offsetY;
    public View atView;
    public PopupPosition popupPosition;
    public SimpleCallback callback;
}
