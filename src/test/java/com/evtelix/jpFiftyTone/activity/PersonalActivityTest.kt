package com.evtelix.jpFiftyTone.activity

import android.view.ViewGroup
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.start.AppTestRunner
import com.evtelix.jpFiftyTone.start.Device
import com.evtelix.jpFiftyTone.ui.PersonalActivityView
import com.yalantis.ucrop.UCropActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

@RunWith(AppTestRunner::class)
class PersonalActivityTest {
    /** Opens the profile from the signed-in mine tab's 编辑资料. */
    private fun openProfile(phone: String): Pair<Device, PersonalActivity> {
        login(phone)
        val device = Device()
        val main = device.mainAfterConsent()
        device.tap("我的").until { shows("学员" + phone.takeLast(4)) && main.mineView.editInfo.hasOnClickListeners() }
        device.tap("编辑资料")
        return device to device.current as PersonalActivity
    }

    private fun PersonalActivity.view() = (findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as PersonalActivityView)

    private fun user() = runBlocking { HttpClient.instance.getUserInfo() }.data

    /** A cropped avatar is uploaded, nickname, sex and identity are changed, and the exit button saves them. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // UCrop decodes the picked picture
    fun editProfile() {
        val (device, personal) = openProfile("13700000604")
        device.tap("头像").until { current is UCropActivity && views().any { it.id == com.yalantis.ucrop.R.id.menu_crop } } // a picture picked
        device.tap("menu_crop").until { personal.bean.avatar.contains("/files/") }
        device.tap("昵称").type("请输入昵称", "小林").tap("确认")
        device.tap("性别").tap("女").tap("身份").tap("日语爱好者")
        personal.view().exit.performClick()
        device.until { personal.isFinishing }
        with(user()) {
            assertEquals("小林", name)
            assertEquals(2, sex)
            assertEquals(3, identityTagId)
            assertTrue(avatar.contains("/files/"))
        }
    }

    /** The sex list stays open when the device turns. */
    @Test
    fun choiceListOutlivesARotation() {
        val (device, _) = openProfile("13700000609")
        device.tap("性别").rotate()
        assertTrue(device.current is PersonalActivity && device.shows("男") && device.shows("女"))
    }

    /** A nickname over 16 characters is refused with the backend's message and the screen stays. */
    @Test
    fun longNicknameIsRefused() {
        val (device, personal) = openProfile("13700000608")
        device.tap("昵称").type("请输入昵称", "一二三四五六七八九十一二三四五六七").tap("确认")
        personal.view().exit.performClick()
        device.until { toast() == "昵称不能超过16个字" }
        assertFalse(personal.isFinishing)
        assertEquals("学员0608", user().name)
    }
}
