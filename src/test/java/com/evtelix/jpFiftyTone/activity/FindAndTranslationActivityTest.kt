/*
 * Tests the lookup and translation screen by typing into fields found by their hints and tapping
 * buttons found by their text. Results arrive asynchronously, so each check first polls until the
 * result text changes. For Chinese to Japanese, the furigana is read from RubySpans on the result.
 * A second test covers blank and overlong input and the Japanese-to-Chinese direction, which shows
 * plain text and no play icon.
 */
package com.evtelix.jpFiftyTone.activity

import android.content.Intent
import android.text.Spanned
import android.view.View
import android.widget.TextView
import com.evtelix.jpFiftyTone.start.AppTestRunner
import com.evtelix.jpFiftyTone.start.Device
import com.evtelix.jpFiftyTone.ui.FindAndTranslationView
import com.evtelix.jpFiftyTone.widgets.RubyTagHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** Look a word up, open its details; translate Chinese to Japanese with furigana. */
@RunWith(AppTestRunner::class)
class FindAndTranslationActivityTest {
    private val device = Device()

    /**
     * single throws unless exactly one translation view is attached.
     */
    private fun translationView() = device.views().filterIsInstance<FindAndTranslationView>().single()

    private fun translate(text: String) {
        device.type("输入翻译的文字", text).tap("开始翻译")
    }

    @Test
    fun looksUpAWordAndTranslatesWithFurigana() {
        device.launch(Intent(RuntimeEnvironment.getApplication(), FindAndTranslationActivity::class.java))
        device.type("请输入查询单词", "水").tap("查询")
        device.until { device.shows("水/みず") }
        device.tap("水/みず")
        assertEquals(WordInfoActivity::class.java, device.current.javaClass)
        assertTrue(device.shows("[みず] [mizu]") && device.shows("水を飲みます。"))

        device.back().tap("翻译")
        translate("水")
        val result = translationView().translationText
        // The result is polled until it is Spanned and carries a RubySpan, since the text can be
        // set before its furigana.
        device.until { (result.text as? Spanned)?.getSpans(0, result.text.length, RubyTagHandler.RubySpan::class.java)?.isNotEmpty() == true }
        assertEquals("水", result.text.toString())
        // The span over character 0 to 1 is the one on 水, and its ruby text must be みず.
        val ruby = (result.text as Spanned).getSpans(0, 1, RubyTagHandler.RubySpan::class.java).single()
        assertEquals("みず", ruby.ruby)
        assertEquals(View.VISIBLE, translationView().playIcon.visibility)
    }

    @Test
    fun translationRules() {
        device.launch(Intent(RuntimeEnvironment.getApplication(), FindAndTranslationActivity::class.java))
        device.tap("翻译")
        // Whitespace alone is refused with a toast repeating the field's hint.
        translate("  ")
        assertEquals("输入翻译的文字", toast())
        // 201 characters are refused with the too-long toast.
        translate("水".repeat(201))
        assertEquals("翻译的文本过长", toast())

        // Japanese to Chinese: plain text, no furigana and nothing to play
        translationView().changeIcon.performClick()
        assertEquals("日文", translationView().leftText.text)
        translate("こんにちは")
        val result: TextView = translationView().translationText
        device.until { result.text.toString() == "你好" }
        // Either plain text or a Spanned with no RubySpan passes.
        assertTrue(result.text !is Spanned || (result.text as Spanned).getSpans(0, 2, RubyTagHandler.RubySpan::class.java).isEmpty())
        assertEquals(View.GONE, translationView().playIcon.visibility)
    }
}
