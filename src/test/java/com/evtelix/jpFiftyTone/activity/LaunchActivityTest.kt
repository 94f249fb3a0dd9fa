/*
 * Starts the app through its launcher intent and checks that the launch screen hands over to
 * MainActivity between 900 and 1100 ms, leaving exactly one activity on the stack.
 */
package com.evtelix.jpFiftyTone.activity

import android.content.Intent
import com.evtelix.jpFiftyTone.start.AppTestRunner
import com.evtelix.jpFiftyTone.start.Device
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(AppTestRunner::class)
class LaunchActivityTest {
    @Test
    fun launcherOpensMainActivityAfterOneSecond() {
        val app = RuntimeEnvironment.getApplication()
        val device = Device()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        device.launch(launch)
        assertEquals(LaunchActivity::class.java, device.current.javaClass)
        // At 900 ms the launch screen is still showing; after 200 ms more, 1100 ms in total, it
        // must have been replaced.
        device.wait(900)
        assertEquals(LaunchActivity::class.java, device.current.javaClass)
        device.wait(200)
        assertEquals(MainActivity::class.java, device.current.javaClass)
        // A stack size of 1 means the launch screen is no longer on the stack under MainActivity.
        assertEquals(1, device.stack.size)
    }
}
