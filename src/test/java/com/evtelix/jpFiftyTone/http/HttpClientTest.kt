/*
 * Calls the app's HttpClient directly against the test backend: a phone-and-captcha login that
 * stores a token and reads the user, and a wrong captcha that stores no token. Backend.captcha
 * reads the code sent to a number, so each test calls sendLoginCaptcha before it logs in.
 */
package com.evtelix.jpFiftyTone.http

import com.evtelix.jpFiftyTone.start.AppTestRunner
import com.evtelix.jpFiftyTone.start.Backend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The app's own HttpClient against the backend stand-in. */
@RunWith(AppTestRunner::class)
class HttpClientTest {
    /**
     * One shared instance whose token can carry over from earlier tests, so the refusal test
     * clears it first.
     */
    private val client = HttpClient.instance

    @Test
    fun phoneAndCaptchaLogInAndReadTheUser() = runBlocking {
        val phone = "13900001111"
        assertEquals(200, client.sendLoginCaptcha(phone, "").code)
        val login = client.login(phone, Backend.captcha(phone)!!, "86", phone)
        assertEquals(200, login.code)
        assertTrue(client.hasToken())
        val user = client.getUserInfo()
        assertEquals(200, user.code)
        // Both ids are converted to Long before comparing, so the user read back is the one that
        // logged in.
        assertEquals(login.data.user.userId.toLong(), user.data.userId.toLong())
    }

    @Test
    fun wrongCaptchaIsRefusedAndStoresNoToken() = runBlocking {
        val phone = "13900002222"
        client.clearToken()
        client.sendLoginCaptcha(phone, "")
        // Picks a code certain to differ from the one sent: 0000, or 1111 if 0000 was sent.
        val wrong = if (Backend.captcha(phone) == "0000") "1111" else "0000"
        val login = client.login(phone, wrong, "86", phone)
        assertNotEquals(200, login.code)
        assertTrue(!client.hasToken())
    }
}
