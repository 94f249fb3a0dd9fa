/*
 * Opens a screen with a transparent status bar and empty Compose content, so it shows nothing of
 * its own.
 */
package com.evtelix.jpFiftyTone.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import com.blankj.utilcode.util.BarUtils

class TestActivity : BaseComposeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        BarUtils.transparentStatusBar(this);
        super.onCreate(savedInstanceState);
        setContent {

        }
    }
}
