package com.evtelix.jpFiftyTone.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.evtelix.jpFiftyTone.R

/** 加载分享弹窗布局 */
object ShareScaleViewInflater : (Context) -> View {
    /**
     * Inflates the share dialog layout with no parent, so the returned root is detached and its
     * layout params from XML are ignored.
     */
    override fun invoke(ctx: Context): View =
        LayoutInflater.from(ctx).inflate(R.layout.dlg_study_share, null)
}
