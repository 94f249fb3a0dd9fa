/*
 * Builds the settings screen from SettingView and wires each row to its action: cache clearing
 * behind a confirmation dialog, agreement and privacy pages shown in an embedded web view, an
 * external document opened through ACTION_VIEW, and navigation to the personalized-service screen.
 * The integer extra isLogin decides whether the two account rows are shown. The destroyUser row
 * opens LogoutDialog, whose confirm button calls HttpClient logOut. On success it blanks the
 * stored token in the preferences DataStore and in the client, then closes the screen. The signOut
 * row calls HttpClient signOut and, on success, restarts MainActivity in a fresh task.
 */
package com.evtelix.jpFiftyTone.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.lifecycleScope
import com.evtelix.jpFiftyTone.customView.BaseDialog
import com.evtelix.jpFiftyTone.customView.LogoutDialog
import com.evtelix.jpFiftyTone.dp
import com.evtelix.jpFiftyTone.getDataStore
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.NetCode
import com.evtelix.jpFiftyTone.ui.SettingView
import com.evtelix.jpFiftyTone.utils.CacheUtil
import kotlinx.coroutines.launch

class SettingActivity : BaseActivity() {
    val userAgreementUrl = "https://api.vendor.example/h5/userAgreement.html"
    val privacyUrl = "https://api.vendor.example/h5/privacy.html"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val settingView = SettingView(this)
        setContentView(settingView)

        // A missing extra defaults to 0, so starting this screen without isLogin hides both
        // account rows.
        if (intent.getIntExtra("isLogin", 0) == 0) {
            settingView.signOut.visibility = View.GONE
            settingView.destroyUser.visibility = View.GONE
        } else {
            settingView.signOut.visibility = View.VISIBLE
            settingView.destroyUser.visibility = View.VISIBLE
        }

        settingView.clearCache.setRightText(CacheUtil.getCacheSize(this))
        val clearCacheDialog = BaseDialog(this)
        clearCacheDialog.view.title.text = "是否清理缓存"
        clearCacheDialog.view.content.text = "请确认是否清理缓存，一旦清理无法恢复"


        clearCacheDialog.view.confirm.setOnClickListener {
            clearCacheDialog.dismiss()
            CacheUtil.clearCache(this)
            // The size label is set to 0M directly instead of being measured again after clearing.
            settingView.clearCache.setRightText("0M")
        }

        settingView.clearCache.setOnClickListener {
            clearCacheDialog.show()
        }

        // Both agreement rows reuse one embedded web view, replacing its URL and title and making
        // it visible; nothing in this screen hides it again.
        settingView.userAgreement.setOnClickListener {
            settingView.webView.webView.loadUrl(userAgreementUrl)
            settingView.webView.title.text = "《用户协议》"
            settingView.webView.visibility = View.VISIBLE
        }

        settingView.treed.setOnClickListener{
            val uriStr = "https://docs.qq.com/doc/DV29yS0FQbWFHUEdm"
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uriStr)))
        }


        settingView.privacyUser.setOnClickListener {
            settingView.webView.webView.loadUrl(privacyUrl)
            settingView.webView.title.text = "《隐私协议》"
            settingView.webView.visibility = View.VISIBLE
        }

        settingView.personalizedService.setOnClickListener {
            startActivity(Intent(this, PersonalizedServiceActivity::class.java))
        }

        val logoutDialog = LogoutDialog(this)
        logoutDialog.view.confirm.setOnClickListener {
            // Runs on the activity's lifecycle scope, so the request is cancelled if the activity
            // is destroyed; thrown errors go to the inherited exceptionHandler.
            lifecycleScope.launch(exceptionHandler) {
                val httpResponse = HttpClient.instance.logOut()

                // On failure the dialog closes, but the token stays stored and the screen stays
                // open.
                if (httpResponse.code != NetCode.RESP_SUCCESS) {
                    Toast.makeText(this@SettingActivity, "注销失败，请稍后重试", Toast.LENGTH_SHORT).show()
                    logoutDialog.dismiss()
                    return@launch
                }

                //删除缓存
                val dataStore: DataStore<Preferences> = getDataStore()
                // The token key is overwritten with an empty string rather than removed, and then
                // the client's own copy is cleared as well.
                dataStore.edit {
                    it[stringPreferencesKey("token")] = ""
                }
                HttpClient.instance.clearToken()

                // finish only schedules the close, so the dialog dismissal after it still runs.
                finish()

                logoutDialog.dismiss()
            }

        }

        settingView.destroyUser.setOnClickListener {
            logoutDialog.show()
        }

        settingView.signOut.setOnClickListener {
            lifecycleScope.launch(exceptionHandler) {
                val signOutResponse = HttpClient.instance.signOut()
                // Any non-success code gets the not-logged-in toast, whatever the actual cause.
                if (signOutResponse.code != NetCode.RESP_SUCCESS) {
                    Toast.makeText(this@SettingActivity, "尚未登录", Toast.LENGTH_SHORT).show()
                    return@launch
                }
                startActivity(Intent(this@SettingActivity, MainActivity::class.java).apply {
                    // NEW_TASK together with CLEAR_TASK drops every activity in the current task,
                    // so MainActivity becomes its only screen.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                })
                finish()
            }

        }

        // Enlarges the exit button's touch area by 10dp through the inherited helper.
        expendTouchArea(settingView.exit, 10.dp)
        settingView.exit.setOnClickListener {
            finish()
        }
    }
}
