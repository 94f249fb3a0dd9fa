/*
 * Draws a kana chart for one script: a header row of romanized labels, a left column of row
 * labels, and one cell per ToneBean, and opens a detail dialog when a cell is tapped. The
 * secondary constructor turns a map keyed "0", "1", … into cell rectangles. onMeasure, onDraw and
 * onTouchEvent all read those same rectangles together with the map. A dialog opens only when the
 * tapped bean's id is not 0.
 */
package com.evtelix.jpFiftyTone.customView

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.http.bean.fiftyToneAtlasBean.ToneBean

class FiftyToneSlangAtlasView : View {
    /**
     * Header cells are 68dp wide and 34dp tall and start 35dp from the left, which leaves room for
     * the row-label column; at density 2, cell 0 spans x 70..206.
     */
    private val rectFList = run {
        var list = ArrayList<RectF>()
        val left = getDp(35).toFloat()
        val width = getDp(68).toFloat()
        val height = getDp(34).toFloat()
        for (i in 0..4){
            list.add(RectF(left + i * width ,0f,  left + (i+1) * width  , height))
        }
        list
    }
    /**
     * Paired by index with rectFList, so the empty entries leave those header cells blank.
     */
    val mList = arrayListOf("ya", "", "yu", "", "yo")

    /**
     * One list of cell rectangles per row: the outer index matches map key row.toString(), and the
     * inner index matches the position in that row's bean list.
     */
    val atlasList = arrayListOf<ArrayList<RectF>>()
    val lineList = arrayListOf<String>()
    val lineRect = arrayListOf<RectF>()
    val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = getDp(15).toFloat()
    }
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }

    lateinit  var type :String
    lateinit var bean : Map<String,List<ToneBean>>
    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; for example, 15dp at density
     * 2.75 gives 41.25 + 0.5, which becomes 41.
     */
    fun getDp(dp:Int): Int {
        val scale = resources.displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }


    fun getDp(dp:Double): Int {
        val scale = resources.displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }
    /**
     * Created once and reused for every tap.
     */
    val dialog = FiftyToneAtlasDialog(context)
    companion object {
        const val hiragana = "hiragana"
        const val katakana = "katakana"
    }
    constructor(context: Context) : super(context)
    /**
     * Row r spans y from 35 + 42r dp to 35 + 42(r + 1) dp, below the header. The map needs every
     * key from "0" to size − 1, and each list must be non-empty because the row label is read from
     * element 0.
     */
    constructor(context: Context, map: Map<String,List<ToneBean>>, type: String) : this(context){
        this.type = type
        bean = map
        val left = getDp(35).toFloat()
        val width = getDp(68).toFloat()
        val height = getDp(42).toFloat()
       repeat(map.size){ row ->
            var list = ArrayList<RectF>()
            var i = 0
            map[row.toString()]!!.forEach {
                i++
                list.add(RectF(left + (i-1) * width ,getDp(35)+ row * height,  left + i * width  , getDp(35)+((row+1)) * height))
            }
            lineList.add(map[(row).toString()]!![0].rowZm)
           lineRect.add(RectF(0f ,getDp(35)+ row * height,  getDp(35).toFloat()  ,  getDp(35)+(row+1)* height))
            atlasList.add(list)
        }
        Log.d("TAG", ": ")
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The height is the 35dp header plus 42dp per row, and the width stays as super measured
        // it; 10 rows at density 2 give 70 + 84 × 10 = 910px.
        val height = getDp(35) + getDp(42) * bean.size
        setMeasuredDimension(measuredWidth,height)
    }


    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //画顶部
        textPaint.apply {
            // Reset on every draw because textPaint is shared and the last pass left it at 24dp
            // bold.
            color = ResourcesCompat.getColor(resources, R.color.rainbow_text,resources.newTheme())
            textSize = getDp(15).toFloat()
            typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
        rectFList.forEachIndexed { i, it ->
            val point = getPoint(mList[i], it)
            canvas.drawText(mList[i], point.x, point.y, textPaint)
        }


        //画第一列
        lineList.forEachIndexed { i, it ->
            val point = getPoint(it, lineRect[i])
            canvas.drawText(it, point.x, point.y, textPaint)
        }


        textPaint.apply {
            color = ResourcesCompat.getColor(resources, R.color.fifty_tone_home_text,resources.newTheme())
            textSize = getDp(24).toFloat()
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }

        //画具体的内容

        atlasList.forEachIndexed { row, list ->
            list.forEachIndexed { column, it ->
                val text = when(type) {
                    hiragana->{
                        bean[row.toString()]!![column].hiragana
                    }
                    katakana->{
                        bean[row.toString()]!![column].katakana
                    }
                    else->{
                        ""
                    }
                }
                val point = getPoint(text, it)
                canvas.drawText(text, point.x, point.y, textPaint)
            }
        }
    }

    /**
     * Centers text using the paint's current size, so it must run after textPaint is configured. x
     * is the cell's center minus half the bounds width, and the baseline y is the center plus half
     * the bounds height.
     */
    fun getPoint(string: String, rectF: RectF):PointF{
        var rect = Rect()
        textPaint.getTextBounds(string, 0, string.length, rect)
        return PointF(rectF.centerX() - rect.width() / 2, rectF.centerY() + rect.height() / 2)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when(event.actionMasked){
            // Claiming DOWN is what makes this view receive the matching UP.
            MotionEvent.ACTION_DOWN->{
                return true
            }
            MotionEvent.ACTION_UP->{
                // Every cell containing the touch point is checked; line is the row index and row
                // is the column index.
                atlasList.forEachIndexed { line, atlasRow->
                    atlasRow.forEachIndexed { row, rectRow ->
                        if (rectRow.contains(event.x, event.y)){
                            val tone = bean[line.toString()]?.get(row)
                            if (tone!!.id!=0){
                                dialog.bindData(bean[line.toString()]?.get(row)!!)
                                dialog.show()}
                        }
                    }
                }
            }
        }
        // UP and every other action return false.
        return false
    }
}
