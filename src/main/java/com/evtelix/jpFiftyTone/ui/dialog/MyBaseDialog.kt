/*
 * Provides an abstract Dialog base that, when created, rescales the display metrics of its
 * context's Resources so the screen width always measures 375 dp.
 */
package com.evtelix.jpFiftyTone.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics

abstract class MyBaseDialog(val mContext: Context) : Dialog(mContext) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCustomDensity()

    }

    private fun setCustomDensity() {
        val displayMetrics: DisplayMetrics = mContext.resources.displayMetrics
        // 定义当前设备的宽为 375 dp
        val targetDeviceDpWidth = 375
        // 计算目标 density = 目标设备实际分辨率的宽 / 目标设备的宽(dp)
        val targetDensity = displayMetrics.widthPixels / targetDeviceDpWidth.toFloat()
        // 设置 density
        displayMetrics.density = targetDensity
        displayMetrics.scaledDensity = targetDensity
        // 160 dpi is the baseline for density 1.0, so 2.88 becomes 460.8 and truncates to 460.
        displayMetrics.densityDpi = (targetDensity * 160).toInt()
        val dm = mContext.resources.displayMetrics
        dm.density = targetDensity
        dm.scaledDensity = targetDensity
        dm.densityDpi = (targetDensity * 160).toInt()
    }
}
