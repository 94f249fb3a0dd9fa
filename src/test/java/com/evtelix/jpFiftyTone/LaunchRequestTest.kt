package com.evtelix.jpFiftyTone

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.evtelix.jpFiftyTone.activity.BaseActivity
import com.evtelix.jpFiftyTone.http.BaseHttpBean
import com.evtelix.jpFiftyTone.start.AppTestRunner
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * launchRequest hands back the data of a 200 answer; a 501 or 502 (token invalid / not logged in)
 * gives null, blanks the stored token and starts one-tap login on the top screen.
 */
@RunWith(AppTestRunner::class)
class LaunchRequestTest {
    private val app = RuntimeEnvironment.getApplication()
    private val tokenKey = stringPreferencesKey("token")

    @Test
    fun deliversTheDataOfASuccessfulAnswer() {
        val data = runBlocking { launchRequest { BaseHttpBean(200, "", arrayListOf("あ", "い")) } }
        assertEquals(listOf("あ", "い"), data)
    }

    @Test
    fun errorCodeOtherThanTokenCodesGivesNullAndKeepsTheToken() {
        runBlocking { app.dataStore.edit { it[tokenKey] = "t-1" } }
        assertNull(runBlocking { launchRequest { BaseHttpBean(500, "error", "x") } })
        assertEquals("t-1", runBlocking { app.dataStore.data.first()[tokenKey] })
    }

    @Test
    fun code501And502ClearTheTokenAndStartOneTapLogin() {
        for (code in listOf(501, 502)) {
            runBlocking { app.dataStore.edit { it[tokenKey] = "t-$code" } }
            val screen = Robolectric.buildActivity(BaseActivity::class.java).setup().get()

            assertNull(runBlocking { launchRequest { BaseHttpBean(code, "token失效", "x") } })

            assertEquals("", runBlocking { app.dataStore.data.first()[tokenKey] })
            // onePass shows its loading dialog while the one-tap sign-in page answers
            assertTrue(screen.mReqDialog.isShowing)
            screen.mReqDialog.dismiss()
            screen.finish()
        }
    }
}
