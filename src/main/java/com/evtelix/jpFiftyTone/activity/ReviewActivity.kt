/*
 * Shows ReviewScreen under a transparent, light-mode status bar and, on tablets, sets
 * targetWidthDp to 375 whenever the activity resumes.
 */
package com.evtelix.jpFiftyTone.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.DeviceUtils

class ReviewActivity : BaseComposeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, true)
        super.onCreate(savedInstanceState)
        setContent {
            ReviewScreen()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume after super.onResume, and phones leave the width untouched.
        if (DeviceUtils.isTablet()){
            setTargetWidthDp(375f)
        }
    }
}
