/*
 * Lays out a word-quiz screen. The top row has a back icon, a horizontal progress bar, a question
 * counter and a second icon. A WordViewPagerView fills the area below, and a WordTipView sits over
 * it. In onLayout, positions chain off the back icon: the progress bar depends on it, and the
 * counter and the tip depend on the progress bar. updateView only forwards a BookWorsListBean's
 * options and a mode to the pager's choice view.
 */
package com.evtelix.jpFiftyTone.bdc

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.http.bean.BookWorsListBean
import com.evtelix.jpFiftyTone.setColor

class WordView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CustomLayout(context, attrs, defStyleAttr) {

    val back = ImageView(context).apply {
        setImageResource(R.drawable.icon_nva_back12)
    }
    /**
     * Progress runs from 0 to 100 and starts at 0.
     */
    val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
        max = 100
        progress = 0
        if (isInEditMode) {
            max = 100
            progress = 20
        }
        progressDrawable = getDrawable(R.drawable.new_fiftytone_card_pb_bg)
    }

    val questionSize = TextView(context).apply {
        if (isInEditMode) {
            text = "2/10"
        }
        setColor("#000000")
        textSize = 14f
    }


    val more = ImageView(context).apply {
        setImageResource(R.drawable.icon_jiesuan_shengciben)
    }


    val wordPager = WordViewPagerView(context)
    /**
     * The tip is GONE at runtime from the start, so it only shows in the layout editor preview.
     */
    val wordTipView = WordTipView(context).apply {
        if (!isInEditMode) {
            visibility = GONE
        }
    }


    init {
        setBackgroundColor(Color.parseColor("#F8F8F8"))
        addView(back, getDp(24), getDp(24))
        addView(progressBar, getDp(190), getDp(8))
        addView(questionSize, -2, -2)
        addView(more, getDp(24), getDp(24))
        addView(wordPager,-1,-1)
        // Added last so the tip is drawn above the pager
        addView(wordTipView, -2, -2)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()

        if (isInEditMode) {
            // In the editor the width is forced to 375 dp while the spec's height is kept, which
            // gives the pager calculation below a measured height to work from.
            setMeasuredDimension(getDp(375), View.MeasureSpec.getSize(heightMeasureSpec))
        }

        // The pager is exactly the measured height minus 44 dp. For example, 800 px at a density
        // of 2 gives 800 minus 88, which is 712 px.
        val i = measuredHeight - getDp(44)
        wordPager.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.EXACTLY))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layout(back, getDp(20), getDp(10))
        layout(progressBar, back.right + getDp(12), inControlsVerticalCenter(progressBar, back))
        // Centers the tip horizontally, 34 dp below the progress bar's bottom, so the progress bar
        // must be laid out first.
        layout(
            wordTipView,
            horizontalCenterX(this,wordTipView),
            progressBar.bottom + getDp(34)
        )
        layout(
            questionSize,
            progressBar.right + getDp(16),
            inControlsVerticalCenter(questionSize, progressBar)
        )
        layout(more, getDp(20), getDp(10), wrap = true)
        // The top here is 10 dp plus 24 dp plus 10 dp, which equals the 44 dp taken off the
        // pager's height in onMeasureChildren.
        layout(wordPager, 0, back.bottom + getDp(10))
    }

    fun updateView(word: BookWorsListBean,mode:Int) {
        wordPager.choiceView.setData(word.options,mode)
    }

}
