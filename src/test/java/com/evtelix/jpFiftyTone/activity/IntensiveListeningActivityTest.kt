/*
 * Drives the intensive listening screen through one Device per test instance. Each test calls
 * login with its own phone number, opens lesson 101 through open, and then acts on the single
 * IntensiveListeningView found among the device's views. The first test plays the lesson to its
 * end, switches to the follow-read rows, grants microphone permission and records once, then
 * checks that the backend holds exactly one user recording for the lesson. The second test opens
 * the instructions screen from the tip icon.
 */
package com.evtelix.jpFiftyTone.activity

import android.Manifest
import android.content.Intent
import android.view.View
import com.evtelix.jpFiftyTone.customView.FollowReadItem
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.start.AppTestRunner
import com.evtelix.jpFiftyTone.start.Device
import com.evtelix.jpFiftyTone.ui.IntensiveListeningView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Listen to a lesson sentence by sentence, then record one's reading and upload it. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "h1200dp")
class IntensiveListeningActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val device = Device()
    /**
     * This is a getter, so each use looks the view up again. single() fails the test if the screen
     * holds no IntensiveListeningView or more than one.
     */
    private val view get() = device.views().filterIsInstance<IntensiveListeningView>().single()

    private fun open(lesson: Int) {
        device.launch(Intent(app, IntensiveListeningActivity::class.java).putExtra("SequenceId", lesson))
        // Waits for the first dialogue line, so callers continue only once the lesson's sentences
        // have loaded.
        device.until { device.shows("田中: はじめまして。") }
    }

    @Test
    fun listensThenRecordsAndUploadsOnesReading() {
        login("13800000026")
        open(101)
        assertEquals("1/3", view.progress.text)
        view.controller.play.performClick()
        device.until { view.progress.text == "3/3" } // plays on through the lesson, sentence by sentence

        device.tap("跟读")
        // The permission is granted after the 跟读 tap but before the record click, so it is already
        // held when recording starts.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Takes the first row whose record button is visible; every later click and wait goes to
        // this same row.
        val row = device.views().filterIsInstance<FollowReadItem>().first { it.record.visibility == View.VISIBLE }
        row.record.performClick()
        device.until { row.startText.text == "正在录音" }
        // Half a second passes between the start and stop clicks, so some time is spent recording.
        device.wait(500)
        row.record.performClick()
        device.until { row.imageMine.visibility == View.VISIBLE && row.startText.text == "开始测评" }
        val saved = runBlocking { HttpClient.instance.getIntensive(101) }.data
        // Exactly one sentence of lesson 101 has a non-empty userAudio after a single recording.
        assertTrue(saved.count { !it.userAudio.isNullOrEmpty() } == 1)
    }

    /** The instructions screen opens from the lesson's tip icon, with its heading. */
    @Test
    fun instructionsOpenFromTheTipIcon() {
        login("13800000027")
        open(101)
        view.tipIcon.performClick()
        device.wait()
        assertTrue(device.current is ListenInstructionsActivity && device.shows("精听与跟读说明"))
    }
}
