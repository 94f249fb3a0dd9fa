/*
 * XPopup callback whose dismiss handler just runs the base SimpleCallback behavior.
 */
package com.evtelix.jpFiftyTone.activity

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

class DismissCallback : SimpleCallback() {
    override fun onDismiss(popupView: BasePopupView?) {
        super.onDismiss(popupView)
    }
}
