/*
 * Shows a fixed-size confirmation dialog for resetting review data, with a title, a message,
 * cancel and confirm buttons, and a close icon. The content view is built in the init block at
 * construction, then set as content in onCreate, where the close icon and cancel both dismiss the
 * dialog. The confirm button gets no listener here; it is reached through the public view field.
 */
package com.evtelix.jpFiftyTone.customView

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

class ReviewClearDialog(context: Context) : Dialog(context) {
    /**
     * Assigned in the init block at the end of the class, which runs at construction and so before
     * onCreate uses it.
     */
    val view: ReviewClearDialogView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A transparent decor background leaves only the content view's bg_view drawable visible.
        window!!.decorView.setBackgroundColor(
            ResourcesCompat.getColor(
                context.resources,
                R.color.transparent,
                context.resources.newTheme()
            )
        )
        setContentView(view)
        view.exit.setOnClickListener {
            dismiss()
        }
        view.cancel.setOnClickListener {
            dismiss()
        }
    }

    class ReviewClearDialogView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        CustomLayout(context, attrs, defStyleAttr) {
        val title: TextView
        val content: TextView
        val cancel: Button
        val confirm: Button
        val exit: ImageView
        init {
            background = getDrawable(R.drawable.bg_view)

            title = TextView(context)
            title.text = "重置复习数据提示\u26A0\uFE0F\uFE0F"
            title.textSize = 12f
            title.setTextColor(getColor(R.color.fifty_tone_home_text))
            addView(title, WRAP_CONTENT, WRAP_CONTENT)

            content = TextView(context)
            content.text = "如果您已经全部复习完成，想要重新再复习一遍，即可重置进度，旧数据及进度都会被清除，确实是否重置？"
            // Capped at 242dp so that, laid out 20dp from the left, the message ends at 262dp,
            // 28dp inside the 290dp width.
            content.maxWidth = getDp(242)
            content.textSize = 12f
            content.setTextColor(getColor(R.color.fifty_tone_home_text))
            addView(content, WRAP_CONTENT, WRAP_CONTENT)

            cancel = Button(context)
            cancel.text = "取消"
            cancel.background = getDrawable(R.drawable.button_bg_gray_1)
            cancel.textSize = 12f
            cancel.setTextColor(getColor(R.color.button_gray))
            addView(cancel, getDp(110), getDp(36))

            confirm = Button(context)
            confirm.text = "确认重置"
            confirm.background = getDrawable(R.drawable.button_radius_gradient1)
            confirm.textSize = 12f
            confirm.setTextColor(getColor(R.color.white))
            addView(confirm, getDp(110), getDp(36))

            exit = ImageView(context)
            exit.setImageResource(R.drawable.icon_practice_close)
            addView(exit, getDp(20), getDp(20))
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            // Fixed at 290 by 188dp, whatever the spec or the message length.
            setMeasuredDimension(getDp(290), getDp(188))
        }

        override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            children.forEachAutoMeasure(this) { index, child, width ->

            }
        }

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            layout(title, getDp(20), getDp(20))
            layout(content, title.left, title.bottom + getDp(17))
            // Both buttons sit 20dp below the message and differ only in the last percentageCenter
            // argument, so their vertical position follows the height of the wrapped message.
            layout(cancel, percentageCenter(cancel,measuredWidth,2,1), content.bottom+getDp(20))
            layout(confirm, percentageCenter(confirm,measuredWidth,2,2), content.bottom+getDp(20))
            layout(exit, getDp(15), getDp(13), wrap = true)
        }

    }

    init {
        view = ReviewClearDialogView(context)
    }
}
