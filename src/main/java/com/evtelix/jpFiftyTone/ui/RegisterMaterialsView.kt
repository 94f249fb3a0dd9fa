/*
 * Builds a scrollable materials page with a claim button floating over it. RegisterMaterialsView
 * fills itself with a NestedScrollView that wraps MyRegisterMaterialsView, and places a 305.dp by
 * 49.dp button near its bottom edge. The inner view stacks a welcome header, a picture with two
 * speech bubbles, a title with a badge, and a RecyclerView. It reports a height that covers the
 * whole list, so the outer scroll can move through it. Both classes measure their children with
 * forEachAutoMeasure and place each one by hand in onLayout.
 */
package com.evtelix.jpFiftyTone.ui

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

class RegisterMaterialsView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CustomLayout(context, attrs, defStyleAttr) {
    val scroll = NestedScrollView(context)
    /**
     * The scroll view is added after the button, but the 20f elevation still draws the button
     * above it. Clearing stateListAnimator stops the default press animation from changing that z.
     */
    val button = Button(context).apply{
        background = ResourcesCompat.getDrawable(resources, R.drawable.learning_materials_receive_button_bg, resources.newTheme())
        text = "我要一键全部领取"
        textSize = 18f
        stateListAnimator = null
        elevation = 20f
        setTextColor(getColor(R.color.white))
    }
    val myRegisterMaterialsView = MyRegisterMaterialsView(context)

    init {
        addView(button,305.dp,49.dp)
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the scroll fills this layout and the inner
        // view keeps the height its own onMeasure sets.
        addView(scroll,-1,-1)
        scroll.addView(myRegisterMaterialsView,-2,-2)
    }
    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        scroll.layout(horizontalCenterX(myRegisterMaterialsView),0)
        // The button's top is 80.dp above the bottom edge b, so it stays at the bottom while the
        // content scrolls under it.
        button.layout(horizontalCenterX(button),b - 80.dp)
    }

    class MyRegisterMaterialsView(context: Context, attrs: AttributeSet? = null, defStyleAttr:Int = 0) : CustomLayout(context,attrs,defStyleAttr){
        val guideText = TextView(context).apply{
            text = "欢迎使用冲鸭日语，将为你提供定制化服务"
            textSize = 15f
            // INVISIBLE rather than GONE: the text is not drawn but keeps its measured height,
            // which onLayout and the onMeasure height sum both use.
            visibility = View.INVISIBLE
            setTextColor(getColor(R.color.rainbow_text))
        }
        val exit = ImageView(context).apply{
            setImageResource(R.drawable.icon_back_black)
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
        val toastBg1 = ImageView(context).apply{
            setImageResource(R.drawable.bg_dialog_box)
        }
        val toastText1 = TextView(context).apply{
            text = "限时免费领取哦！"
            textSize = 13f
            setTextColor(getColor(R.color.white))
        }
        val title = TextView(context).apply{
            text = "资料合集"
            textSize = 18f
            setTextColor(getColor(R.color.fifty_tone_home_text))
        }
        val viewBg = View(context).apply{
            background = getDrawable(R.drawable.learning_materials_bg_1)
        }
        val free = TextView(context).apply{
            text = "限时领取"
            textSize = 11f
            setTextColor(getColor(R.color.learning_materials_text_color))
        }
        val recycler = RecyclerView(context)

        init {
            setBackgroundResource(R.drawable.home_bg)
            addView(exit,14.dp,14.dp)
            addView(guideText,-2,-2)
            addView(peoplePic,138.dp,276.dp)
            addView(toastBg,185.dp,58.dp)
            addView(toastText,-2,-2)
            addView(toastBg1,185.dp,58.dp)
            addView(toastText1,-2,-2)
            addView(title,-2,-2)
            addView(viewBg,56.dp,19.dp)
            addView(free,-2,-2)
            addView(recycler,-2,-2)
        }

        override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            forEachAutoMeasure()
            // The list may use up to the available width and takes as much height as its items need
            recycler.measure(
                MeasureSpec.makeMeasureSpec(widthMeasureSpec,MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED))
            Log.d("TAG", "onMeasureChildren: ")
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            // A NestedScrollView measures its child with an unspecified height, so the incoming
            // height spec gives no usable size. The height is therefore summed from the children's
            // measured heights, and setMeasuredDimension replaces what super chose.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            // Tall enough for the header part plus the whole list, so the outer scroll view can scroll it
            val h = 65.dp + guideText.measuredHeight + 12.5.dp + peoplePic.measuredHeight + recycler.measuredHeight + 100.dp
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),h)
        }

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            guideText.layout(horizontalCenterX(guideText),65.dp)
            exit.layout(20.dp,20.dp)
            // This 12.5.dp gap matches the 12.5.dp term in the onMeasure height.
            peoplePic.layout(25.dp,guideText.bottom + 12.5.dp)
            // The first bubble starts at the picture's right edge. The second bubble shares its
            // left edge and sits 20.dp lower, and each text is centered inside its bubble.
            toastBg.layout(peoplePic.right,guideText.bottom + 88.dp)
            toastText.layout(inControlsCenter(toastText,toastBg),inControlsVerticalCenter(toastText,toastBg))
            toastBg1.layout(toastBg.left,toastBg.bottom + 20.dp)
            toastText1.layout(inControlsCenter(toastText1,toastBg1),inControlsVerticalCenter(toastText1,toastBg1))
            title.layout(20.dp,peoplePic.bottom + 30.dp)
            // The badge background sits 6.5.dp right of the title and is centered on it
            // vertically. free is then centered inside that background, so title has to be laid
            // out before both.
            viewBg.layout(title.right + 6.5.dp,inControlsVerticalCenter(viewBg,title))
            free.layout(inControlsCenter(free,viewBg),inControlsVerticalCenter(free,viewBg))
            // The list begins right at the title's bottom, and as the lowest child its measured
            // height closes the height sum.
            recycler.layout(horizontalCenterX(recycler),title.bottom)
        }
    }
}
