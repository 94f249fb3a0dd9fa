/*
 * Fetches the atlas data and, once a non-null result arrives, builds the atlas screen from it and
 * makes it the content view. The first two top bar tabs show page 1, set the same type string on
 * all three atlas views and redraw them. The third tab shows page 2. The button opens
 * CompletionTestActivity. No content view is set until the request returns data.
 */
package com.evtelix.jpFiftyTone.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.evtelix.jpFiftyTone.customView.TopBar
import com.evtelix.jpFiftyTone.getDp
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.launchRequest
import com.evtelix.jpFiftyTone.ui.FiftyToneAtlasActivityView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FiftyToneAtlasActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch(exceptionHandler) {
            launchRequest {
                HttpClient.instance.getFiftyToneAtlas()
            }?.let {
                // Views are created and attached on the main thread.
                withContext(Dispatchers.Main) {
                    val view = FiftyToneAtlasActivityView(this@FiftyToneAtlasActivity, it)
                    expendTouchArea(view.exit,getDp(5))
                    view.exit.setOnClickListener {
                        finish()
                    }
                    view.topBar.setTouchClick(object : TopBar.SetClick {
                        fun changeView(type: String) {
                            view.changeView(1)
                            view.unvoicedAtlas.type = type
                            view.slangAtlas.type = type
                            view.voicedAtlas.type = type
                            // invalidate schedules a redraw so each view draws with the new type.
                            view.unvoicedAtlas.invalidate()
                            view.slangAtlas.invalidate()
                            view.voicedAtlas.invalidate()
                        }

                        override fun text1() {
                            changeView("hiragana")
                        }

                        override fun text2() {
                            changeView("katakana")
                        }

                        override fun text3() {
                            view.changeView(2)
                        }
                    })
                    // Set only after every listener is attached; if the request gives null this
                    // line is never reached.
                    setContentView(view)
                    view.button.setOnClickListener {
                        startActivity(Intent(this@FiftyToneAtlasActivity, CompletionTestActivity::class.java))
                    }
                }
            }
        }
    }
}
