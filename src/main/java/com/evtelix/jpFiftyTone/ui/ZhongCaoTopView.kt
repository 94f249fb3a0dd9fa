/*
 * Builds a fixed-size header from a background image, a "Hi" greeting and a user name text placed
 * beside it. All three children are created and added in their property initializers, so they
 * exist before any measure pass. Measuring passes the children to the base class's
 * forEachAutoMeasure, then the view forces its own size to 375.dp by 542.dp. Layout places each
 * child at a fixed offset.
 */
package com.evtelix.jpFiftyTone.ui

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

class ZhongCaoTopView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {
    /**
     * adjustViewBounds with a fixed width and a WRAP_CONTENT height lets the image height follow
     * the loaded bitmap's aspect ratio.
     */
    val bg = ImageView(context).apply {
        Glide.with(this).load(R.mipmap.img_zhongcao_1).into(this)
        adjustViewBounds = true
        addView(this, 375.dp, WRAP_CONTENT)
    }
    val hi = TextView(context).apply {
        text = "Hi"
        textSize = 24f
        typeface = resources.getFont(R.font.misans_heavy)
        setTextColor(getColor(R.color.text_black))
        addView(this, WRAP_CONTENT, WRAP_CONTENT)
    }
    val userName = TextView(context).apply {
        // Starts empty, so callers must set the name after construction.
        text = ""
        textSize = 18f
        typeface = resources.getFont(R.font.misans_heavy)
        setTextColor(getColor(R.color.text_black))
        addView(this, WRAP_CONTENT, WRAP_CONTENT)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // This runs after super, so the fixed size replaces whatever the base class measured,
        // whatever specs the parent passed.
        setMeasuredDimension(375.dp, 542.dp)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        bg.layout(horizontalCenterX(bg), 0)
        hi.layout(24.dp, 361.dp)
        // The name is placed relative to hi, so hi must be laid out first. A longer greeting moves
        // the name further right.
        userName.layout(hi.right + 8.dp, hi.top + 5.dp)
    }
}
