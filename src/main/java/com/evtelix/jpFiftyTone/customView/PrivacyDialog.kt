/*
 * Shows a consent dialog that cannot be cancelled and that the user must accept or leave by
 * quitting the app. DialogView builds the content, and onCreate wires it up: the checkbox icon
 * toggles iconCheck, the decline text ends the process, and each 《隐私政策》 marker in the content and
 * tips texts becomes a link that opens WebViewActivity with privacyUrl under the "url" extra. The
 * accept action comes from setAgreeButtonClick and runs only while iconCheck is true. Because view
 * is created in the constructor, setAgreeButtonClick can be called before the dialog is shown.
 */
package com.evtelix.jpFiftyTone.customView

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.activity.WebViewActivity
import kotlin.system.exitProcess

class PrivacyDialog(context: Context): Dialog(context) {

    /**
     * This flag alone decides whether the agree button acts. The button's purple or gray
     * background only shows its state.
     */
    var iconCheck: Boolean = false
    /**
     * Created eagerly rather than in onCreate, so callers can reach view.agreeButton as soon as
     * the dialog is constructed.
     */
    val view: DialogView = DialogView(context)
    val privacyUrl = "https://api.app-host.example/h5/privacy.html"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A transparent decor background leaves only DialogView's own dialog_bg drawable visible.
        window!!.apply {
            decorView.setBackgroundColor(ResourcesCompat.getColor(context.resources, R.color.transparent, context.resources.newTheme()))
        }

        setCanceledOnTouchOutside(false)

        view.apply {
            disagreeText.setOnClickListener {
                dismiss()
                // Ends the whole app process straight after dismissing, so declining means
                // quitting.
                exitProcess(0)
            }

            // Each tap flips iconCheck and sets both the checkbox image and the button background
            // to match the new state.
            icon.setOnClickListener {
                iconCheck = !iconCheck
                if (iconCheck) {
                    icon.setImageResource(R.drawable.check_true)
                    agreeButton.background = ResourcesCompat.getDrawable(context.resources, R.drawable.button_bg_purple, context.resources.newTheme())
                } else {
                    icon.setImageResource(R.drawable.check_false)
                    agreeButton.background = ResourcesCompat.getDrawable(context.resources, R.drawable.button_bg_gray, context.resources.newTheme())
                }
            }

            // Replaces the text written into content in DialogView with the privacyText string
            // resource, made clickable.
            changeAgreementColor(content, context.resources.getString(R.string.privacyText))
            changeAgreementColor1(tips, "已查看并同意《隐私政策》")
        }

