/*
 * Lays out the agreement prompt of the login sheet: a centered title, a fixed-width body text, and
 * a refuse button and an agree button on one row beneath. Width comes from the parent's measure,
 * while height is fixed. No click handling is set here; the buttons are public so the owner can
 * wire them.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.TextView
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

class LoginBottomSheetDialogView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {
    val title: TextView
    val content: TextView
    val refuse: Button
    val agreement: Button

    init {
        background = getDrawable(R.drawable.bottom_dialog_bg)
        title = TextView(context).apply {
            text = "服务协议和隐私政策等指引"
            textSize = 18f
            setTextColor(getColor(R.color.fifty_tone_home_text))
            this@LoginBottomSheetDialogView.addView(
                this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
            )
        }
        content = TextView(context).apply {
            text = "进入下一步前，请先阅读并同意冲鸭日语APP《用户协议》、 《隐私政策》"
            textSize = 12f
            // The body has a fixed getDp(330) width and wrap height, so long text wraps onto more
            // lines instead of widening the sheet.
            this@LoginBottomSheetDialogView.addView(this, getDp(330), LayoutParams.WRAP_CONTENT)
        }
        refuse = Button(context).apply {
            background = getDrawable(R.drawable.button_bg_gray_1)
            text = "不同意"
            textSize = 18f
            setTextColor(getColor(R.color.switch_track_normal))
            this@LoginBottomSheetDialogView.addView(this, getDp(143), getDp(47))
        }
        agreement = Button(context).apply {
            background = getDrawable(R.drawable.button_radius_gradient1)
            text = "同意并继续"
            textSize = 18f
            setTextColor(getColor(R.color.white))
            this@LoginBottomSheetDialogView.addView(this, getDp(143), getDp(47))
        }
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Keeps the width that super.onMeasure settled on but forces the height to getDp(196), so
        // the sheet's height does not follow the body's line count.
        setMeasuredDimension(measuredWidth, getDp(196))

    }

    /**
     * Each top reads the bottom of the view placed before it, so title must be laid out before
     * content, and content before both buttons.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layout(title, horizontalCenterX(this, title), getDp(26), false)
        layout(content, horizontalCenterX(this, content), title.bottom + getDp(16), false)
        // Both buttons share the top content.bottom + getDp(16). They differ only in
        // percentageCenter's last argument, 1 for refuse and 2 for agreement, and that alone sets
        // their left edges apart.
        layout(refuse, percentageCenter(refuse, measuredWidth, 2, 1), content.bottom + getDp(16), false)
        layout(agreement, percentageCenter(agreement, measuredWidth, 2, 2), content.bottom + getDp(16), false)
    }
}
