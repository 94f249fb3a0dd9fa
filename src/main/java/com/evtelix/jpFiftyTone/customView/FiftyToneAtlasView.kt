/*
 * Draws a grid of kana and opens a detail dialog when a tone cell is tapped. The secondary
 * constructor rescales the display density so that 375dp spans the screen width. It then builds
 * one RectF per tone, plus one label rect per row, from the map. onDraw and onTouchEvent walk
 * those same rects, and onMeasure sizes the view from the row count. bean and type are only set in
 * that constructor, so measuring a view made with the primary constructor alone throws on the
 * lateinit bean.
 */
package com.evtelix.jpFiftyTone.customView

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

class FiftyToneAtlasView constructor(context: Context) :View(context) {

    /**
     * setCustomDensity runs first so every getDp below uses the new density. Row i spans y from
     * 35dp+i*42dp to 35dp+(i+1)*42dp, and its cells step 68dp right from x=35dp; e.g. row 1, cell
     * 2 spans x 171–239dp and y 77–119dp.
     */
    constructor(context: Context,map: Map<String, List<ToneBean>>,type: String):this(context){
        setCustomDensity(context)
        this.bean = map
        this.type = type
        val left = getDp(35).toFloat()
        val stepLeng = getDp(68).toFloat()
        val stepTop = getDp(42).toFloat()


        // Keys are looked up as the strings "0" to "size-1", so a map missing any of them throws
        // on the !! below.
        for ((index,key) in (0 until map.size).withIndex()){
            val rowRectList = arrayListOf<RectF>()
            var stepLeft = left
            var stepRight = left+stepLeng

            for ((index2,i) in map[key.toString()]!!.indices.withIndex()){

                val rectF = RectF(stepLeft,(index*stepTop)+getDp(35),stepRight,((index+1)*stepTop)+getDp(35))
                stepLeft+=stepLeng
                stepRight+=stepLeng
                rowRectList.add(rectF)
            }
            // The row label comes from the first tone's rowZm, so an empty row throws here; its
            // rect is the 35dp left margin at the row's height.
            lineList.add(map[key.toString()]!![0].rowZm)
            lineRect.add(RectF(0f,(index*stepTop)+getDp(35),getDp(35).toFloat(),((index+1)*stepTop)+getDp(35)))
            atlasList.add(rowRectList)
        }
        Log.d("TAG", ": ")
    }


    /**
     * Lazy, so the five 34dp-tall header cells are built at first draw, after the density change,
     * on the same columns as the grid.
     */
    private val rectFList by lazy { ArrayList<RectF>().apply {
        val left = getDp(35).toFloat()
        val stepLeng = getDp(68).toFloat()
        val stepTop = getDp(34).toFloat()
        var stepLeft = left
        var stepRight = left+stepLeng

        for (i in 0 until 5){
            val rectF = RectF(stepLeft,0f,stepRight,stepTop)
            stepLeft+=stepLeng
            stepRight+=stepLeng
            add(rectF)
        }
    } }

    /**
     * Rounds to the nearest pixel: at density 2.88, getDp(35) = (100.8+0.5).toInt() = 101.
     */
    fun getDp(dp: Int):Int{
        return (dp * resources.displayMetrics.density+0.5f).toInt()
    }
    fun getDp(dp: Double):Int{
        return (dp * resources.displayMetrics.density+0.5f).toInt()
    }

    val mList = arrayListOf<String>("a","i","u","e","o")

    val atlasList = arrayListOf(arrayListOf<RectF>()).apply { removeAt(0) }

    val lineList =arrayListOf<String>()
    val lineRect = arrayListOf<RectF>()
    lateinit var bean:Map<String,List<ToneBean>>
    lateinit var type:String

    val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = getDp(15).toFloat()
    }
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }

    companion object{

        const val hiragana = "hiragana"
        const val katakana = "katakana"

    }
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),getDp(35)+(getDp(42)*bean.size))
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Reset on every draw because the cell pass below leaves textPaint at 24dp bold in another
        // colour.
        textPaint.color = ResourcesCompat.getColor(resources,R.color.rainbow_text,resources.newTheme())
        textPaint.textSize = getDp(15).toFloat()
        textPaint.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

        rectFList.forEachIndexed { index, rectF ->
            canvas.drawText(mList[index],rectF.centerX()-getDp(3),rectF.centerY()+getDp(3),textPaint)
        }

        lineList.forEachIndexed { index, s ->
            val point: PointF = getPoint(s, lineRect[index])
            canvas.drawText(s, point.x, point.y, textPaint)
        }

        textPaint.color = ResourcesCompat.getColor(resources,R.color.fifty_tone_home_text,resources.newTheme())
        textPaint.textSize = getDp(24).toFloat()
        textPaint.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        // Any type other than hiragana or katakana leaves every cell blank.
        atlasList.forEachIndexed { index, arrayList ->
            arrayList.forEachIndexed { index2, rectF ->

                val text = if (type== hiragana) bean[index.toString()]!![index2].hiragana
                    else if (type==katakana) bean[index.toString()]!![index2].katakana
                    else ""
                val point: PointF = getPoint(text, rectF)

                canvas.drawText(text, point.x, point.y, textPaint)
            }
        }
    }

    /**
     * Centres text in rectF: x moves left by half the text width and the baseline y moves down by
     * half its height; centre (100,50) with 30×20 bounds gives (85,60).
     */
    fun getPoint(string: String, rectF: RectF): PointF {
        val bounds = Rect()
        textPaint.getTextBounds(string, 0, string.length, bounds)
        return PointF(rectF.centerX() - bounds.width() / 2, rectF.centerY() + bounds.height() / 2)
    }

    val dialog = FiftyToneAtlasDialog(context)
    override fun onTouchEvent(event: MotionEvent):Boolean {

        return when(event.actionMasked){
            // Consuming the down event is what delivers the later up event to this view.
            MotionEvent.ACTION_DOWN -> {
                true
            }
            MotionEvent.ACTION_MOVE -> {
                false
            }
            MotionEvent.ACTION_UP -> {

                // Tones with id 0 never open the dialog, which is one shared instance rebound on
                // each tap; the up event is still reported as unconsumed.
                atlasList.forEachIndexed { index, arrayList ->
                    arrayList.forEachIndexed { index2, rectF ->
                        if(rectF.contains(event.x,event.y) && bean[index.toString()]!![index2].id!=0){
                            dialog.bindData(bean[index.toString()]!![index2])
                            dialog.show()
                        }
                    }
                }

                false
            }
            else -> {false}

        }
    }

    val targetWidthDp = 375f

    /**
     * A 1080px-wide screen gives density 1080/375 = 2.88 and densityDpi (160×2.88).toInt() = 460.
     * Both DisplayMetrics objects are changed in place, so anything reading them afterwards sees
     * these values.
     */
    private fun setCustomDensity(activity: Context) {
        val displayMetrics = activity.resources.displayMetrics
        // 计算目标dpi。这里通过当前屏幕的宽度像素和目标dp宽度来计算，也可以直接设定一个固定值
        val targetDensity = displayMetrics.widthPixels / targetWidthDp
        val targetDpi = (160 * targetDensity).toInt()
        // 修改传入context的dpi
        displayMetrics.density = targetDensity
        displayMetrics.scaledDensity = targetDensity
        displayMetrics.densityDpi = targetDpi
        // 修改当前View资源的dpi
        val appDisplayMetrics = this.resources.displayMetrics
        appDisplayMetrics.density = targetDensity
        appDisplayMetrics.scaledDensity = targetDensity
        appDisplayMetrics.densityDpi = targetDpi
    }
}
