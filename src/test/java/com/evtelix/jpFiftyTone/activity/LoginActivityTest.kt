package com.evtelix.jpFiftyTone.activity

import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.start.AppTestRunner
import com.evtelix.jpFiftyTone.start.Backend
import com.evtelix.jpFiftyTone.start.Device
import com.evtelix.jpFiftyTone.ui.LoginView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class LoginActivityTest {
    @Before
    fun loggedOut() = runBlocking { HttpClient.instance.clearToken() }

    /** A Japanese number (+81) gets its SMS code and signs in; the app goes on to home (and, for a new user, the questionnaire). */
    @Test
    fun smsLoginWithDiallingCode() {
        val device = Device()
        device.start(LoginActivity::class.java)
        device.tap("+86").until { shows("日本") }.tap("日本")
        assertTrue(device.shows("+81"))
        device.type("请输入手机号码", "9012340603").tap("获取验证码").until { Backend.captcha("819012340603") != null }
        device.type("请输入验证码", Backend.captcha("819012340603")!!).tap("登录/注册")
        device.tap("同意并继续").until { stack.lastOrNull() is MainActivity || stack.lastOrNull() is NewRegisterActivity }
        assertTrue(HttpClient.instance.hasToken())
        assertTrue(SPUtils.getInstance().getString("userId").isNotEmpty())
    }

    /** An empty phone holds the code button while its tip shows; login stays off until the code has 6 digits; a wrong code is refused. */
    @Test
    fun loginRules() {
        val device = Device()
        val login = device.start(LoginActivity::class.java).current as LoginActivity
        val view = login.findViewById<View>(android.R.id.content).let { (it as android.view.ViewGroup).getChildAt(0) as LoginView }
        view.verificationCodeText.performClick()
        // The tip shows for 2 s that the host's clock lets pass at once: the button is held meanwhile.
        assertFalse(view.verificationCodeText.isClickable)
        device.until { view.verificationCodeText.isClickable }
        device.type("请输入手机号码", "13700000607").tap("获取验证码").until { Backend.captcha("13700000607") != null }
        device.type("请输入验证码", "12345")
        assertFalse(login.isLoginCanClick)
        val wrong = if (Backend.captcha("13700000607") == "111111") "222222" else "111111"
        device.type("请输入验证码", wrong)
        assertTrue(login.isLoginCanClick)
        view.check.isChecked = true
        device.tap("登录/注册").until { toast() == "验证码错误" }
        assertFalse(HttpClient.instance.hasToken())
        assertTrue(device.current is LoginActivity)
    }
}
