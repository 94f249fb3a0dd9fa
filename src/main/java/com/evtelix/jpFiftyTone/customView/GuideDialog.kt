package com.evtelix.jpFiftyTone.customView

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.Button
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

/**
 * Tells how to add the teaching assistant on WeChat ("怎么添加" on the QR code screen); the button
 * closes it.
 */
class GuideDialog(context: Context) : Dialog(context) {
    val view = GuideDialogView(context)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Transparent, so only the rounded dialog_bg of the view shows.
        window!!.decorView.setBackgroundColor(
            ResourcesCompat.getColor(context.resources, R.color.transparent, context.resources.newTheme())
        )
        setContentView(view)
        view.confirm.setOnClickListener { dismiss() }
    }

    class GuideDialogView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        CustomLayout(context, attrs, defStyleAttr) {

        val title = TextView(context).apply {
            text = "怎么添加"
            textSize = 16f
            setTextColor(getColor(R.color.fifty_tone_home_text))
            addView(this, wrap, wrap)
        }

        val content = TextView(context).apply {
            text = "复制微信号，到微信中搜索添加助教老师"
            textSize = 14f
            setTextColor(getColor(R.color.text_gray))
            addView(this, 242.dp, wrap)
        }

        val confirm = Button(context).apply {
            text = "知道了"
            textSize = 12f
            setTextColor(getColor(R.color.white))
            background = getDrawable(R.drawable.button_bg_purple)
            addView(this, 226.dp, 42.dp)
        }

        init {
            background = getDrawable(R.drawable.dialog_bg)
        }

        override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            forEachAutoMeasure()
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            // 290dp wide; 20dp above the title, 15dp and 20dp between children, 20dp below.
            setMeasuredDimension(290.dp, title.measuredHeight + content.measuredHeight + confirm.measuredHeight + 75.dp)
        }

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            title.layout(horizontalCenterX(title), 20.dp)
            content.layout(horizontalCenterX(content), title.bottom + 15.dp)
            confirm.layout(horizontalCenterX(confirm), content.bottom + 20.dp)
        }
    }
}
