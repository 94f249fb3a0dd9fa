/*
 * Builds a phone-number login screen in code. Each child view is created, styled and added to this
 * layout in its own property initializer, so child order follows declaration order and the
 * webView, added last, is drawn above the rest. onLayout places every child at explicit
 * coordinates. Most of those coordinates are read from the edges of siblings already placed in the
 * same pass, so the order of the layout calls matters. The error tip and the web view start GONE,
 * and showTips switches the tip pair on and off.
 */
package com.evtelix.jpFiftyTone.ui

import android.content.Context
import android.text.Html
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.customView.TitleWebView

class LoginView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CustomLayout(context, attrs, defStyleAttr) {


    val exit = ImageView(context).apply {
        setImageResource(R.drawable.icon_back_black)
        addView(this, 14.dp, 14.dp)
    }

    val exitText = TextView(context).apply {
        text = "游客登录"
        textSize = 15F
        setTextColor(getColor(R.color.login_text_gary_1))
        addView(this, WRAP_CONTENT, WRAP_CONTENT)
    }

    val loginText = TextView(context).apply {
        text = "请先登录/注册"
        textSize = 23F
        setTextColor(getColor(R.color.fifty_tone_home_text))
        addView(this, WRAP_CONTENT, WRAP_CONTENT)
    }


    val loginJPText = TextView(context).apply {
        text = "登録/ログインしてください"
        textSize = 16F
        setTextColor(getColor(R.color.login_text_gary_2))
        addView(this, WRAP_CONTENT, WRAP_CONTENT)
    }

    val phoneNumberBg = View(context).apply {
        background = getDrawable(R.drawable.login_phone_bg)
        addView(this, 322.dp, 52.dp)
    }

    val code = TextView(context).apply {
        text = "+86"
        textSize = 16F
        setTextColor(getColor(R.color.fifty_tone_home_text))
        addView(this, WRAP_CONTENT, WRAP_CONTENT)
    }

    val dropDownIcon = ImageView(context).apply {
        setImageResource(R.drawable.phone_drop)
        addView(this, 12.dp, 12.dp)
    }

    val phoneEditText = EditText(context).apply {
        textSize = 16F
        hint = "请输入手机号码"
        inputType = InputType.TYPE_CLASS_PHONE
        // The length filter drops characters past the 11th, so overlong input never reaches the
        // field. Format problems are shown only when a caller uses showTips.
        filters = arrayOf(InputFilter.LengthFilter(11))
        setBackgroundColor(getColor(R.color.transparent))
        addView(this, 180.dp, WRAP_CONTENT)
    }

    val verificationCodeBg = View(context).apply {
        background = getDrawable(R.drawable.login_phone_bg)
        addView(this, 322.dp, 52.dp)
    }

    val verificationCodeEditText = EditText(context).apply {
        textSize = 16F
        hint = "请输入验证码"
        inputType = InputType.TYPE_CLASS_PHONE
        // Uses the same filter approach with a 6-character cap, and reuses the phone keyboard type
        // for the code.
        filters = arrayOf(InputFilter.LengthFilter(6))
        setBackgroundColor(getColor(R.color.transparent))
        addView(this, 180.dp, WRAP_CONTENT)
    }

    val verificationCodeText = TextView(context).apply {
        textSize = 16F
        text = "获取验证码"
        setTextColor(getColor(R.color.login_verification_code_text_color))
        addView(this, WRAP_CONTENT, WRAP_CONTENT)
    }

    val loginBg = View(context).apply {
        // Starts non-clickable with the gray button drawable, and nothing in this class changes
        // either one.
        isClickable = false
        background = getDrawable(R.drawable.login_button_gray)
        addView(this, 322.dp, 52.dp)
    }
    val loginButtonText = TextView(context).apply {
        text = "登录/注册"
        textSize = 16F
        setTextColor(getColor(R.color.white))
        addView(this, WRAP_CONTENT, WRAP_CONTENT)
    }

    val tipsBg = View(context).apply {
        background = getDrawable(R.drawable.login_tips_bg)
        // Starts GONE. showTips reveals it only together with tipsText.
        this.visibility = GONE
        addView(this, 126.dp, 30.dp)
    }

    val tipsText = TextView(context).apply {
        this.visibility = GONE
        text = "手机号格式不正确"
        textSize = 12F
        setTextColor(getColor(R.color.login_tips_text_color))
        addView(this, WRAP_CONTENT, WRAP_CONTENT)
    }

