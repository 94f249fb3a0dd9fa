package com.evtelix.jpFiftyTone.bdc

import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.start.Backend
import com.evtelix.jpFiftyTone.start.Device
import kotlinx.coroutines.runBlocking

/** Steps the word-area tests share: log in through the app's HttpClient; wait for the stand-in's answers. */
object WordTestKit {
    /** Logs [phone] in with the SMS code the stand-in sent; each test uses its own phone, so its own words. */
    fun login(phone: String) = runBlocking {
        HttpClient.instance.sendLoginCaptcha(phone, "1")
        check(HttpClient.instance.login(phone, Backend.captcha(phone)!!, "86", phone).code == 200)
    }

    /** Lets time pass (in real time too: the stand-in answers on its own threads) until [text] shows, or with [gone] until it no longer does. */
    fun Device.waitFor(text: String, ms: Long = 8000, gone: Boolean = false): Device {
        val end = System.currentTimeMillis() + ms
        while (shows(text) == gone) {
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
}
