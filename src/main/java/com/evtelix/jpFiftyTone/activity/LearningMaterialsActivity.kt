/*
 * Builds a LearningMaterialsView in code, fills its list from a network request and wires its
 * buttons. The request runs in lifecycleScope, so it is cancelled when the activity is destroyed.
 * The WeChat promotion views stay as the view creates them until the checkVersion callback makes
 * them visible. The promotion button then calls jump2WX inside a coroutine.
 */
package com.evtelix.jpFiftyTone.activity

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.evtelix.jpFiftyTone.adpater.LearningMaterialsRecyclerViewAdapter
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.launchRequest
import com.evtelix.jpFiftyTone.ui.LearningMaterialsView
import com.evtelix.jpFiftyTone.utils.WXUtil
import kotlinx.coroutines.launch

class LearningMaterialsActivity :BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mainView = LearningMaterialsView(this)
        setContentView(mainView)
        lifecycleScope.launch(exceptionHandler) {
            val data = launchRequest {
                HttpClient.getInstance().getDataInfo()
            }
            // A null result leaves the list without an adapter, so nothing is shown. The adapter
            // gets a mutable copy of the returned data.
            data?.apply {
                mainView.recycler.adapter = LearningMaterialsRecyclerViewAdapter(this@LearningMaterialsActivity, this.toMutableList())
                mainView.recycler.layoutManager = LinearLayoutManager(this@LearningMaterialsActivity)
            }
        }
        mainView.exit.setOnClickListener {
            finish()
        }

        val wxUtil = WXUtil(this)
        checkVersion {
            mainView.free.isVisible = true
            mainView.viewBg.isVisible = true
            mainView.button.isVisible = true
            mainView.gif.isVisible = true
        }
        mainView.button.setOnClickListener {
            lifecycleScope.launch {
                wxUtil.jump2WX(this@LearningMaterialsActivity)
            }
        }
    }
}
