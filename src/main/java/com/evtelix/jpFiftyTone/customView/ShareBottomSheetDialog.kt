/*
 * Shows a 120dp bottom sheet with two WeChat share icons, each with its label under it. The dialog
 * creates its ShareBottomSheetDialogView once and sets it as content in onCreate. Callers attach
 * click listeners to weChatFriendIcon and weChatMomentIcon through view. The icons sit 24dp from
 * the top and are spread across the width by percentageCenter, and each label is centred 8dp below
 * its icon.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

/**
 * Bottom sheet with the two WeChat share targets; callers wire the icons through view.
 */
class ShareBottomSheetDialog(context: Context) : BottomSheetDialog(context) {
    /**
     * Created along with the dialog, so listeners can be attached before the dialog is shown.
     */
    val view = ShareBottomSheetDialogView(context)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clearing the decor view's background leaves only the view's own bottom_dialog_bg
        // visible.
        window!!.decorView.setBackgroundColor(
            ResourcesCompat.getColor(context.resources, R.color.transparent, context.resources.newTheme()))
        setContentView(view)
    }
}

class ShareBottomSheetDialogView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CustomLayout(context, attrs, defStyleAttr) {
    val weChatFriendIcon = ImageView(context).apply { setImageResource(R.drawable.icon_share_wechat) }
        .also { addView(it, 48.dp, 48.dp) }
    val weChatMomentIcon = ImageView(context).apply { setImageResource(R.drawable.icon_share_wechat_moments) }
        .also { addView(it, 48.dp, 48.dp) }
    private val friendText = label("微信好友")
    private val momentText = label("朋友圈")

    init {
        background = getDrawable(R.drawable.bottom_dialog_bg)
    }

    /**
     * Each call adds its new TextView to this layout as a side effect, so every label is one more
     * child.
     */
    private fun label(s: String) = TextView(context).apply {
        text = s
        textSize = 12f
        setTextColor(getColor(R.color.fifty_tone_home_text))
    }.also { addView(it, wrap, wrap) }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Height is fixed at 120dp; width follows the spec.
        setMeasuredDimension(measuredWidth, 120.dp)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        weChatFriendIcon.layout(percentageCenter(weChatFriendIcon, measuredWidth, 2, 1), 24.dp)
        weChatMomentIcon.layout(percentageCenter(weChatMomentIcon, measuredWidth, 2, 2), 24.dp)
        friendText.layout(friendText.inControlsCenter(weChatFriendIcon), weChatFriendIcon.bottom + 8.dp)
        momentText.layout(momentText.inControlsCenter(weChatMomentIcon), weChatMomentIcon.bottom + 8.dp)
    }
}
