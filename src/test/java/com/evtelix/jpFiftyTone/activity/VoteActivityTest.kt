/*
 * Tests voting in the vote list, which is started with a title extra after a one-tap login with a
 * number used only by that test. Rows are read through the RecyclerView's view holders, so each
 * test waits until row 1 is bound before reading any row. The first test checks the count, the
 * daily limit and opening an entry. The second checks that a new Device opening the list sees the
 * vote.
 */
package com.evtelix.jpFiftyTone.activity

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.start.AppTestRunner
import com.evtelix.jpFiftyTone.start.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class VoteActivityTest {
    /**
     * Reads a TextView from a bound row; the !! throws if the row at pos is not laid out yet,
     * which is why callers wait first.
     */
    private fun Device.row(pos: Int, id: Int): TextView =
        current.findViewById<RecyclerView>(R.id.rvVote).findViewHolderForAdapterPosition(pos)!!.itemView.findViewById(id)

    /** Vote for an entry (its count goes up by one), then watch it in the full-screen page. */
    @Test
    fun voteOnceThenWatchEntry() {
        oneTapLogin("13800000036")
        val device = Device()
        device.start(VoteActivity::class.java, "title" to "日语配音大赛投票")
        device.until { device.current.findViewById<RecyclerView>(R.id.rvVote).findViewHolderForAdapterPosition(1) != null }
        // The count shows digits followed by 票; for example, "12票" gives 12, and the row must then
        // read "13票" after the vote.
        val before = device.row(1, R.id.tvVoteNum).text.toString().removeSuffix("票").toInt()
        device.row(1, R.id.shVoteTv).performClick()
        device.until { device.row(1, R.id.tvVoteNum).text == "${before + 1}票" }
        assertEquals("已投票", device.row(1, R.id.shVoteTv).text)

        // A second vote right after the first, on another row, expects the daily-limit toast.
        device.row(0, R.id.shVoteTv).performClick() // one vote a day
        device.until { toast() == "今日投票机会已用完" }

        // Tapping the row itself, not its vote button, opens the entry in FullWebViewActivity with
        // a url ending in the entry's media path.
        device.tapRow(R.id.rvVote, 1)
        assertEquals(FullWebViewActivity::class.java, device.current.javaClass)
        assertTrue(device.current.intent.getStringExtra("url")!!.endsWith("/media/vote/2.mp4"))
    }

    /** The stand-in keeps the vote: the list reopened shows the entry voted and no vote left. */
    @Test
    fun voteIsKeptAcrossVisits() {
        oneTapLogin("13800000037")
        val first = Device()
        first.start(VoteActivity::class.java, "title" to "投票")
        first.until { first.current.findViewById<RecyclerView>(R.id.rvVote).findViewHolderForAdapterPosition(1) != null }
        // Votes on row 0 and waits for its label to change before opening the list a second time.
        first.row(0, R.id.shVoteTv).performClick()
        first.until { first.row(0, R.id.shVoteTv).text == "已投票" }

        val again = Device()
        again.start(VoteActivity::class.java, "title" to "投票")
        again.until { again.current.findViewById<RecyclerView>(R.id.rvVote).findViewHolderForAdapterPosition(1) != null }
        // Row 1 was never tapped by this user, yet it is expected to read 已投票 too, matching no
        // vote left for today.
        assertEquals("已投票", again.row(1, R.id.shVoteTv).text)
        assertEquals("已投票", again.row(0, R.id.shVoteTv).text)
    }
}
