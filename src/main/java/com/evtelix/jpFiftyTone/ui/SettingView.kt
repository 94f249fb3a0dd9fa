/*
 * Builds a settings screen entirely in code. A back icon and a title sit across the top, with a
 * vertical column of SettingItem rows under them, a sign-out button at a fixed height, and a
 * TitleWebView that starts hidden and is stretched over the view's bounds. Each child is created
 * and added in its property initializer, so children are attached in declaration order, which also
 * sets their drawing order. Measuring is handed to forEachAutoMeasure. onLayout places children
 * relative to ones already placed, so its steps must keep their order.
 */
package com.evtelix.jpFiftyTone.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.customView.SettingItem
import com.evtelix.jpFiftyTone.customView.TitleWebView

class SettingView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {
    /**
     * Back icon, fixed at 14dp square; the title's horizontal position is computed from its right
     * edge.
     */
    val exit                 = ImageView(context)
        .also { it.setImageResource(R.drawable.icon_back_black) }
        .also { addView(it,14.dp,14.dp) }
    val title                = TextView(
        context
    ) .also {
        it.text = "设置"
            it.textSize = 20f
            it.setTextColor(getColor(R.color.fifty_tone_home_text))
        }
        .also { addView(it,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT) }

    /**
     * Container for the setting rows. It must stay declared before the rows, because their
     * initializers add themselves to it and Kotlin runs property initializers top to bottom.
     */
    val linearLayout         = LinearLayout(context)
        .also { it.orientation=LinearLayout.VERTICAL }
        .also { addView(it,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT) }

    /**
     * Row that shows a right-hand text, starting as 0M; setRightText replaces it.
     */
    val clearCache           = SettingItem(context)
        .also { it.setContentText("清理缓存") }
        .also { it.setRightText("0M") }
        .also { it.rightTextShow(true) }
        .also { linearLayout.addView(it,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT) }

    val destroyUser          = SettingItem(context)
        .also { it.setContentText("注销用户") }
        .also { linearLayout.addView(it,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT) }

    val privacyUser          = SettingItem(context)
        .also { it.setContentText("隐私政策") }
        .also { linearLayout.addView(it,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT) }

    val userAgreement        = SettingItem(context)
        .also { it.setContentText("用户协议") }
        .also { linearLayout.addView(it,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT) }

    val treed                = SettingItem(context)
        .also { it.setContentText("第三方信息共享清单") }
        .also { linearLayout.addView(it,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT) }

    val personalizedService  = SettingItem(context)
        .also { it.setContentText("个性化推荐服务") }
        .also { linearLayout.addView(it,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT) }

    /**
     * This row and soundPrompt below are built with a switch and added to the column, but start
     * GONE, so they take no space until made visible.
     */
    val notification         = SettingItem(context)
        .also { it.setContentText("消息通知") }
        .also { it.switchShow(true) }
        .also { it.visibility=GONE }
        .also { it.visibility=it.visibility }
        .also { linearLayout.addView(it,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT) }

    val soundPrompt          = SettingItem(context)
        .also { it.setContentText("音效提示") }
        .also { it.switchShow(true) }
        .also { it.visibility=GONE }
        .also { linearLayout.addView(it,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT) }

    val signOut              = TextView(context)
        .also { it.background=getDrawable(R.drawable.login_button_gray) }
        .also { it.text="退出登录" }
        .also { it.textSize=15f }
        .also { it.gravity=Gravity.CENTER }
        .also { it.setTextColor(getColor(R.color.fifty_tone_home_text)) }
        .also { addView(it,324.dp,49.dp) }

    /**
     * Added last, so once made visible it draws above every other child.
     */
    val webView              = TitleWebView(context).also { it.visibility = GONE }.also { addView(it,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT) }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        exit.layout(20.dp,16.dp)
        // Needs exit laid out first. With exit at 20dp and 14dp wide, the title starts at 20 + 14
        // + 12 = 46dp and is vertically centred on the icon.
        title.layout(exit.right+12.dp,title.inControlsVerticalCenter(exit))
        // The row column starts directly at the title's bottom edge, with no gap.
        linearLayout.layout(horizontalCenterX(linearLayout),title.bottom)
        // The sign-out button sits 474dp from the top, whatever the height of the row column.
        signOut.layout(horizontalCenterX(signOut),474.dp)
        webView.layout(l,t,r,b)
    }
}