        this.setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(view)
    }

    /**
     * Links three occurrences of the marker. Each search starts one character past the previous
     * start, so when the first match is at index 28 (end 34), the second search begins at 29.
     */
    private fun changeAgreementColor(textView: TextView, string: String) {
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(string)
        //将"《隐私政策》"设定为Span，点击后进入WebViewActivity
        var startIndex = string.indexOf("《隐私政策》")
        var endIndex = startIndex + "《隐私政策》".length
        spannableStringBuilder.setSpan(object: ClickableSpan(){
            override fun onClick(widget: View) {
                context.startActivity(Intent(context, WebViewActivity::class.java).putExtra("url", privacyUrl))
            }

            // Link text is drawn in the fifty_tone_study_bg colour with no underline; the other
            // spans use the same style.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ResourcesCompat.getColor(context.resources, R.color.fifty_tone_study_bg, context.resources.newTheme())
                ds.isUnderlineText = false
            }
        }, startIndex, endIndex, 0)

        startIndex = string.indexOf("《隐私政策》", startIndex + 1)
        endIndex = startIndex + 6
        spannableStringBuilder.setSpan(object: ClickableSpan(){
            override fun onClick(widget: View) {
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("url", privacyUrl)
                context.startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ResourcesCompat.getColor(context.resources, R.color.fifty_tone_study_bg, context.resources.newTheme())
                ds.isUnderlineText = false
            }
        },startIndex, endIndex, 0)

        startIndex = string.indexOf("《隐私政策》", startIndex + 1)
        endIndex = startIndex + 6
        spannableStringBuilder.setSpan(object: ClickableSpan(){
            override fun onClick(widget: View) {
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("url", privacyUrl)
                context.startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ResourcesCompat.getColor(context.resources, R.color.fifty_tone_study_bg, context.resources.newTheme())
                ds.isUnderlineText = false
            }
        },startIndex, endIndex, 0)

        // Without LinkMovementMethod, touches on the TextView never reach the ClickableSpan
        // onClick handlers.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE)
    }

    /**
     * Links only the first marker. For the text "已查看并同意《隐私政策》" the span covers indexes 6 to 12,
     * which runs to the end of the 12-character string.
     */
    private fun changeAgreementColor1(textView: TextView, string: String) {
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(string)
        //将"《隐私政策》"设定为Span，点击后进入WebViewActivity
        var startIndex = string.indexOf("《隐私政策》")
        var endIndex = startIndex + "《隐私政策》".length
        spannableStringBuilder.setSpan(object: ClickableSpan(){
            override fun onClick(widget: View) {
                context.startActivity(Intent(context, WebViewActivity::class.java).putExtra("url", privacyUrl))
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ResourcesCompat.getColor(context.resources, R.color.fifty_tone_study_bg, context.resources.newTheme())
                ds.isUnderlineText = false
            }
        }, startIndex, endIndex, 0)

        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE)
    }

    /**
     * When the box is checked, the callback runs first and the dialog is then dismissed. Clicks
     * while it is unchecked do nothing, and calling this again replaces the earlier callback.
     */
    fun setAgreeButtonClick(method: () -> Unit) {
        view.agreeButton.setOnClickListener {
            if (iconCheck) {
                method()
                dismiss()
            }
        }
    }

    /**
     * Fixed 289 by 400dp card. Except for the title, each child's position depends on views
     * already placed in onLayout, so that order has to stay.
     */
    class DialogView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): CustomLayout(context, attrs, defStyleAttr) {

        init {
            background = getDrawable(R.drawable.dialog_bg)
        }

        val title = TextView(context).also {
            it.text = "隐私条款提示"
            it.textSize = 16f
            it.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            it.setTextColor(getColor(R.color.fifty_tone_home_text))
            addView(it, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        }

        val content = TextView(context).also {
            it.text = "为了更好的保护您的权益，同时遵守相关督管要求，我们将通过《隐私政策》向您说明我们会如何搜集、存储、保护和使用您的信息。"
            it.textSize = 12f
            // Matches the 229dp by 150dp layout size, so long policy text cannot grow the view
            // past its slot.
            it.maxWidth = getDp(229)
            it.maxHeight = getDp(150)
            it.setLineSpacing(5f, 1f)
            it.setTextColor(getColor(R.color.fifty_tone_home_text))
            addView(it, getDp(229), getDp(150))
        }

        val icon = ImageView(context).also {
            it.id = R.id.icon
            it.setImageResource(R.drawable.check_false)
            addView(it, getDp(16), getDp(16))
        }

        val tips = TextView(context).also {
            it.text = "已查看并同意《隐私政策》"
            it.textSize = 12f
            it.setTextColor(getColor(R.color.fifty_tone_home_text))
            addView(it, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        }

        val agreeButton = Button(context).also {
            it.text = "同意"
            it.textSize = 14f
            it.setTextColor(getColor(R.color.white))
            it.background = getDrawable(R.drawable.button_bg_gray)
            addView(it, getDp(229), getDp(44))
        }

        val disagreeText = TextView(context).also {
            it.text = "不同意并退出app"
            it.textSize = 14f
            it.setTextColor(getColor(R.color.fifty_tone_study_bg))
            addView(it, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        }

        override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) = forEachAutoMeasure()

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            // Runs after super.onMeasure and before the fixed size below is computed with getDp.
            setCustomDensity()

            setMeasuredDimension(getDp(289), getDp(400))
        }

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            layout(title, horizontalCenterX(title), getDp(30))
            layout(content, horizontalCenterX(content), title.bottom + getDp(20))
            // The checkbox lines up with the left edge of content, and tips sits 4dp to its right,
            // vertically centred on it.
            layout(icon, content.left, content.bottom + getDp(20))
            layout(tips, icon.right + getDp(4), tips.inControlsVerticalCenter(icon))
            layout(agreeButton, horizontalCenterX(agreeButton), tips.bottom + getDp(30))
            layout(disagreeText, horizontalCenterX(disagreeText), agreeButton.bottom + getDp(12))
        }
    }
}
