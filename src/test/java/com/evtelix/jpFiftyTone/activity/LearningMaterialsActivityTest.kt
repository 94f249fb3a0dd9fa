/*
 * Goes from home through 我的 to 学习资料, checks the counts shown on the materials list, then opens a
 * preview. The list is the recycler of the LearningMaterialsView under the content frame. Tapping
 * the second image of the row at position 1 opens ViewImageActivity, with that picture's address
 * in its imageurl extra.
 */
package com.evtelix.jpFiftyTone.activity

import com.evtelix.jpFiftyTone.activity.VideoKit.home
import com.evtelix.jpFiftyTone.activity.VideoKit.until
import android.view.ViewGroup
import com.evtelix.jpFiftyTone.adpater.LearningMaterialsRecyclerViewAdapter
import com.evtelix.jpFiftyTone.start.AppTestRunner
import com.evtelix.jpFiftyTone.start.Device
import com.evtelix.jpFiftyTone.ui.LearningMaterialsView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The free learning materials, their counts and their previews. */
@RunWith(AppTestRunner::class)
class LearningMaterialsActivityTest {
    @Test
    fun materialsShowTheirCountsAndOpenAPreview() {
        val device = Device().home().tap("我的").tap("学习资料").until("1780领取")
        assertEquals(LearningMaterialsActivity::class.java, device.current.javaClass)
        assertTrue(device.shows("2310浏览") && device.shows("我要一键全部领取"))
        val list = (device.current.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as LearningMaterialsView).recycler
        // The row at position 1 may not be laid out yet when the counts appear; waiting for its
        // holder prevents a failed cast on the next line.
        device.until { list.findViewHolderForAdapterPosition(1) != null }
        (list.findViewHolderForAdapterPosition(1) as LearningMaterialsRecyclerViewAdapter.ViewHolder).imgTwo.performClick()
        device.wait()
        assertEquals(ViewImageActivity::class.java, device.current.javaClass)
        // Only the end of the path is checked, so the host part of the address can vary.
        assertTrue(device.current.intent.getStringExtra("imageurl")!!.endsWith("/media/material/2b.png"))
    }
}
