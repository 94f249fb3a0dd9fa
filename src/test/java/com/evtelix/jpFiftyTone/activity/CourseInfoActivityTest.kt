/*
 * Drives the app from home to the course tab, waits for one course card by title, clicks its image
 * and checks that the course info screen opens and shows its intro and lesson list labels.
 */
package com.evtelix.jpFiftyTone.activity

import com.evtelix.jpFiftyTone.activity.VideoKit.home
import com.evtelix.jpFiftyTone.activity.VideoKit.until
import com.evtelix.jpFiftyTone.customView.CourseCardRecyclerItem
import com.evtelix.jpFiftyTone.start.AppTestRunner
import com.evtelix.jpFiftyTone.start.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** A course card of the course tab opens its page: intro video, lessons and the assistant button. */
@RunWith(AppTestRunner::class)
class CourseInfoActivityTest {
    @Test
    fun aCourseCardOpensItsLessons() {
        val device = Device().home().tap("课程").until("日语零基础入门")
        // The card is matched by its title text, so other cards before it don't matter; first
        // throws if none matches, which fails the test.
        device.views().filterIsInstance<CourseCardRecyclerItem>().first { it.title.text == "日语零基础入门" }.image.performClick()
        device.wait()
        assertEquals(CourseInfoActivity::class.java, device.current.javaClass)
        // This blocks until a lesson title is on screen, so the lesson list has loaded before the
        // labels below are checked.
        device.until("第3课 购物用语")
        assertTrue(device.shows("课程简介") && device.shows("课程列表") && device.shows("03") && device.shows("免费试听"))
    }
}
