/*
 * Covers the questionnaire for new users. The first test starts signed out with a line number set
 * on the telephony shadow. It taps 编辑资料 on the mine tab, which leaves a token and opens
 * NewRegisterActivity, then answers three steps and checks the saved answers both locally and on
 * the backend. The second test signs in with oneTapLogin and only checks that the older
 * RegisterActivity opens on its first question.
 */
package com.evtelix.jpFiftyTone.activity

import android.content.Context
import android.telephony.TelephonyManager
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.start.AppTestRunner
import com.evtelix.jpFiftyTone.start.Device
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class NewRegisterActivityTest {
    /** A logged-out tap signs in with one tap; the new user answers the questionnaire and gets the pack. */
    @Test
    fun oneTapNewUserAnswersQuestionnaire() {
        runBlocking { HttpClient.instance.clearToken() }
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setLine1Number("13600000602")
        val device = Device()
        val main = device.mainAfterConsent()
        // Waits until 编辑资料 has a click listener, because a tap made earlier would do nothing.
        device.tap("我的").until { main.mineView.editInfo.hasOnClickListeners() }
        device.tap("编辑资料").until { stack.lastOrNull() is NewRegisterActivity && shows("学生") }
        assertTrue(HttpClient.instance.hasToken())
        device.tap("下一步")
        // Pressing 下一步 with no answer picked is refused with a toast, and the step counter stays
        // at 1/3.
        assertEquals("请先选择", toast())
        assertTrue(device.shows("1/3"))
        device.tap("学生").tap("下一步").tap("零基础").tap("下一步").tap("兴趣爱好").tap("下一步")
        device.until { shows("智能定制提升计划") }
        // After the last step, japaneseTagId is stored as "5" in the umeng preferences, while the
        // backend records identity tag 1 and isNew "0".
        assertEquals("5", app.getSharedPreferences("umeng", Context.MODE_PRIVATE).getString("japaneseTagId", ""))
        val user = runBlocking { HttpClient.instance.getUserInfo() }.data
        assertEquals(1, user.identityTagId)
        assertEquals("0", user.isNew)
        device.tap("稍后领取")
        // 稍后领取 closes the offer and returns to MainActivity.
        assertTrue(device.current is MainActivity)
    }

    /** The older questionnaire opens on its first question and its four answers. */
    @Test
    fun olderQuestionnaireShowsItsFirstQuestion() {
        oneTapLogin("13600000603")
        val device = Device().start(RegisterActivity::class.java).until { shows("你目前的身份是？") }
        assertTrue(listOf("学生", "上班族", "日语爱好者", "其他").all { device.shows(it) })
    }
}