    val check = CheckBox(context).apply {
        background = getDrawable(R.drawable.login_check_box_style)
        // With the button drawable removed, the background drawable is the only visual the box
        // has.
        setButtonDrawable(null)
        addView(this, 14.dp, 14.dp)
    }

    val agreement = TextView(context).apply {
        // The agreement text is parsed from an HTML string resource, so its styling and any markup
        // live in that resource.
        text = Html.fromHtml(resources.getString(R.string.html_text))
        textSize = 12F
        maxWidth = 300.dp
        addView(this, WRAP_CONTENT, WRAP_CONTENT)
    }


    val webView = TitleWebView(context).apply {
        this.visibility = GONE
        // The receiver is qualified because inside apply an unqualified addView would resolve to
        // the TitleWebView's own addView, if it has one, instead of this layout's.
        this@LoginView.addView(this, MATCH_PARENT, WRAP_CONTENT)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure(this)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layout(exit, 20.dp, 15.dp, false)
        // exitText's vertical position is computed from exit, which gets its bounds on the line
        // above. Swapping these calls would read stale or zero edges.
        layout(exitText, 33.dp, inControlsVerticalCenter(exitText, exit), true)
        layout(loginText, 27.dp, exit.bottom + 23.dp, false)
        layout(loginJPText, loginText.left, loginText.bottom + 5.dp, false)
        layout(phoneNumberBg, horizontalCenterX(this, phoneNumberBg), loginJPText.bottom + 73.dp, false)
        // The country code starts 14.5dp into the 322dp field. The drop icon follows 5dp after the
        // code, and the edit text follows 10dp after the icon.
        layout(code, phoneNumberBg.left + 14.5.dp, inControlsVerticalCenter(code, phoneNumberBg), false)
        layout(dropDownIcon, code.right + 5.dp, inControlsVerticalCenter(dropDownIcon, phoneNumberBg), false)
        layout(phoneEditText, dropDownIcon.right + 10.dp, inControlsVerticalCenter(phoneEditText, phoneNumberBg), false)
        layout(verificationCodeBg, horizontalCenterX(this, verificationCodeBg), phoneNumberBg.bottom + 15.dp, false)
        layout(verificationCodeEditText, verificationCodeBg.left + 20.dp, inControlsVerticalCenter(verificationCodeEditText, verificationCodeBg), false)
        // The code field spans 20dp to 200dp of the background, so this label starts 10dp past its
        // right edge and has about 112dp of the 322dp width left.
        layout(verificationCodeText, verificationCodeBg.left + 210.dp, inControlsVerticalCenter(verificationCodeText, verificationCodeBg), false)
        layout(loginBg, horizontalCenterX(this, loginBg), verificationCodeBg.bottom + 55.dp, false)
        // Uses the same horizontalCenterX against this view as loginBg, so both share one center
        // without reading loginBg's edges.
        layout(loginButtonText, horizontalCenterX(this, loginButtonText), inControlsVerticalCenter(loginButtonText, loginBg), false)
        // The tip starts 27dp below loginJPText and is 30dp tall, so it ends 57dp below it. That
        // leaves 16dp before phoneNumberBg at 73dp. It is positioned even while GONE.
        layout(tipsBg, horizontalCenterX(this, tipsBg),  loginJPText.bottom + 27.dp, false)
        layout(tipsText, inControlsCenter(tipsText, tipsBg), inControlsVerticalCenter(tipsText, tipsBg), false)
        layout(check, 33.dp, loginBg.bottom + 13.dp, false)
        layout(agreement, check.right + 2.dp, inControlsVerticalCenter(agreement, check), false)
        // Fills this view's own area, sized from the bounds passed to it, rather than a position
        // from its measured WRAP_CONTENT height.
        webView.layout(0, 0, r - l, b - t)
    }

    /**
     * Shows or hides the tip background and text as a pair. GONE rather than INVISIBLE is used for
     * hiding, and layout still assigns their bounds either way.
     */
    fun showTips(boolean: Boolean) {
        if (boolean) {
            tipsBg.visibility = VISIBLE
            tipsText.visibility = VISIBLE
        } else {
            tipsBg.visibility = GONE
            tipsText.visibility = GONE
        }
    }

}
