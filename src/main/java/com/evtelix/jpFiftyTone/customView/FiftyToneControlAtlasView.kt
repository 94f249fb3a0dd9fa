/*
 * Lays out, draws and hit-tests a grid of kana cells taken from a map of ToneBean lists. init
 * turns each map entry into three rows of rectangles in atlasList. onMeasure, onDraw and
 * onTouchEvent all walk that same list, using the row index divided by three as the map key and
 * the cell index as the list position. A tap on a cell with a non-zero id binds its bean to one
 * shared dialog and shows it.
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
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.http.bean.fiftyToneAtlasBean.ToneBean

@SuppressLint("ViewConstructor")
class FiftyToneControlAtlasView(context: Context, val map: Map<String, List<ToneBean>>, type: String) : View(context) {

    val atlasList: ArrayList<ArrayList<RectF>> = arrayListOf(arrayListOf<RectF>())
        .apply { removeAt(0) }
    val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ResourcesCompat.getColor(resources, R.color.fifty_atlas_line_color, resources.newTheme())
    }
    val dialog: FiftyToneAtlasDialog

    init {
        val w = when(type){
            "voiced","unvoiced" -> getDp(75)
            else -> getDp(75)
        }
        val h = getDp(32)
        var x = 0F
        var y = 0F
        // Keys must be the strings "0" up to map.size - 1, and a missing key throws through !!.
        // For example, at density 2 (w 150, h 64), group 1's romaji row (k 2) is row 5, so its
        // cells span y 320 to 384, and cell 3 spans x 450 to 600.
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
        Log.d("TAG", ": ")
        dialog = FiftyToneAtlasDialog(context)
    }

    fun getDp(dp: Int): Int{
        // Adds 0.5 before truncating so the result rounds to the nearest pixel: at density 1.5, 75
        // dp gives 112.5 + 0.5, so 113.
        return (resources.displayMetrics.density * dp + 0.5F).toInt()
    }

    fun getDp(dp: Double): Int{
        return (resources.displayMetrics.density * dp + 0.5F).toInt()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Keeps the width from the spec and adds 32 dp per row, so 5 groups give 15 rows, or 960
        // px at density 2.
        val h = atlasList.size * getDp(32)
        setMeasuredDimension(measuredWidth, h)
    }

    override fun onDraw(canvas: Canvas) {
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
                    // Every cell in a row shares one bottom, so this divider runs under the romaji
                    // row and closes off each group.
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
        // Bounds depend on the current textSize, which onDraw sets first. The baseline sits half
        // the text height below the centre, and the Int halving drops an odd pixel.
        return PointF(rectF.centerX() - r.width() / 2, rectF.centerY() + r.height() / 2)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when(event.actionMasked){
            MotionEvent.ACTION_DOWN -> {
                // Consuming the down event is what lets the matching ACTION_UP reach this view.
                return true
            }
            MotionEvent.ACTION_UP -> {
                atlasList.forEachIndexed { index, l ->
                    l.forEachIndexed { index2, rectF ->
                        if(rectF.contains(event.x,event.y)){
                            // All three rows of a group point at the same bean, so tapping any row
                            // in a column opens the same entry.
                            if(map["${index / 3}"]!![index2].id != 0) {
                                dialog.bindData(map["${index / 3}"]!![index2])
                                dialog.show()
                            }
                        }
                    }
                }
            }
        }
        return false
    }

}
