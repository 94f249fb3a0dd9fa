package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

/**
 * Bottom sheet offering to share to a WeChat friend or to WeChat Moments. The caller wires the two
 * icons of [view].
 */
class ShareBottomSheetDialog(context: Context) : BottomSheetDialog(context, 0) {
    val view = ShareBottomSheetView(context)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window!!.decorView.setBackgroundColor(ResourcesCompat.getColor(context.resources, R.color.transparent, null))
        setContentView(view)
    }

    class ShareBottomSheetView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) : CustomLayout(context, attrs, defStyleAttr) {
        val weChatFriendIcon = icon("微信好友", R.drawable.icon_test_share_wechat)
        val weChatMomentIcon = icon("朋友圈", R.drawable.icon_test_share_moments)

        init {
            background = getDrawable(R.drawable.bottom_dialog_bg)
        }

        private fun icon(label: String, icon: Int) = TextView(context).apply {
            text = label
            textSize = 12f
            gravity = Gravity.CENTER
            setTextColor(getColor(R.color.fifty_tone_home_text))
            setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0)
            compoundDrawablePadding = 8.dp
            addView(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        }

        override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            forEachAutoMeasure()
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            setMeasuredDimension(measuredWidth, 140.dp)
        }

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            weChatFriendIcon.layout(percentageCenter(weChatFriendIcon, measuredWidth, 2, 1), 30.dp)
            weChatMomentIcon.layout(percentageCenter(weChatMomentIcon, measuredWidth, 2, 2), 30.dp)
        }
    }
}
