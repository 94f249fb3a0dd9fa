/*
 * Shows a toolbar page whose single entry opens another installed app through an explicit
 * component name. If that launch throws, it sends the user to a store intent for the same package
 * instead.
 */
package com.evtelix.jpFiftyTone.activity

import android.content.ComponentName
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.BarUtils
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.utils.AppStoreUtils

class AppListActivity : BaseActivity() {

    private lateinit var llToobarBack: LinearLayout
    private lateinit var toolbarTitle: TextView
    private lateinit var toolbarRight: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.transparentStatusBar(this)
        setContentView(R.layout.activity_app_list)

        llToobarBack = findViewById(R.id.llToobarBack)
        toolbarTitle = findViewById(R.id.toolbar_title)
        toolbarRight = findViewById(R.id.toolbar_right)

        toolbarTitle.text = "Acme Store"
        // The right toolbar view is made visible and bold but given empty text, so it shows
        // nothing.
        toolbarRight.visibility = View.VISIBLE

        toolbarRight.typeface = Typeface.DEFAULT_BOLD
        toolbarRight.text = ""

        llToobarBack.setOnClickListener {
            finish()
        }

        // 打开已安装的应用，未安装时跳转应用商店
        findViewById<TextView>(R.id.tv_study_jp).setOnClickListener {
            // startActivity throws ActivityNotFoundException when that component is not installed.
            // Catching Exception also routes any other launch failure to the store intent.
            try {
                val intent = Intent()
                intent.component = ComponentName("com.chongya.korean", "com.chongya.korean.ui.page.LaunchActivity")
                startActivity(intent)
            } catch (e: Exception) {
                // The same package name as in the component above must be used here, so the
                // fallback points to the app that failed to open.
                startActivity(AppStoreUtils.getAppStoreIntent("com.chongya.korean"))
            }
        }
    }
}
