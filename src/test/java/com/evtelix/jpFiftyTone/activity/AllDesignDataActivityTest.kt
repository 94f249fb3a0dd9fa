package com.evtelix.jpFiftyTone.activity

import com.evtelix.jpFiftyTone.activity.VideoKit.tapIn
import com.evtelix.jpFiftyTone.activity.VideoKit.home
import com.evtelix.jpFiftyTone.activity.VideoKit.until
import androidx.recyclerview.widget.RecyclerView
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
}
