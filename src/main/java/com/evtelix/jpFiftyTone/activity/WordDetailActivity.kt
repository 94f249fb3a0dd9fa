/*
 * Shows one word's details: the intent's id starts a load through the view model, and each new
 * bean replaces the Compose content; on destroy, audio stops and target width returns to 375.
 */
package com.evtelix.jpFiftyTone.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.DeviceUtils
import com.evtelix.jpFiftyTone.http.bean.BookWorsListBean
import com.evtelix.jpFiftyTone.utils.AppPlayer
import com.evtelix.jpFiftyTone.viewModel.PracticeViewModel

class WordDetailActivity : BaseComposeActivity() {


    /**
     * Stays -1 when the intent has no id extra, and then no load is requested.
     */
    var id = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        BarUtils.transparentStatusBar(this);
        BarUtils.setStatusBarLightMode(this, true)
        if (DeviceUtils.isTablet()) {
            setTargetWidthDp(500f)
        }
        super.onCreate(savedInstanceState)
        id = intent.getIntExtra("id", -1);
        if (id != -1) {
            viewModel.jpword(id);
        }
        // Rebuild the screen whenever the word data changes
        viewModel.mBookWorsListBean.observe(this) { bean ->
            setContent {
                WordDetailScreen(viewModel, bean)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        setTargetWidthDp(375f)
        AppPlayer.instance().stop();
    }

    /**
     * The viewModels delegate is lazy, so it is created on first use in onCreate even though it is
     * declared below it.
     */
    val viewModel: PracticeViewModel by viewModels()
}
