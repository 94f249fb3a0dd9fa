package com.evtelix.jpFiftyTone.activity

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evtelix.jpFiftyTone.start.Device
import org.robolectric.RuntimeEnvironment

/** Helpers of the course, material and video tests. */
object VideoKit {
    /** Starts the app from its launcher and waits for the main screen. */
    fun Device.home(): Device {
        launch(Intent(RuntimeEnvironment.getApplication(), LaunchActivity::class.java))
        return wait(1100)
    }

    /** Lets app time pass until the screen shows [text]. */
    fun Device.until(text: String): Device = until { shows(text) }

    /** Clicks row [pos] of [list], or the view [id] in it. */
    fun Device.tapIn(list: RecyclerView, pos: Int, id: Int = View.NO_ID): Device {
        until { list.findViewHolderForAdapterPosition(pos) != null }
        val row = list.findViewHolderForAdapterPosition(pos)!!.itemView
        (if (id == View.NO_ID) row else row.findViewById(id)).performClick()
        return wait()
    }
}
