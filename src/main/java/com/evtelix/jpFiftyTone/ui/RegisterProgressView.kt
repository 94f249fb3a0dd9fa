/*
 * Shows a waiting screen: the same welcome header, picture and speech bubble as the other register
 * views, then a horizontal progress bar with a percentage label under it. Children are measured
 * through forEachAutoMeasure and placed in onLayout. Each position is taken from a view laid out
 * earlier, so the layout calls must stay in this order.
 */
package com.evtelix.jpFiftyTone.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

class RegisterProgressView(context: Context, attrs: AttributeSet? = null, defStyleAttr:Int = 0) : CustomLayout(context,attrs,defStyleAttr){
    val guideText = TextView(context).apply{
        text = "欢迎使用冲鸭日语，将为你提供定制化服务"
        textSize = 15f
        setTextColor(getColor(R.color.rainbow_text))
    }
    val peoplePic = ImageView(context).apply{
        setImageResource(R.drawable.pic_guide)
    }
    val toastBg = ImageView(context).apply{
        setImageResource(R.drawable.bg_dialog_box)
    }
    val toastText = TextView(context).apply{
        text = "正在为你定制学习服务～"
        textSize = 13f
        setTextColor(getColor(R.color.white))
    }
    /**
     * The horizontal style gives a determinate bar. With max at 100, progress reads directly as a
     * percent, and it starts at 0 to match the label.
     */
    val progressBar = ProgressBar(context,null,android.R.attr.progressBarStyleHorizontal).apply{
        progressDrawable = getDrawable(R.drawable.main_pb_bg)
        max = 100
        progress = 0
    }
    /**
     * The label text is independent of progressBar.progress, so changing one leaves the other as
     * it was.
     */
    val progressText = TextView(context).apply{
        text = "进度0%～"
        textSize = 14f
        setTextColor(getColor(R.color.fifty_tone_home_text))
    }

    init {
        setBackgroundResource(R.drawable.home_bg)
        addView(guideText,-2,-2)
        addView(peoplePic,138.dp,276.dp)
        addView(toastBg,185.dp,58.dp)
        addView(toastText,-2,-2)
        addView(progressBar,275.dp,10.dp)
        addView(progressText,-2,-2)
    }
    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        guideText.layout(horizontalCenterX(guideText),65.dp)
        peoplePic.layout(25.dp,guideText.bottom + 12.5.dp)
        toastBg.layout(peoplePic.right,guideText.bottom + 88.dp)
        toastText.layout(inControlsCenter(toastText,toastBg),inControlsVerticalCenter(toastText,toastBg))
        // The bar sits 104.dp below the picture and the label 16.dp below the bar, both centered
        // across the width.
        progressBar.layout(horizontalCenterX(progressBar),peoplePic.bottom + 104.dp)
        progressText.layout(horizontalCenterX(progressText),progressBar.bottom + 16.dp)
    }
}
