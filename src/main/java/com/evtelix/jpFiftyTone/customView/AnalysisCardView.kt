/*
 * Builds the answer-sheet screen: a back icon, a bold centered title and a five-column grid below
 * them. setData and setAnswerClickListener only forward to the adapter, which also tells the grid
 * how many of the five columns each item fills. In the layout editor the grid is filled with
 * sample heading and block items. Children are auto-measured and then placed top-down, starting
 * below the status bar.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.adpater.AnalysisCardAdapter

/**
 *解析界面题号卡片
 */
class AnalysisCardView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {
    /**
     * Declared above recyclerView because properties initialise in order, and the grid's
     * initializer reads this adapter.
     */
    private val myAdapter = AnalysisCardAdapter()

    /**
     * Hands the whole list to the adapter; this view keeps no copy.
     */
    fun setData(list: MutableList<AnalysisCardAdapter.Bean>) {
        myAdapter.setData(list)
    }

    fun setAnswerClickListener(onClickListener: AnalysisCardAdapter.OnAnswerClick) {
        myAdapter.setAnswerClickListener(onClickListener)
    }

    /**
     * Public so the host can attach its own back action; no click handler is set here.
     */
    val back: ImageView = ImageView(context).apply {
        setImageResource(R.mipmap.icon_nva_back)
        addView(this,getDp(20),getDp(20))
    }

    val title: TextView = TextView(context).apply {
        text = "答题卡"
        textSize = 16F
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setTextColor(getColor(R.color.text_black))
        addView(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    val recyclerView: RecyclerView = RecyclerView(context).apply {
        adapter = myAdapter
        // A span of 5 fills a full row and a span of 1 takes one of five cells, so the adapter's
        // getSpan decides which items stand alone.
        layoutManager = GridLayoutManager(context, 5).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return myAdapter.getSpan(position)
                }

            }
        }
        // Runs only in the layout editor, giving the preview sample headings and colored blocks.
        if (isInEditMode) {
            mutableListOf<AnalysisCardAdapter.Bean>().apply {
                add(AnalysisCardAdapter.Bean(1, AnalysisCardAdapter.Type.TITLE, null, true, "单选题"))
                add(AnalysisCardAdapter.Bean(1, AnalysisCardAdapter.Type.VIEW, AnalysisCardAdapter.BlockColor.BLUE, false, null))
                add(AnalysisCardAdapter.Bean(2, AnalysisCardAdapter.Type.VIEW, AnalysisCardAdapter.BlockColor.GREEN, false, null))
                add(AnalysisCardAdapter.Bean(3, AnalysisCardAdapter.Type.VIEW, AnalysisCardAdapter.BlockColor.RED, false, null))
                add(AnalysisCardAdapter.Bean(4, AnalysisCardAdapter.Type.VIEW, AnalysisCardAdapter.BlockColor.GREEN, false, null))
                add(AnalysisCardAdapter.Bean(5, AnalysisCardAdapter.Type.VIEW, null, false, null))
                add(AnalysisCardAdapter.Bean(6, AnalysisCardAdapter.Type.VIEW, null, false, null))
                add(AnalysisCardAdapter.Bean(7, AnalysisCardAdapter.Type.TITLE, null, false, "多选题"))
                add(AnalysisCardAdapter.Bean(7, AnalysisCardAdapter.Type.VIEW, null, false, null))
                add(AnalysisCardAdapter.Bean(7, AnalysisCardAdapter.Type.TITLE, null, false, "综合题"))
                add(AnalysisCardAdapter.Bean(7, AnalysisCardAdapter.Type.VIEW, null, false, null))
                myAdapter.setData(this)
            }
        }
        // Qualified receiver is needed: inside apply on a RecyclerView, a bare addView would add
        // to the RecyclerView itself.
        this@AnalysisCardView.addView(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    init {
        setBackgroundColor(getColor(R.color.white))
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }


    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Back icon sits 16dp from the left and 10dp below the status bar.
        back.layout(getDp(16),getStatusBarHeight()+ getDp(10))
        // Title is centered horizontally and aligned to the back icon's vertical center.
        title.layout(horizontalCenterX(title),inControlsVerticalCenter(title,back))
        // Grid starts 30dp from the left and 18dp below the back icon, stretching to the right and
        // bottom bounds passed in.
        recyclerView.layout(getDp(30),back.bottom+getDp(18),r,b)
    }
}
