package com.evtelix.jpFiftyTone.widgets

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.style.ReplacementSpan
import org.xml.sax.XMLReader

/**
 * Lets Html.fromHtml show furigana: the reading in `<rt>` is drawn small above the base text of its
 * `<ruby>`, and the fallback brackets in `<rp>` are dropped. E.g. `<ruby>漢<rp>(</rp><rt>かん</rt><rp>)</rp></ruby>`
 * shows 漢 with かん above it.
 */
class RubyTagHandler : Html.TagHandler {
    private var rubyStart = 0
    private var rtStart = 0
    private var rpStart = 0

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        when (tag.lowercase()) {
            "ruby" -> if (opening) rubyStart = output.length
            "rp" -> if (opening) rpStart = output.length else output.delete(rpStart, output.length)
            "rt" -> if (opening) rtStart = output.length else {
                val reading = output.substring(rtStart)
                output.delete(rtStart, output.length)
                if (rtStart > rubyStart) output.setSpan(RubySpan(reading), rubyStart, rtStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    /** Draws its text as usual, with [ruby] at half the size centred above it. */
    class RubySpan(val ruby: String) : ReplacementSpan() {
        override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
            fm?.let { paint.getFontMetricsInt(it) }
            val base = paint.measureText(text, start, end)
            val small = Paint(paint).apply { textSize = paint.textSize / 2 }
            return maxOf(base, small.measureText(ruby)).toInt()
        }

        override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
            val width = getSize(paint, text, start, end, null)
            val base = paint.measureText(text, start, end)
            canvas.drawText(text, start, end, x + (width - base) / 2, y.toFloat(), paint)
            val small = Paint(paint).apply { textSize = paint.textSize / 2 }
            canvas.drawText(ruby, x + (width - small.measureText(ruby)) / 2, y + paint.ascent() - small.descent(), small)
        }
    }
}
