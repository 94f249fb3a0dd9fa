/*
 * Draws a read-only grid of kana cells from a map of ToneBean lists and overrides no touch method.
 * init builds three rectangle rows per map key ("0", "1" and onward) into atlasList, and onMeasure
 * derives the height from how many rows were built. onDraw writes hiragana, katakana and romaji
 * into those rows, skipping beans whose id is 0. Because map and atlasList are read with the same
 * indices, they must not change apart after construction.
 */
package com.evtelix.jpFiftyTone.customView

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.http.bean.fiftyToneAtlasBean.ToneBean

@SuppressLint("ViewConstructor")
class FiftyToneControlSlangAtlasView(context: Context?, val map: Map<String, List<ToneBean>>) : View(context) {

    val atlasList: ArrayList<ArrayList<RectF>> = arrayListOf(arrayListOf<RectF>())
        .apply { removeAt(0) }
    val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ResourcesCompat.getColor(resources, R.color.fifty_atlas_line_color, resources.newTheme())
    }

    init {
        // Every cell is 75 dp wide and 32 dp tall, and x and y stay at 0, so the grid starts at
        // the view's top-left corner.
        val w = getDp(75)
        val h = getDp(32)
        var x = 0F
        var y = 0F
        for(i in 0 until map.size){
            // Three rows per group: hiragana, katakana, romaji
            for(k in 0..2){
                val t = arrayListOf<RectF>()
                map["$i"]!!.forEachIndexed { index, toneBean ->
                    t.add(RectF(x + w * index,y + h * (3 * i + k), x + w * (index + 1), y + h * (3 * i + k + 1)))
                }
                atlasList.add(t)
            }
        }
    }

    fun getDp(dp: Int): Int{
        // Rounds to the nearest pixel by adding 0.5 before truncating.
        return (resources.displayMetrics.density * dp + 0.5F).toInt()
    }

    fun getDp(dp: Double): Int{
        return (resources.displayMetrics.density * dp + 0.5F).toInt()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The width comes from the parent's spec, and the height grows by 32 dp per row.
        val h = atlasList.size * getDp(32)
        setMeasuredDimension(measuredWidth, h)
    }

    override fun onDraw(canvas: Canvas) {
        // Set before any getPoint call, since the measured text bounds depend on it.
        textPaint.textSize = getDp(20).toFloat()
        for((i1, l) in atlasList.withIndex()){
            when(i1 % 3){
                0 -> {
                    textPaint.color = ResourcesCompat.getColor(resources, R.color.fifty_tone_home_text, resources.newTheme())
                }
                1 -> {
                    textPaint.color = ResourcesCompat.getColor(resources, R.color.fifty_tone_home_text, resources.newTheme())
                }
                2 -> {
                    textPaint.color = ResourcesCompat.getColor(resources, R.color.rainbow_text, resources.newTheme())
                    canvas.drawLine(0F,l[i1 % 3].bottom,measuredWidth.toFloat(),l[i1 % 3].bottom,paint)
                }
            }
            for((i, rectF) in l.withIndex()){
                // An id of 0 marks an empty cell
                if(map["${i1 / 3}"]!![i].id != 0) {
                    val t = when (i1 % 3) {
                        0 -> {
                            map["${i1 / 3}"]!![i].hiragana
                        }
                        1 -> {
                            map["${i1 / 3}"]!![i].katakana
                        }
                        else -> {
                            map["${i1 / 3}"]!![i].romanTone
                        }
                    }
                    val p = getPoint(t, rectF)
                    canvas.drawText(t, p.x, p.y, textPaint)
                }
            }
        }
    }

    fun getPoint(string: String, rectF: RectF): PointF{
        val r = Rect()
        textPaint.getTextBounds(string, 0, string.length, r)
        // Centres the text's measured bounds in the cell, with the baseline half the bounds height
        // below the centre line.
        return PointF(rectF.centerX() - r.width() / 2, rectF.centerY() + r.height() / 2)
    }

}
