package com.evtelix.jpFiftyTone.bdc

import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.start.Backend
import com.evtelix.jpFiftyTone.start.Device
import kotlinx.coroutines.runBlocking

/** Steps the word-area tests share: log in through the app's HttpClient; wait for the stand-in's answers. */
object WordTestKit {
    /** Lets time pass (in real time too: the stand-in answers on its own threads) until [text] shows, or with [gone] until it no longer does. */
    fun Device.waitFor(text: String, ms: Long = 8000, gone: Boolean = false): Device {
        val end = System.currentTimeMillis() + ms
        while ((shows(text) || composeTexts().any { it.contains(text) }) == gone) {
            check(System.currentTimeMillis() < end) { "\"$text\" not shown on ${current.javaClass.simpleName}: ${screenTexts()}" }
            wait(100)
            Thread.sleep(20)
        }
        return this
    }

    /** Lets time pass until [activity] is on top. */
    fun Device.waitFor(activity: Class<*>, ms: Long = 8000): Device {
        val end = System.currentTimeMillis() + ms
        while (stack.isEmpty() || current.javaClass != activity) {
            check(System.currentTimeMillis() < end) { "${activity.simpleName} not reached: ${current.javaClass.simpleName}" }
            wait(100)
            Thread.sleep(20)
        }
        return this
    }

    /** Answers every word of the memorising screen rightly (by sound, then by meaning) until it ends; the answers given. */
    fun Device.answerAll(): Int {
        var answers = 0
        while (current is WordActivity) {
            val activity = current as WordActivity
            val right = activity.viewModel.currentWord.value?.options?.first { it.isTrue }
            val text = if (activity.viewModel.wordsPool.mode == 0) right?.word else right?.translation
            val choices = activity.view.wordPager.choiceView
            val option = (0 until choices.childCount).map { choices.getChildAt(it) as NewQuestionItemView }
                .firstOrNull { it.question.text == text }
            if (option == null || activity.view.wordPager.button.text != "忘记了🤔") {
                wait(100); Thread.sleep(20); continue
            }
            option.performClick()
            answers++
            wait().tap("下一词")
        }
        return answers
    }

    /** Compose nodes of the current activity's windows, its Compose dialogs included (Device reads the activity's own windows only). */
    private fun Device.nodes(merged: Boolean): List<SemanticsNode> {
        fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        val token = current.window.attributes.token
        return WindowManagerGlobal.getInstance().windowViews.filter { it.isShown && (it.layoutParams as? WindowManager.LayoutParams)?.token == token }
            .flatMap { views(it) }.filterIsInstance<ViewRootForTest>()
            .flatMap { all(if (merged) it.semanticsOwner.rootSemanticsNode else it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun SemanticsNode.click() = config[SemanticsActions.OnClick].action!!.invoke()

    fun Device.composeTexts(): List<String> = nodes(false).flatMap { it.texts() }

    /** Clicks the Compose node showing [text], in any window. */
    fun Device.click(text: String): Device {
        nodes(true).firstOrNull { n -> n.texts().contains(text) && n.config.getOrNull(SemanticsActions.OnClick) != null }
            ?.click() ?: error("no \"$text\" to click: ${composeTexts()}")
        return wait()
    }

    /** Clicks the icon button (a clickable Compose node without text) at the top right. */
    fun Device.clickTopRightIcon(): Device {
        val icons = nodes(true).filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.texts().isEmpty() && it.boundsInRoot.width > 0 }
        val top = icons.minOf { it.boundsInRoot.top }
        icons.filter { it.boundsInRoot.top == top }.maxBy { it.boundsInRoot.left }.click()
        return wait()
    }

    /** Types [text] into the Compose text field shown, in any window. */
    fun Device.typeCompose(text: String): Device {
        nodes(true).first { it.config.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        return wait()
    }
}
