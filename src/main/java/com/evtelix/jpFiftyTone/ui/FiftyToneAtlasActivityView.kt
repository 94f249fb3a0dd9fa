/*
 * Shows the kana chart page: a back icon, a three-tab top bar, a scrolling vertical column of
 * section headings and charts built from the bean, and an image button fixed near the bottom. Each
 * of the three sections has two chart forms built from the same bean list: a plain chart placed in
 * the column at construction and a control chart kept detached. changeView clears the column and
 * re-adds heading and chart pairs in a fixed order, choosing one form for all sections. The
 * column's 110dp bottom padding lets its last rows scroll clear of the overlaid button.
 */
package com.evtelix.jpFiftyTone.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.customView.FiftyToneAtlasView
import com.evtelix.jpFiftyTone.customView.FiftyToneControlAtlasView
import com.evtelix.jpFiftyTone.customView.FiftyToneSlangAtlasView
import com.evtelix.jpFiftyTone.customView.TopBar
import com.evtelix.jpFiftyTone.http.bean.fiftyToneAtlasBean.FiftyToneAtlasBean

class FiftyToneAtlasActivityView(context: Context ,bean:FiftyToneAtlasBean, attrs: AttributeSet? = null, defStyleAttr: Int = 0):CustomLayout(context, attrs, defStyleAttr) {
    val exit = ImageView(context).apply {
        setImageResource(R.drawable.icon_back_black)
    }.also { addView(it, 20.dp, 20.dp) }

    val topBar = TopBar(context).apply {
        text1.text = "平假名"
        text2.text = "片假名"
        text3.text = "对照"
    }.also { addView(it, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) }

    val scroll = ScrollView(context).also {
        addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    val linear = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(0,0,0,110.dp)
    }.also {
        scroll.addView(it, CustomLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /*
    清音
     */
    val unvoiced = TextView(context).apply {
        text = "清音"
        textSize = 26f
        gravity = Gravity.CENTER
        setTextColor(getColor(R.color.fifty_tone_home_text))
        setPadding(0,26.dp,0,23.dp)
    }.also { linear.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) }

    val unvoicedAtlas = FiftyToneAtlasView(context,bean.unvoiced,"hiragana").also {
        linear.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /*
    浊音
     */
    val voiced = TextView(context).apply {
        text = "浊音（变音）"
        textSize = 26f
        gravity = Gravity.CENTER
        setTextColor(getColor(R.color.fifty_tone_home_text))
        setPadding(0,26.dp,0,23.dp)
    }.also { linear.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) }

    val voicedAtlas = FiftyToneAtlasView(context,bean.voiced,"hiragana").also {
        linear.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * The three control charts are built but not added here; their layoutParams are set now
     * because changeView adds them with addView(view) and no params, which takes the child's own
     * params.
     */
    val controlVoicedView = FiftyToneControlAtlasView(context,bean.voiced,"voiced").apply {
        layoutParams = CustomLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    val controlUnvoicedView = FiftyToneControlAtlasView(context,bean.unvoiced,"unvoiced").apply {
        layoutParams = CustomLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }


    val controlSlangView = FiftyToneControlAtlasView(context,bean.slang,"slang").apply {
        layoutParams = CustomLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
    /*
    拗音
     */
    val slang = TextView(context).apply {
        text = "拗音"
        textSize = 26f
        gravity = Gravity.CENTER
        setTextColor(getColor(R.color.fifty_tone_home_text))
        setPadding(0,26.dp,0,23.dp)
    }.also { linear.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) }

    val slangAtlas = FiftyToneSlangAtlasView(context,bean.slang,"hiragana").also {
        linear.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }


    val button = ImageView(context).apply {
        setImageResource(R.drawable.btn_50yin_tset)
    }.also { addView(it, 200.dp, 59.dp) }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        topBar.layout(horizontalCenterX(topBar),6.5.dp)
        exit.layout(21.dp, inControlsVerticalCenter(exit,topBar))
        scroll.layout(0,topBar.bottom,r,b)
        // Added after the scroll view so it draws on top; with a 59dp height placed 50dp above b,
        // its top is 109dp up, just inside the column's 110dp bottom padding.
        button.layout(horizontalCenterX(button),b - 50.dp - button.measuredHeight)

    }

    /**
     * 动态改变布局，清音/变音
     */
    fun changeView(type:Int){
        // Clearing first detaches the current children, since addView throws for a view that still
        // has a parent; headings and plain charts keep the params from their first add.
        linear.removeAllViews()

        // Type 1 rebuilds the construction order with the plain charts; any other value swaps each
        // section's chart for its control chart while the headings stay in place.
        if (type == 1){
            linear.addView(unvoiced)
            linear.addView(unvoicedAtlas)
            linear.addView(voiced)
            linear.addView(voicedAtlas)
            linear.addView(slang)
            linear.addView(slangAtlas)
        }else{
            linear.addView(unvoiced)
            linear.addView(controlUnvoicedView)
            linear.addView(voiced)
            linear.addView(controlVoicedView)
            linear.addView(slang)
            linear.addView(controlSlangView)
        }
    }
}
