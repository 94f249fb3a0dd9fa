/*
 * Shows a course detail screen built from intent extras: an intro video with a poster frame, an
 * optional button that calls WXUtil.jump2WX from within a checkVersion callback, and a two-tab
 * pager filled once the course list request returns. The view must be set as content before the
 * player is configured, and all videos are released whenever the screen pauses.
 */
package com.evtelix.jpFiftyTone.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import cn.jzvd.Jzvd
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayoutMediator
import com.evtelix.jpFiftyTone.adpater.CourseViewPagerAdapter
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.launchRequest
import com.evtelix.jpFiftyTone.ui.CourseInfoActivityView
import com.evtelix.jpFiftyTone.utils.WXUtil
import kotlinx.coroutines.launch

class CourseInfoActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = CourseInfoActivityView(this)
        val videoIntroduceUrl = intent.getStringExtra("videoIntroduceUrl")
        val introductionButtonText = intent.getStringExtra("introductionButtonText")
        // A missing "id" extra throws here, before any view is shown.
        val id = intent.getStringExtra("id")!!
        // Only an exact empty string skips the button setup.
        if (introductionButtonText != "") {
            checkVersion {
                view.button.text = introductionButtonText
                view.button.visibility = View.VISIBLE
                val wxUtil = WXUtil(this)
                view.button.setOnClickListener {
                    lifecycleScope.launch {
                        wxUtil.jump2WX(this@CourseInfoActivity)
                    }
                }
            }
        }

        setContentView(view)
        view.player.setUp(videoIntroduceUrl, "")
        // Poster image is a snapshot frame of the video taken by the OSS service
        Glide.with(this)
            .load(videoIntroduceUrl + "?spm=qipa250&x-oss-process=video/snapshot,t_7000,f_jpg,w_800,h_600,m_fast")
            .into(view.player.posterImageView)
        lifecycleScope.launch {
            val list = launchRequest {
                HttpClient.getInstance().getCourseListInfo(id)
            }
            // When the request yields null, the pager gets no adapter, so no tabs appear.
            if (list == null) return@launch
            view.viewPager.adapter = CourseViewPagerAdapter(list.toMutableList())
            view.viewPager.offscreenPageLimit = 2
            // Titles are looked up by page position, so the adapter must not report more than two
            // pages.
            val tabTitles = arrayListOf("课程简介", "课程列表")
            TabLayoutMediator(view.tabLayout, view.viewPager) { tab, position ->
                tab.text = tabTitles[position]
            }.attach()
        }
        view.exit.setOnClickListener {
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops playback as soon as the screen leaves the foreground.
        Jzvd.releaseAllVideos()
    }
}
