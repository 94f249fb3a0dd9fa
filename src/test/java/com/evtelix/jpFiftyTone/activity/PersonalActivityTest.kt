package com.evtelix.jpFiftyTone.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.ViewGroup
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.start.AppTestRunner
import com.evtelix.jpFiftyTone.start.Device
import com.evtelix.jpFiftyTone.ui.PersonalActivityView
import com.yalantis.ucrop.UCrop
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.io.File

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

    /** J5: a cropped avatar is uploaded, nickname, sex and identity are changed, and the exit button saves them. */
    @Test
    fun editProfile() {
        val (device, personal) = openProfile("13700000604")
        val crop = File(personal.cacheDir, "SampleCropImage")
        crop.outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(personal).callOnActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(crop)))
        device.until { personal.bean.avatar.contains("/files/") }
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
