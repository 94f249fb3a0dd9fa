/*
 * Loads the review page from the server and fills a progress bar, a two-column grid of checkable
 * question types and a training-camp card from the one response. A local reviewed count is shared
 * by the load coroutine, the start-review listener and the reset dialog. A successful reset also
 * zeroes this count, so the start button lets a review begin again. A one-time hint bubble appears
 * over the start button until it is dismissed, and the dismissal is stored in shared preferences
 * under the activity's name.
 */
package com.evtelix.jpFiftyTone.activity

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.adpater.ReviewAdapter
import com.evtelix.jpFiftyTone.customView.ReviewClearDialog
import com.evtelix.jpFiftyTone.customView.TrainingCampView
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.NetCode
import com.evtelix.jpFiftyTone.http.bean.reviewPageBean.TrainingCampBean
import com.evtelix.jpFiftyTone.ui.FiftyToneReviewView
import com.evtelix.jpFiftyTone.utils.NumberUtils
import com.evtelix.jpFiftyTone.utils.SharedPreferencesHelper
import com.evtelix.jpFiftyTone.utils.WXUtil
import com.evtelix.jpFiftyTone.dp
import com.evtelix.jpFiftyTone.launchRequest
import com.umeng.analytics.MobclickAgent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FiftyToneReviewActivity : BaseActivity() {
    lateinit var sharedPreferencesHelper: SharedPreferencesHelper
    /**
     * Holds "1" while the hint bubble has never been dismissed; any other value suppresses it.
     */
    var isFirst = "1"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedPreferencesHelper = SharedPreferencesHelper(this@FiftyToneReviewActivity, "umeng")
        // Read before the request starts, so the coroutine can decide whether to show the bubble
        // once the start button is laid out.
        isFirst = sharedPreferencesHelper.getSharedPreference("FiftyToneReviewActivity", "1") as String
        val view = FiftyToneReviewView(this@FiftyToneReviewActivity)
        setContentView(view)
        val fiftyToneReviewScroll = view.fiftyToneReviewScroll
        // Captured by both click handlers, so a reset changes what the start button allows without
        // reloading the page.
        var reviewedCount = 0
        // 网络请求数据
        lifecycleScope.launch(exceptionHandler) {
            val body = launchRequest {
                HttpClient.getInstance().getReviewPage()
            } ?: return@launch
            reviewedCount = body.reviewCount.reviewed
            withContext(Dispatchers.Main) {
                // 设置精进进度条
                fiftyToneReviewScroll.progress.setSum(104)
                // The reviewed count fills the review bar and the total fills the study bar, both
                // against a fixed sum of 104.
                fiftyToneReviewScroll.progress.setReviewProgress(body.reviewCount.reviewed)
                fiftyToneReviewScroll.progress.setStudyProgress(body.reviewCount.totalNum)
            }
            val reviewAdapter = ReviewAdapter(body.questionTypeList, this@FiftyToneReviewActivity)
            fiftyToneReviewScroll.checkBoxGroup.adapter = reviewAdapter
            // 初始选中
            reviewAdapter.list[0].isCheck = true
            fiftyToneReviewScroll.startReview.setOnClickListener {
                // Example: reviewed 20 of 30 opens practice; reviewed 30 of 30 only shows the
                // toast.
                if (reviewedCount < body.reviewCount.totalNum) {
                    val intent = Intent(
                        this@FiftyToneReviewActivity,
                        FiftyTonePracticeActivity::class.java
                    )
                    // The selected type goes to the practice screen as a string extra keyed
                    // "reViewId".
                    intent.putExtra("reViewId",reviewAdapter.whichCheck.toString())
                    startActivity(intent)
                } else {
                    ToastUtils.showShort("还没有五十音需要复习,请先去学习！")
                }
            }
            // 绑定数据到训练营
            bindDate2TrainingCampView(fiftyToneReviewScroll.trainingCampView, body.spikeTrainingCampVo)
            // Shown only after the response arrives, so the bubble anchors to a button that
            // already has its final position.
            if ("1" == isFirst) showPopUp(fiftyToneReviewScroll.startReview)
        }
        // 点击结业测试按钮
        fiftyToneReviewScroll.jieYeCeShi.setOnClickListener {
            MobclickAgent.onEvent(this@FiftyToneReviewActivity, "22", "50音图_50音结业测试btn")
            startActivity(Intent(this@FiftyToneReviewActivity, CompletionTestActivity::class.java))
        }
        // The layout manager is set at creation, before the adapter arrives from the request.
        fiftyToneReviewScroll.checkBoxGroup.layoutManager =
            GridLayoutManager(this@FiftyToneReviewActivity, 2, GridLayoutManager.VERTICAL, false)
        fiftyToneReviewScroll.checkBoxGroup.addItemDecoration(object : RecyclerView.ItemDecoration() {})
        // 退出复习
        fiftyToneReviewScroll.exit.setOnClickListener {
            this@FiftyToneReviewActivity.finish()
        }
        val reviewClearDialog = ReviewClearDialog(this@FiftyToneReviewActivity)
        reviewClearDialog.view.confirm.setOnClickListener {
            lifecycleScope.launch(exceptionHandler) {
                val body = HttpClient.getInstance().reviewReset()
                // Only a success code resets the bar and count and closes the dialog; otherwise
                // the dialog stays open.
                if (body.code == NetCode.RESP_SUCCESS) {
                    fiftyToneReviewScroll.progress.setSum(104)
                    fiftyToneReviewScroll.progress.setReviewProgress(0)
                    reviewedCount = 0
                    withContext(Dispatchers.Main) {
                        reviewClearDialog.dismiss()
                    }
                }
            }
        }

        fiftyToneReviewScroll.clear.setOnClickListener { reviewClearDialog.show() }
    }

    /**
     * Reads avatar entries 0 to 2, so the bean needs at least three avatars.
     */
    private fun bindDate2TrainingCampView(trainingCampView: TrainingCampView, bindBean: TrainingCampBean) {
        // 绑定数据到训练营
        trainingCampView.title.text = bindBean.title
        Glide.with(trainingCampView.picture)
            .load(bindBean.imageUrl)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(13.dp)))
            .into(trainingCampView.picture)
        trainingCampView.setIconImage(bindBean.avatar[0], trainingCampView.icon1)
        trainingCampView.setIconImage(bindBean.avatar[1], trainingCampView.icon2)
        trainingCampView.setIconImage(bindBean.avatar[2], trainingCampView.icon3)
        // The participant count is formatted by amountConversion before the suffix is appended.
        trainingCampView.joinPeople.text =
            NumberUtils.amountConversion(bindBean.playVolume) + "人已参加"
        // 点击训练营
        val wxUtil = WXUtil(this@FiftyToneReviewActivity)
        trainingCampView.setOnClickListener {
            // An empty url opens the official account through WXUtil; any other url opens the web
            // view with the title, url and button text.
            if (bindBean.url == "") {
                // 去公众号
                lifecycleScope.launch { wxUtil.jump2WX(this@FiftyToneReviewActivity) }
            } else {
                // 去web
                val intent = Intent(this@FiftyToneReviewActivity, WebViewActivity::class.java)
                intent.putExtra("title", bindBean.title)
                intent.putExtra("url", bindBean.url)
                intent.putExtra("buttonText", bindBean.copywritingToll)
                startActivity(intent)
            }
        }
    }

    private fun showPopUp(v: View) {
        // 使用layoutInflater加载自定义气泡布局
        val inflater = this@FiftyToneReviewActivity.layoutInflater
        val popupView = inflater.inflate(R.layout.custom_bubble_attach_popup, null)

        // 创建PopupWindow实例
        val popupWindow = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // 设置PopupWindow的焦点和点击外部消失
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        // Dismissal, by an outside touch or otherwise, stores "0", so later visits skip the
        // bubble.
        popupWindow.setOnDismissListener { sharedPreferencesHelper.put("FiftyToneReviewActivity", "0") }
        // 定位PopupWindow相对于目标视图
        val location = IntArray(2)
        v.getLocationOnScreen(location) // 获取目标视图的位置
        // The bubble's left edge is placed at the anchor's horizontal center, because NO_GRAVITY
        // treats x and y as the window's top-left corner.
        val x = location[0] + v.width / 2  // 使气泡居中
        // The view is measured by hand because it has not been laid out yet, so measuredHeight
        // would otherwise be 0.
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // Example: anchor top at 1000 px, bubble 120 px tall and 50.dp equal to 150 px gives y =
        // 730.
        val y = location[1] - popupView.measuredHeight - 50.dp  // 显示在目标视图上方

        // 显示PopupWindow
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, x, y)
    }
}
