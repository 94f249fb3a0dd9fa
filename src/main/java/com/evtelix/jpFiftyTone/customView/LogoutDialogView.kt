/*
 * Draws the account-deletion warning card at a fixed size: a title and a width-capped body on the
 * same left inset, with cancel and confirm buttons on one row below. The owning dialog handles
 * cancel; confirm has no listener here.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.TextView
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

class LogoutDialogView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {

    val title: TextView
    val content: TextView
    val cancel: Button
    val confirm: Button

    init {
        background = getDrawable(R.drawable.dialog_shape)
        title = TextView(context).apply {
            text = "注销提示⚠\uFE0F"
            textSize = 12f
            setTextColor(getColor(R.color.fifty_tone_home_text))
            this@LogoutDialogView.addView(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        }
        content = TextView(context).apply {
            text = "账号注销仅支持本人操作，账号一旦成功注销后，其下所有的服务、数据及隐私信息将会被删除且不支持恢复，请您谨慎操作"
            textSize = 12f
            // maxWidth caps the wrap-content body at getDp(242) so the long text wraps. With the
            // getDp(22) left inset from onLayout, this leaves 290 - 22 - 242 = 26 units to the
            // card's right edge.
            maxWidth = getDp(242)
            setTextColor(getColor(R.color.fifty_tone_home_text))
            this@LogoutDialogView.addView(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        }
        cancel = Button(context).apply {
            text = "取消"
            textSize = 12f
            setTextColor(getColor(R.color.button_gray))
            background = getDrawable(R.drawable.login_button_gray)
            this@LogoutDialogView.addView(this, getDp(110), getDp(36))
        }
        confirm = Button(context).apply {
            text = "确认注销"
            textSize = 12f
            setTextColor(getColor(R.color.white))
            background = getDrawable(R.drawable.logout_dialog_button_bg_red)
            this@LogoutDialogView.addView(this, getDp(110), getDp(36))
        }
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The card is always getDp(290) by getDp(187) whatever the parent offers, so the wrapped
        // body's height has no effect on it.
        setMeasuredDimension(getDp(290), getDp(187))
    }

    /**
     * Title and body share the getDp(22) left inset. Each later top is read from the bottom of the
     * view above it, so this call order must be kept.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layout(title, getDp(22), getDp(23))
        layout(content, getDp(22), title.bottom + getDp(17))
        // Both buttons sit getDp(22) below the body with the same top; only percentageCenter's
        // last argument, 1 or 2, separates their left edges.
        layout(cancel, percentageCenter(cancel, measuredWidth, 2, 1), content.bottom + getDp(22), false)
        layout(confirm, percentageCenter(confirm, measuredWidth, 2, 2), content.bottom + getDp(22), false)
    }

}
