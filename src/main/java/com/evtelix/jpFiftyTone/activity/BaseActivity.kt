/*
 * Gives every activity that extends it a shared setup: on creation it registers with
 * MyActivityManager, hides the title bar, rescales display metrics so that 375 dp span the screen
 * width, and sets dark status bar icons. On destruction it undoes the registration, the density
 * callbacks and the loading dialog. onePass runs one-click phone login through OneLoginHelper. It
 * routes the SDK result by errorCode, and on status 200 it exchanges the result for an app token
 * through HttpClient.phoneLogin, stores that token in DataStore and opens the next screen.
 * checkVersion fetches the server version and picks one of two callbacks, and exceptionHandler
 * restarts onePass when a coroutine fails with TokenIsNull.
 */
package com.evtelix.jpFiftyTone.activity

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.TouchDelegate
import android.view.View
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.geetest.onelogin.OneLoginHelper
import com.geetest.onelogin.config.OneLoginThemeConfig
import com.geetest.onelogin.listener.AbstractOneLoginListener
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.TokenIsNull
import com.evtelix.jpFiftyTone.getDataStore
import com.evtelix.jpFiftyTone.getDp
import com.evtelix.jpFiftyTone.launchRequest
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.NetCode
import com.evtelix.jpFiftyTone.utils.LoadingDialog
import com.evtelix.jpFiftyTone.utils.MyActivityManager
import java.net.SocketTimeoutException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject

open class BaseActivity : AppCompatActivity()
{
    /**
     * Built lazily on first use and shared by onePass and onDestroy, so one dialog instance serves
     * the whole activity.
     */
    val mReqDialog: LoadingDialog by lazy {
        LoadingDialog(this, false).apply {
            val msg = mContext.getString(R.string.str_loading)
            setMessage(msg)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        // Registration is paired with removeAct in onDestroy, so the manager tracks only live
        // activities.
        MyActivityManager.instance.addActivity(this)
        // The window feature is requested before super.onCreate, ahead of any content being added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        // Density is rewritten before super.onCreate, so resources read after this point see the
        // 375-dp-wide scale.
        setCustomDensity()
        super.onCreate(savedInstanceState)
        //windowInsetsController 状态栏字体颜色
        val windowInsetController = WindowCompat.getInsetsController(window, window.decorView)
        windowInsetController.isAppearanceLightStatusBars = true
    }

    override fun onResume()
    {
        super.onResume()
    }

    /**
     * Design width in dp that the screen width is mapped onto by both setCustomDensity overloads.
     */
    private val targetWidthDp = 375f
    /**
     * Set only by the private setCustomDensity; the local of the same name there shadows it until
     * the last line.
     */
    private var targetDensity = 0f
    var sNoncompatDensity = 0 //系统默认密度
    var sNoncompatScaledDensity = 0f
    private var sNoncompatDensityF = 0f
    private var densityCallbacks: ComponentCallbacks? = null

    /**
     * Shows the loading dialog on the UI thread, builds the login page theme and asks the SDK for
     * a token. The result callback dismisses the dialog before acting on it.
     */
    fun onePass()
    {
        runOnUiThread {
            mReqDialog.show()
        }
        val config = OneLoginThemeConfig.Builder()
            //logo 设置
            .setLogoImgView("logo_login", 144, 144, false, 100, 0, 0)
            //登录按钮设置
            .setLogBtnLayout("button_radius_gradient1", "login_button_gray", 268, 40, 324, 0, 0)
            //slogan 设置
            .setSloganView(R.color.login_slogan_color, 10, 386, 0, 0)
            //隐私条款设置
            .setPrivacyClauseTextStrings("请阅读并同意", "", "", "", "和", "《用户协议》", "https://api.app.example/h5/userAgreement.html", "", "以及", "《隐私协议》", "https://api.app.example/h5/privacy.html", "")
            //隐私条款区域：条款文字统一颜色，条款文字超链颜色
            .setPrivacyClauseView(R.color.login_slogan_color, R.color.fifty_tone_home_text_study, 12)
            //协议复选框设置
            .setPrivacyCheckBox("icon_privacyunselected", "icon_privacyselected", false, 6.getDp(), 6.getDp())
            .build()
        // The listener first handles errorCode, then independently checks status. A result without
        // errorCode throws inside the try, and that exception is swallowed before the status check
        // runs.
        OneLoginHelper.with().requestToken(config, object : AbstractOneLoginListener() {
            override fun onResult(json: JSONObject) {
                mReqDialog.dismiss()
                Log.d("TAG", "onResult: $json")
                try {
                    when (json.getString("errorCode")) {
                        "-20301", "-20302" -> {
                            // The stored token is cleared before MainActivity opens, so the new
                            // task starts without it.
                            runBlocking {
                                HttpClient.instance.clearToken()
                            }
                            OneLoginHelper.with().dismissAuthActivity()
                            startActivity(Intent(this@BaseActivity, MainActivity::class.java).apply {
                                // NEW_TASK with CLEAR_TASK removes every activity in the current
                                // task, leaving MainActivity as the only one.
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            })
                        }

                        "-20303" ->
                        {
                            // For -20303 this activity stays open under LoginActivity; only the
                            // SDK auth page is closed.
                            startActivity(Intent(this@BaseActivity, LoginActivity::class.java))
                            OneLoginHelper.with().dismissAuthActivity()
                        }

                        else -> {
                            // Any other errorCode value present in the result opens LoginActivity
                            // and closes this activity.
                            startActivity(Intent(this@BaseActivity, LoginActivity::class.java))
                            finish()
                        }
                    }
                } catch (e: Exception) {}

                if (json.getInt("status") == 200) {
                    Log.d("TAG", "onResult: ${json.getInt("status")}")
                    // Every call in this block sits inside the try, so a failing phoneLogin shows
                    // the toast below rather than reaching exceptionHandler.
                    lifecycleScope.launch(exceptionHandler) {
                        try {
                            val phoneLoginResponse = HttpClient.instance.phoneLogin(
                                json.getString("token"),
                                json.getString("process_id"),
                                json.getString("authcode")
                            )
                            if ( phoneLoginResponse.code == NetCode.RESP_SUCCESS )
                            {
                                // Persists the server-issued token under the "token" key in the
                                // app DataStore.
                                baseContext.getDataStore().edit { preference ->
                                    preference[stringPreferencesKey("token")] = phoneLoginResponse.data.token
                                }

                                OneLoginHelper.with().dismissAuthActivity()
                                // New users are routed by the version check, to
                                // NewRegisterActivity when local <= server and otherwise to
                                // MainActivity. finish() runs after the check completes and
                                // navigates.
                                if( phoneLoginResponse.data.user.isNew==1 )
                                {
                                    checkVersion({
                                        startActivity(Intent(this@BaseActivity, NewRegisterActivity::class.java))
                                        finish()
                                    },{
                                        startActivity(Intent(this@BaseActivity, MainActivity::class.java))
                                        finish()
                                    })
                                }
                                else
                                    startActivity(Intent(this@BaseActivity, MainActivity::class.java))
                            }else ToastUtils.showShort("一键登录失败")
                        } catch (e: Exception) {
                            ToastUtils.showShort("数据异常,请使用验证码登录")
                        }
                    }
                }
            }
        })

    }

    /**
     * Sets application, activity and system metrics to one density. For example, 1080 px / 375
     * gives 2.88, and densityDpi becomes (160 × 2.88).toInt() = 460. Font scaling is dropped
     * because scaledDensity equals density.
     */
    private fun setCustomDensity() {
        val application: Application = this.getApplication()
        val dm: DisplayMetrics = application.resources.displayMetrics
        val targetDensity = dm.widthPixels / targetWidthDp
        dm.density = targetDensity
        dm.scaledDensity = targetDensity
        val targetDensityDpi = (160 * targetDensity).toInt()
        dm.densityDpi = targetDensityDpi

        val appDm: DisplayMetrics = resources.displayMetrics
        appDm.density = targetDensity
        appDm.scaledDensity = targetDensity
        appDm.densityDpi = targetDensityDpi

        val systemDm = Resources.getSystem().displayMetrics
        systemDm.density = targetDensity
        systemDm.scaledDensity = targetDensity
        systemDm.densityDpi = targetDensityDpi
        this.targetDensity = targetDensity
    }


    /**
     * Unlike the private overload, this one keeps the user's font scale. The original density and
     * scaledDensity are captured once, while sNoncompatDensityF is still 0.
     */
    open fun setCustomDensity(
        activity: Activity,
        application: Application
    ) {
        val dm = application.resources.displayMetrics
        if (sNoncompatDensityF == 0f) {
            sNoncompatDensity = dm.density.toInt()
            sNoncompatDensityF = dm.density
            sNoncompatScaledDensity = dm.scaledDensity
            // Refreshes the captured scaled density after a configuration change with a positive
            // fontScale; it is unregistered in onDestroy.
            densityCallbacks = object : ComponentCallbacks {
                override fun onConfigurationChanged(newConfig: Configuration) {
                    if (newConfig.fontScale > 0) {
                        sNoncompatScaledDensity =
                            application.resources.displayMetrics.scaledDensity
                    }
                }

                override fun onLowMemory() {}
            }
            densityCallbacks?.let { application.registerComponentCallbacks(it) }
        }

        val targetDensity = dm.widthPixels / targetWidthDp
        // The original font-to-density ratio is carried over. With original density 3 and
        // scaledDensity 3.3, the ratio is 1.1, so a target of 2.88 gives 3.168.
        val targetScaledDensity = targetDensity * (sNoncompatScaledDensity / sNoncompatDensityF)
        val targetDensityDpi = (160 * targetDensity).toInt()
        dm.density = targetDensity
        dm.scaledDensity = targetScaledDensity
        dm.densityDpi = targetDensityDpi
        val activityDisplayMetrics = activity.resources.displayMetrics
        activityDisplayMetrics.density = targetDensity
        activityDisplayMetrics.scaledDensity = targetScaledDensity
        activityDisplayMetrics.densityDpi = targetDensityDpi
    }

    /**
     * Enlarges the view's tappable area by expendSize pixels on each side through a TouchDelegate
     * installed on its parent.
     */
    open fun expendTouchArea(view: View?, expendSize: Int) {
        view?.let {
            val parentView = it.parent as View
            // Posting waits for the parent's queue, so getHitRect reads bounds after layout
            // instead of zeros.
            parentView.post {
                val rect = Rect()
                it.getHitRect(rect)
                rect.left -= expendSize
                rect.top -= expendSize
                rect.right += expendSize
                rect.bottom += expendSize
                // A parent holds one touchDelegate, so calling this for a second child of the same
                // parent replaces the first.
                parentView.touchDelegate = TouchDelegate(rect, it)
            }
        }

    }

    /**
     * Runs method when the local version is not above the server's; otherwise nothing happens.
     */
    fun checkVersion(method: suspend () -> Unit)
    {
        checkVersion(method,{})
    }

    fun checkVersion(method: suspend () -> Unit , successMethod: suspend () -> Unit)
    {
        // Runs on lifecycleScope, so a pending check is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            launchRequest {
                HttpClient.instance.getVersion()
            } ?.let {
                // Versions are compared part by part as numbers, missing parts counting as 0. A
                // server "1.6.0" is above the local "1.5.4", so method runs. An equal
                // version also runs method. Only a local version above the server's runs
                // successMethod, and a null response runs neither.
                if( compareVersion("1.5.4", it.androidVersionName) <= 0 )
                    method()
                else
                    successMethod()
            }
        }
    }

    /**
     * Returns negative, zero or positive. Each dot-separated part keeps only its digits, so
     * "4-beta" reads as 4, and a part with no digits reads as 0.
     */
    private fun compareVersion(a: String, b: String): Int {
        val pa = a.split('.').map { p -> p.filter { c -> c.isDigit() }.toIntOrNull() ?: 0 }
        val pb = b.split('.').map { p -> p.filter { c -> c.isDigit() }.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(pa.size, pb.size)) {
            // Missing parts count as 0, so "1.5" and "1.5.0" compare equal.
            val d = pa.getOrElse(i) { 0 }.compareTo(pb.getOrElse(i) { 0 })
            if (d != 0) return d
        }
        return 0
    }

    /**
     * Passed to launches such as the one in onePass. A TokenIsNull failure restarts one-click
     * login, timeouts are ignored silently, and anything else shows a toast and is logged.
     */
    val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        when( throwable )
        {
            is TokenIsNull ->
                onePass()

            is SocketTimeoutException ->{}
            else ->
            {
                ToastUtils.showShort("数据异常")
                Log.e("TAG", "exceptionHandler:  $throwable")
            }
        }
    }

    override fun onDestroy()
    {
        super.onDestroy()
        MyActivityManager.instance.removeAct(this)
        // Unregisters the callbacks registered by the two-argument setCustomDensity, if it ran.
        densityCallbacks?.let { application.unregisterComponentCallbacks(it) }
        densityCallbacks = null
        // Dismissing a showing dialog here keeps it from outliving its window.
        if (mReqDialog.isShowing)
            mReqDialog.dismiss()
    }
}
