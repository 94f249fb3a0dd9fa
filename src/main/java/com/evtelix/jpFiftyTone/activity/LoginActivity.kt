/*
 * Drives a phone-number and SMS-code login screen built on LoginView. Two text watchers keep the
 * phone and code lengths current and call check, which recolours the login button and sets the
 * isLoginCanClick flag that the button's click handler reads. A country-code popup fills
 * selCityBean, and both the captcha request and the login request read it to decide whether to
 * prefix the phone number. Logging in needs the agreement box ticked or acceptance in a
 * bottom-sheet dialog; on success a new user goes through beginGuide and an analytics event, while
 * others just finish. Leaving through the exit button or back clears the stored token and restarts
 * MainActivity.
 */
package com.evtelix.jpFiftyTone.activity

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.bean.CityPhoneBean
import com.evtelix.jpFiftyTone.customView.LoginBottomSheetDialog
import com.evtelix.jpFiftyTone.customView.TitleWebView
import com.evtelix.jpFiftyTone.dataStore
import com.evtelix.jpFiftyTone.dp
import com.evtelix.jpFiftyTone.expendTouchArea
import com.evtelix.jpFiftyTone.http.BaseHttpBean
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.NetCode
import com.evtelix.jpFiftyTone.http.bean.LoginCaptchaBean
import com.evtelix.jpFiftyTone.launchRequest
import com.evtelix.jpFiftyTone.ui.LoginView
import com.evtelix.jpFiftyTone.ui.dialog.CityPhoneCodeDlg
import com.huawei.hms.analytics.HiAnalytics
import com.huawei.hms.analytics.HiAnalyticsInstance
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginActivity : BaseActivity() {
    val userAgreementUrl: String = "https://api.app.example/h5/userAgreement.html"

    val privacyUrl: String = "https://api.app.example/h5/privacy.html"
    /**
     * Written only by check; the login button's click handler ignores taps while it is false, so
     * login can start only after both inputs pass check.
     */
    var isLoginCanClick: Boolean = false

    /**
     * Built once, from the first successful country-code list, and reused afterwards; later taps
     * still fetch the list, but the new result is not passed to the existing popup.
     */
    private var selCityDlg: BottomPopupView? = null
    /**
     * Stays null until the user picks a country; both the captcha and login requests treat null
     * the same as the "86" code.
     */
    private var selCityBean: CityPhoneBean? = null
    /**
     * Current character counts of the code and phone fields, kept up to date by the text watchers
     * for check.
     */
    var codeLength: Int = 0
    var phoneLength: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val loginView = LoginView(this)
        setContentView(loginView)

        // The token is cleared before MainActivity starts, and finish runs in the same coroutine
        // after the edit completes; NEW_TASK with CLEAR_TASK drops the existing task so
        // MainActivity starts fresh.
        loginView.exit.setOnClickListener {
            lifecycleScope.launch {
                dataStore.edit {
                    it[stringPreferencesKey("token")] = ""
                }
                startActivity(Intent(this@LoginActivity, MainActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                })
                finish()
            }

        }
        loginView.phoneEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                phoneLength = s.length
                check(loginView.loginBg)
            }

        })

        (loginView.dropDownIcon.setOnClickListener {
            // A popup that is already open ignores the tap, so no request is made and the same
            // view is not shown twice.
            if (selCityDlg?.isShow == true) return@setOnClickListener
            lifecycleScope.launch {
                // launchRequest is given the request body; the code below continues only when it
                // yields a non-null list.
                val cityPhoneBean: ArrayList<CityPhoneBean>? = launchRequest {
                    HttpClient.getInstance().internationalCode()
                }
                if (cityPhoneBean != null) {
                    if (selCityDlg == null) {
                        selCityDlg = CityPhoneCodeDlg(this@LoginActivity, cityPhoneBean).apply {
                            mBottomItemClick = object : CityPhoneCodeDlg.BottomItemClick {
                                override fun onBottomItemClick(
                                    v: View, bean: CityPhoneBean
                                ) {
                                    // Shows the chosen code with a leading plus sign, e.g. a code
                                    // of 81 displays as "+81"; selCityBean keeps the bean for the
                                    // later requests.
                                    loginView.code.text = "+" + bean.internationalCode
                                    selCityBean = bean
                                    dismiss()
                                }
                            }
                        }
                    }
                    selCityDlg?.let {
                        // Checked again because the popup may have opened while the request was in
                        // flight.
                        if (it.isShow) return@let
                        XPopup.Builder(this@LoginActivity).enableDrag(false).hasShadowBg(true)
                            .setPopupCallback(object : SimpleCallback() {
                                override fun onDismiss(popupView: BasePopupView) {
                                    super.onDismiss(popupView)
                                }
                            }).asCustom(it).show()
                    }
                }
            }

        })
        // Same flow as the drop-down icon; both share selCityDlg, so whichever is tapped first
        // decides the list the popup holds.
        loginView.code.setOnClickListener {
            if (selCityDlg?.isShow == true) return@setOnClickListener
            lifecycleScope.launch {
                val cityPhoneBean: ArrayList<CityPhoneBean>? = launchRequest {
                    HttpClient.getInstance().internationalCode()
                }
                if (cityPhoneBean != null) {
                    if (selCityDlg == null) selCityDlg =
                        CityPhoneCodeDlg(this@LoginActivity, cityPhoneBean).apply {
                            mBottomItemClick = object : CityPhoneCodeDlg.BottomItemClick {
                                override fun onBottomItemClick(
                                    v: View, bean: CityPhoneBean
                                ) {
                                    loginView.code.text = "+" + bean.internationalCode
                                    selCityBean = bean
                                    dismiss()
                                }
                            }
                        }
                    selCityDlg?.let {
                        if (it.isShow) return@let
                        XPopup.Builder(this@LoginActivity).enableDrag(false).hasShadowBg(true)
                            .setPopupCallback(object : SimpleCallback() {
                                override fun onDismiss(popupView: BasePopupView) {
                                    super.onDismiss(popupView)
                                }
                            }).asCustom(it).show()
                    }
                }
            }
        }

        loginView.verificationCodeText.setOnClickListener {
            val textView = it as TextView
            // With no phone number, the button is disabled while the tip shows for two seconds and
            // is then re-enabled; the sleep runs on IO so the main thread keeps drawing.
            if (loginView.phoneEditText.text.isEmpty()) {
                textView.isClickable = false
                lifecycleScope.launch {
                    loginView.showTips(true)
                    withContext(Dispatchers.IO) {
                        SystemClock.sleep(2000)
                    }
                    loginView.showTips(false)
                    textView.isClickable = true
                }
            } else {
                // The button stays unclickable for the whole request and countdown; each path
                // below sets it back to true on the main thread, either directly or after the
                // countdown.
                textView.isClickable = false // 设置不可点击
                lifecycleScope.launch(exceptionHandler) {
                    withContext(Dispatchers.IO) {
                        // For a picked country other than 86, the country code is prepended to the
                        // phone and the second argument becomes "1"; otherwise the bare number is
                        // sent with an empty string. Example: code 81 and number 9012345678 send
                        // "819012345678" with "1".
                        val inter = "1"
                        var phone: String = loginView.phoneEditText.text.toString()
                        var interAr = ""
                        if (selCityBean != null && "86" != selCityBean?.internationalCode) {
                            phone = selCityBean?.internationalCode + phone
                            interAr = inter
                        }

                        // A thrown error re-enables the button and is then rethrown to the
                        // launch's exceptionHandler.
                        val httpBean: BaseHttpBean<LoginCaptchaBean> = try {
                            HttpClient.getInstance().sendLoginCaptcha(phone, interAr)
                        } catch (e: Exception) {
                            withContext(Dispatchers.Main) {
                                textView.isClickable = true // 恢复可点击
                            }
                            throw e
                        }
                        if (httpBean.code != NetCode.RESP_SUCCESS) {
                            // Code 250 shows the server message as a toast; any other non-success
                            // code re-enables the button without a message.
                            if (httpBean.code == 250) {
                                withContext(Dispatchers.Main) {
                                    ToastUtils.showShort(httpBean.msg)
                                    textView.isClickable = true // 恢复可点击
                                }
                                return@withContext
                            }
                            withContext(Dispatchers.Main) {
                                textView.isClickable = true // 恢复可点击
                            }
                            return@withContext
                        }


                        // The countdown starts only after a successful send, and the button text
                        // is greyed first.
                        withContext(Dispatchers.Main) {
                            textView.setTextColor(
                                ResourcesCompat.getColor(
                                    resources,
                                    R.color.login_verification_code_text_gray_color, resources.newTheme()
                                )
                            )
                        }

                        // 60-second countdown before the code can be requested again
                        for (i in 0..59) {
                            // Each tick switches to Main to update the label, then sleeps one
                            // second on IO; i runs from 0 to 59, so the label counts from 60 down
                            // to 1 before the reset below.
                            withContext(Dispatchers.Main) {
                                textView.text = "重新发送(${60 - i})"
                            }
                            SystemClock.sleep(1000)
                        }


                        // Restores the normal colour, label and clickability after roughly sixty
                        // seconds.
                        withContext(Dispatchers.Main) {
                            textView.setTextColor(
                                ResourcesCompat.getColor(
                                    resources,
                                    R.color.login_verification_code_text_color,
                                    resources.newTheme()
                                )
                            )
                            textView.text = "获取验证码"
                            textView.isClickable = true // 恢复可点击
                        }


                    }
                }
            }
        }

        // Created once so that login, declared below, can dismiss it after a successful login
        // started from its agree button.
        val dialog = LoginBottomSheetDialog(this)
        loginView.verificationCodeEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Same length tracking as the phone field; check runs on every edit of either field.
            override fun afterTextChanged(s: Editable) {
                codeLength = s.length
                check(loginView.loginBg)
            }

        })
        // A local function, so it captures dialog; it is called from the login button when the box
        // is ticked and from the dialog's agree button otherwise.
        fun login(activity: LoginActivity, view: LoginView) {
            activity.lifecycleScope.launch {
                try {
                    val phone: String = view.phoneEditText.text.toString()
                    var account: String = phone
                    // inter stays "86" unless a different code was picked; account carries the
                    // prefixed number, and phone is passed unchanged as the last argument.
                    // Example: code 81 and number 9012345678 give account "819012345678", inter
                    // "81" and phone "9012345678".
                    val inter: String
                    if (selCityBean != null) {
                        if ("86" != selCityBean?.internationalCode) {
                            account = selCityBean?.internationalCode + phone
                            inter = selCityBean!!.internationalCode
                        } else inter = "86"
                    } else inter = "86"
                    val httpBean = HttpClient.getInstance()
                        .login(account, view.verificationCodeEditText.text.toString(), inter, phone)
                    // On success MainActivity is started; isNew == 1 marks a new user, who goes
                    // through beginGuide instead of finishing here.
                    if (httpBean.code == NetCode.RESP_SUCCESS) {
                        dialog.dismiss()
                        startActivity(Intent(
                            this@LoginActivity, MainActivity::class.java
                        ).apply {
                            this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        })
                        if (httpBean.data.user.isNew == 1){
                            beginGuide()

                            // Analytics errors are caught so they cannot fail the login; the event
                            // carries the user id and the current time formatted as year-month-day
                            // hours:minutes:seconds.
                            try {
                                val hiAnalyticsInstance: HiAnalyticsInstance =
                                    HiAnalytics.getInstance(this@LoginActivity)

                                val bundle = Bundle().apply {
                                    putString("userId", httpBean.data.user.userId.toString())
                                    putString("createTime", TimeUtils.date2String(Date(), "yyyy-MM-dd HH:mm:ss"))
                                }
                                hiAnalyticsInstance.onEvent("\$RegisterAccount", bundle)

                            } catch (e: java.lang.Exception) {
                            }
                        }else finish()
                    } else {
                        // A failure code shows the server message only when that message is not
                        // empty.
                        val msg = httpBean.msg
                        if (!TextUtils.isEmpty(msg)) ToastUtils.showShort(msg)
                    }
                } catch (e: Exception) {
                    // Any error thrown during the request or while handling its result ends with a
                    // generic login-failure toast.
                    ToastUtils.showShort("数据异常，登录失败")
                }
            }
        }
        // Refusing only closes the dialog; agreeing logs in without ticking the checkbox.
        dialog.theView.refuse.setOnClickListener {
            dialog.dismiss()
        }
        dialog.theView.agreement.setOnClickListener {
            login(this, loginView)
        }
        // Taps are ignored until check has set isLoginCanClick.
        loginView.loginBg.setOnClickListener {
            if (isLoginCanClick) {
                if (loginView.check.isChecked) {
                    login(this, loginView)
                } else {
                    dialog.show()
                }
            }
        }
        // Enlarges the checkbox's touch area by 10.dp so it is easier to tap.
        loginView.check.expendTouchArea(10.dp)
        changeAgreementColor(loginView.agreement, loginView.webView)
    }

    fun beginGuide() {
        // finish() runs after the check completes, so the request is not cancelled with this
        // activity's scope.
        checkVersion({
            startActivity(Intent(this, NewRegisterActivity::class.java))
            finish()
        }, { finish() })
    }


    /**
     * Function: 同意协议
     * @param textView 协议文案
     * @param webView 协议展示页
     */
    private fun changeAgreementColor(textView: TextView, webView: TitleWebView) {

        val ffdressWrapper = SpannableStringBuilder()
        val text = "请阅读并同意《用户协议》以及《隐私政策》"
        ffdressWrapper.append(text)
        val userAgree = "《用户协议》"
        // The span bounds come from indexOf on the same text, so start plus length covers the
        // bracketed title exactly.
        val startUserAgree = text.indexOf(userAgree)
        // Clicking loads the agreement page into the TitleWebView, sets its title and makes it
        // visible.
        ffdressWrapper.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                webView.webView.loadUrl(userAgreementUrl)
                webView.title.text = "《用户协议》"
                webView.visibility = View.VISIBLE
            }

            // Gives the link its colour and removes the default underline.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ResourcesCompat.getColor(resources, R.color.fifty_tone_study_bg, resources.newTheme())
                ds.isUnderlineText = false
            }
        }, startUserAgree, startUserAgree + userAgree.length, 0)

        val privacy = "《隐私政策》"
        val startPrivacy = text.indexOf(privacy)
        ffdressWrapper.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                webView.webView.loadUrl(privacyUrl)
                webView.title.text = "《隐私政策》"
                webView.visibility = View.VISIBLE
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ResourcesCompat.getColor(resources, R.color.fifty_tone_study_bg, resources.newTheme())
                ds.isUnderlineText = false
            }
        }, startPrivacy, startPrivacy + privacy.length, 0)

        // LinkMovementMethod routes taps on the text to the ClickableSpans; without it, onClick
        // never fires.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.setText(ffdressWrapper, TextView.BufferType.SPANNABLE)
    }

    /**
     * Back does not return to an earlier screen; like the exit button, it clears the token,
     * restarts MainActivity and finishes after the edit.
     */
    override fun onBackPressed() {

        lifecycleScope.launch {
            dataStore.edit {
                it[stringPreferencesKey("token")] = ""
            }
            startActivity(Intent(this@LoginActivity, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            })
            finish()

        }


    }

    /**
     * Enables login only when the code has exactly 6 characters and the phone is not empty; e.g. 5
     * code digits give the gray background and false, and the sixth gives the gradient and true.
     */
    fun check(view: View) {
        if (codeLength == 6 && phoneLength > 0) {
            view.background = ResourcesCompat.getDrawable(
                resources, R.drawable.button_radius_gradient1, resources.newTheme()
            )
            isLoginCanClick = true
        } else {
            view.background = ResourcesCompat.getDrawable(
                resources, R.drawable.login_button_gray, resources.newTheme()
            )
            isLoginCanClick = false
        }
    }

    /**
     * Any touch-down while an EditText has focus clears that focus and hides the keyboard; the
     * event still goes on to super, so the touched view receives it as usual.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            val v: View? = currentFocus
            if (v is EditText) {
                v.clearFocus()
                val imm: InputMethodManager =
                    baseContext.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0)
            }
        }
        return super.dispatchTouchEvent(ev)
    }


}
