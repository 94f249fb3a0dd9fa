/*
 * Shows a fixed-size confirmation card, built in code by the nested EditTextDialogView, inside a
 * dialog with a transparent window. The card stacks an image, a title and a line of text down the
 * middle, then places two buttons side by side below them. The confirm button dismisses the
 * dialog.
 */
package com.evtelix.jpFiftyTone.customView

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

class FiftyToneExamDialog(context: Context) : Dialog(context) {

    val view: EditTextDialogView = EditTextDialogView(context)
    var string = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window!!.decorView.setBackgroundColor(ResourcesCompat.getColor(context.resources, R.color.transparent, context.resources.newTheme()))
        setContentView(view)
        view.confirm.setOnClickListener { dismiss() }
    }

    /**
     * Creates its children once in init and positions them itself in onLayout. Each child is added
     * with a fixed dp size or with -2, which is ViewGroup.LayoutParams.WRAP_CONTENT.
     */
    class EditTextDialogView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttrs: Int = 0
    ) : CustomLayout(context, attrs, defStyleAttrs){

        val img: ImageView
        val title: TextView
        val text1: TextView
        val cancel: TextView
        val confirm: TextView

        init {
            background = getDrawable(R.drawable.dialog_shape)
            img = ImageView(context).apply {
                setImageResource(R.mipmap.img_test_ip)
            }.also { addView(it, getDp(110), getDp(110)) }
            title = TextView(context).apply {
                text = "真的要退出测试吗\uD83D\uDE2D"
                textSize = 16F
                typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                setTextColor(getColor(R.color.fifty_tone_home_text))
            }.also { addView(it, -2, -2) }
            text1 = TextView(context).apply {
                text = "退出将清空当前答题记录"
                textSize = 14F
                typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                setTextColor(getColor(R.color.text_gray))
            }.also { addView(it, -2, -2) }
            cancel = TextView(context).apply {
                text = "退出"
                textSize = 14F
                gravity = Gravity.CENTER
                setTextColor(getColor(R.color.button_gray))
                background = getDrawable(R.drawable.login_button_gray)
            }.also { addView(it, getDp(110), getDp(42)) }
            confirm = TextView(context).apply {
                text = "继续测试"
                textSize = 14F
                gravity = Gravity.CENTER
                setTextColor(getColor(R.color.white))
                background = getDrawable(R.drawable.button_orange)
            }.also { addView(it, getDp(110), getDp(42)) }
        }

        override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            // Children are measured by forEachAutoMeasure, and the parent's specs are not passed
            // on.
            forEachAutoMeasure()
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            // Ignores the incoming specs and reports a fixed size of 290 by 302 dp.
            setMeasuredDimension(getDp(290), getDp(302))
        }

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            // Order matters here: each view's top comes from the bottom of the view laid out just
            // before it. So the image must be placed before the title, and the title before the
            // text, with gaps of 20, 12 and 20 dp.
            layout(img, horizontalCenterX(img), getDp(20))
            layout(title, horizontalCenterX(title), img.bottom + getDp(20))
            layout(text1, horizontalCenterX(text1), title.bottom + getDp(12))
            // Both buttons share one top below the text and differ only in the last
            // percentageCenter argument.
            layout(cancel, percentageCenter(cancel, measuredWidth, 2, 1), text1.bottom + getDp(20))
            layout(confirm, percentageCenter(confirm, measuredWidth, 2, 2), text1.bottom + getDp(20))
        }
    }
}
