package com.evtelix.jpFiftyTone.customView

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

/**
 * How to add the teaching assistant on WeChat: the four step pictures, one under another, and a
 * button that closes the dialog.
 */
class GuideDialog(context: Context) : Dialog(context) {
    val view = GuideDialogView(context)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window!!.decorView.setBackgroundColor(ResourcesCompat.getColor(context.resources, R.color.transparent, context.resources.newTheme()))
        setContentView(view)
        view.confirm.setOnClickListener { dismiss() }
    }

    class GuideDialogView(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : CustomLayout(context, attrs, defStyle) {
        val title = TextView(context).apply {
            text = "添加步骤"
            textSize = 16f
            setTextColor(getColor(R.color.black))
            addView(this, -2, -2)
        }
        val scroll = NestedScrollView(context).apply { this@GuideDialogView.addView(this, 270.dp, 360.dp) }
        val steps = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            scroll.addView(this, -1, -2)
            for (img in intArrayOf(R.drawable.guide_img_1, R.drawable.guide_img_2, R.drawable.guide_img_3, R.drawable.guide_img_4)) {
                addView(ImageView(context).apply { setImageResource(img); adjustViewBounds = true }, -1, -2)
            }
        }
        val confirm = TextView(context).apply {
            text = "我知道了"
            textSize = 14f
            gravity = Gravity.CENTER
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
            setMeasuredDimension(290.dp, title.measuredHeight + scroll.measuredHeight + confirm.measuredHeight + 60.dp)
        }

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            title.layout(horizontalCenterX(title), 20.dp)
            scroll.layout(horizontalCenterX(scroll), title.bottom + 10.dp)
            confirm.layout(horizontalCenterX(confirm), scroll.bottom + 10.dp)
        }
    }
}
