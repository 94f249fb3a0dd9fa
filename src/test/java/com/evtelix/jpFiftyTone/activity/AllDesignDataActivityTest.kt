package com.evtelix.jpFiftyTone.activity

import com.evtelix.jpFiftyTone.activity.VideoKit.tapIn
import com.evtelix.jpFiftyTone.activity.VideoKit.home
import com.evtelix.jpFiftyTone.activity.VideoKit.until
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.start.AppTestRunner
import com.evtelix.jpFiftyTone.start.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The illustrated reference data, grouped under tabs; a picture opens in the viewer. */
@RunWith(AppTestRunner::class)
class AllDesignDataActivityTest {
    @Test
    fun groupsRowsAndAPictureInTheViewer() {
        val device = Device().home().tap("查看全部 >").until("平假名笔顺")
        assertEquals(AllDesignDataActivity::class.java, device.current.javaClass)
        assertTrue(device.shows("假名书写") && device.shows("图解词汇") && device.shows("560浏览 · 320领取"))
        val list = device.current.findViewById<RecyclerView>(R.id.rvDesignData)
        device.tapIn(list, 1, R.id.shImgThree)
        assertEquals(ViewImageActivity::class.java, device.current.javaClass)
        assertTrue(device.current.intent.getStringExtra("imageurl")!!.endsWith("/media/design/2-3.png"))
    }

    /** From the second group's tab, a short drag back into the first group selects its tab and leaves the list where the finger left it. */
    @Test
    fun dragIntoAnotherGroupLeavesTheListWhereItIs() {
        val device = Device().home().tap("查看全部 >").until("平假名笔顺")
        val list = device.current.findViewById<RecyclerView>(R.id.rvDesignData)
        val tabs = device.current.findViewById<TabLayout>(R.id.designTablayout)
        val rows = list.layoutManager as LinearLayoutManager
        tabs.getTabAt(1)!!.view.performClick()
        device.wait(1000)
        assertEquals(1, rows.findFirstVisibleItemPosition()) // the list's end: the second group's row can't reach the top
        device.drag(list, -60)
        assertEquals(0, tabs.selectedTabPosition)
        assertEquals(1, rows.findFirstVisibleItemPosition())
    }

    /** Drags [view]'s content by [dy] pixels (up when positive) and holds the finger there a second before lifting it. */
    private fun Device.drag(view: View, dy: Int) {
        val x = view.width / 2f
        val from = view.height / 2f
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, y: Float) = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0).also { view.dispatchTouchEvent(it) }.recycle()
        send(MotionEvent.ACTION_DOWN, from)
        for (y in listOf(from - dy / 2, from - dy)) {
            wait(50)
            send(MotionEvent.ACTION_MOVE, y)
        }
        wait(1000)
        send(MotionEvent.ACTION_MOVE, from - dy)
        send(MotionEvent.ACTION_UP, from - dy)
        wait()
    }
}
