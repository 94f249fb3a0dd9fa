/*
 * Saves an exam answer for a newly logged-in user, opens the ranking from the completion-test
 * screen, and compares the shown place, score and time with the ranking fetched through
 * HttpClient. The user is found in that list by the username returned with the saved answer, which
 * ties the screen's row to the backend's list.
 */
package com.evtelix.jpFiftyTone.activity

import android.widget.TextView
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.bean.FiftyExamAnswerBean
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.request.VoteReq
import com.evtelix.jpFiftyTone.start.AppTestRunner
import com.evtelix.jpFiftyTone.start.Device
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class WeeklyRankingActivityTest {
    /** After an exam this week, the ranking shows my place, score and time; the rules open in a dialog. */
    @Test
    fun weeklyRankingShowsMyPlaceAndTheRules() {
        oneTapLogin("13900000015")
        // answerTime is in milliseconds: 65 000 ms is 65 s, expected on screen as 01:05; the saved
        // answer is expected to score 0分.
        val result = runBlocking { HttpClient.instance.saveTestMyAnswer(FiftyExamAnswerBean(answerTime = 65_000)).data }
        val device = Device().start(CompletionTestActivity::class.java).tap("排行榜")
        // until returns the Device, whose current activity is the ranking screen once both
        // conditions hold.
        val ranking = device.until { current is WeeklyRankingActivity && shows("我的排名") }.current
        // The first page of 20 must contain this user, or first{} throws NoSuchElementException.
        val list = runBlocking { HttpClient.instance.doRanking(VoteReq().apply { pageNum = 1; pageSize = 20 }).data.list }
        val mine = list.first { it.username == result.username }
        assertEquals("${mine.num}", ranking.findViewById<TextView>(R.id.tvmyNum).text.toString())
        assertEquals("0分", ranking.findViewById<TextView>(R.id.myScore).text.toString())
        assertTrue(device.shows("01:05"))
        assertTrue(device.tap("规则说明").shows("排行规则"))
    }
}
