/*
 * Runs a paged exam. Questions come from a view model stored at application scope and are shown in
 * a ViewPager2, and the buttons turn pages with fake drags. Each page change updates the counter,
 * progress bar and description, starts audio on listening pages, and rewires the commit button.
 * Submitting shows a loading dialog and saves the answers. When the saved result arrives, the
 * screen opens a pass or fail page by score and finishes, while back opens a confirm dialog whose
 * cancel button closes the screen.
 */
package com.evtelix.jpFiftyTone.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.view.get
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.BarUtils
import com.evtelix.jpFiftyTone.AApplication
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.dp
import com.evtelix.jpFiftyTone.customView.FiftyToneExamDialog
import com.evtelix.jpFiftyTone.ui.FiftyToneExamView
import com.evtelix.jpFiftyTone.ui.ListenView
import com.evtelix.jpFiftyTone.utils.LoadingDialog
import com.evtelix.jpFiftyTone.viewModel.FiftyToneExamViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FiftyToneExamActivity : BaseActivity() {

    val view by lazy { FiftyToneExamView(this) }
    val mLoadingDialog by lazy {
        LoadingDialog(this).apply { setMessage(mContext.getString(R.string.str_loading)) }
    }
    val dialog by lazy { FiftyToneExamDialog(this) }
    /**
     * The provider uses the application as its store owner, so this view model and its LiveData
     * outlive the activity and are shared across visits.
     */
    val viewModel: FiftyToneExamViewModel by lazy {
        ViewModelProvider(application as AApplication).get(FiftyToneExamViewModel::class.java)
    }
    /**
     * Drag distance of 200dp. A negative fakeDragBy moves to the next page and a positive one to
     * the previous page.
     */
    val sw by lazy { (200.dp).toFloat() }
    /**
     * Last selected page, compared with the new position to tell whether paging went back or
     * forward.
     */
    var currentPosition = 0
    var size = 0
    /**
     * Stays false until the user submits, so a result already held by the shared LiveData and
     * replayed on observe is ignored.
     */
    private var answerSubmitted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //透明状态栏
        BarUtils.transparentStatusBar(this)
        setContentView(view)

        // Besides filling the adapter, this sets size, which the down button and hideDouble depend
        // on.
        viewModel.questionList.observe(this) {
            view.viewPagerAdapter.bindData(it)
            view.progressBar.max = it.size
            size = it.size
        }
        viewModel.getExamQuestion()

        view.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                try {
                    // The ViewPager2's first child is its internal RecyclerView. Child 0 is taken
                    // when moving back or staying and child 1 when moving forward. A ListenView
                    // found there starts its player. A failed cast or a missing child lands in the
                    // catch, and currentPosition is then left unchanged.
                    if (position <= currentPosition) {
                        val rv = view.viewPager.getChildAt(0) as ViewGroup
                        val vg = rv[0] as ViewGroup
                        val view = vg.getChildAt(0)
                        if (view is ListenView) {
                            view.audioPlayView.exoPlayer.play()
                        }
                    } else {
                        val rv = view.viewPager.getChildAt(0) as ViewGroup
                        val vg = rv[1] as ViewGroup
                        val view = vg.getChildAt(0)
                        if (view is ListenView) {
                            view.audioPlayView.exoPlayer.play()
                        }
                    }
                    currentPosition = position
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // For position 4 of 30 questions this shows "5/30" and sets the progress to 5.
                view.num.text = "${position + 1}/${view.progressBar.max}"
                view.progressBar.progress = position + 1
                view.text2.text = view.viewPagerAdapter.getDescribe(position)
                // On page index 20 the animator runs once, because index goes from 0 to 1 and
                // later visits skip it. The 1500 ms wait runs on the IO dispatcher, and deleteMove
                // then runs back on the main thread.
                if (position == 20) {
                    lifecycleScope.launch {
                        // 动画只触发一次
                        if (view.examAnimator.index == 0) {
                            view.examAnimator.index += 1
                            view.examAnimator.startMove()
                            //移动完毕开启线程延时关闭动画
                            withContext(Dispatchers.IO) {
                                Thread.sleep(1500)
                                withContext(Dispatchers.Main) {
                                    view.examAnimator.deleteMove()
                                }
                            }
                        }
                    }
                }
                // On the first page commit acts as "next" and the double view is hidden. On other
                // pages commit submits, and hideDouble is true only on the last page, for example
                // position 29 when size is 30.
                if (position == 0) {
                    view.commit.text = "下一题"
                    view.commit.setOnClickListener {
                        // 是否超过最大距离
                        if (view.viewPager.currentItem < view.viewPager.childCount) {
                            view.viewPager.beginFakeDrag()
                            view.viewPager.fakeDragBy(-(sw))
                            view.viewPager.endFakeDrag()
                        }
                    }
                    view.hideDouble(true)
                } else {
                    view.hideDouble(position == (size - 1))
                    view.commit.text = "查看答题详情"
                    view.commit.setOnClickListener {
                        mLoadingDialog.show()
                        // Set before saveAnswer so the result that follows passes the observer's
                        // guard.
                        answerSubmitted = true
                        viewModel.saveAnswer(view.viewPagerAdapter.getAnswer())
                    }
                }
            }
        })

        view.back.setOnClickListener {
            onBackPressed()
        }

        view.up.setOnClickListener {
            // Moves back one page only when not already on the first.
            if (view.viewPager.currentItem > 0) {
                view.viewPager.beginFakeDrag()
                view.viewPager.fakeDragBy(sw)
                view.viewPager.endFakeDrag()
            }
        }

        view.down.setOnClickListener {
            // 是否超过最大距离
            if (view.viewPager.currentItem < size) {
                view.viewPager.beginFakeDrag()
                view.viewPager.fakeDragBy(-(sw))
                view.viewPager.endFakeDrag()
            }
        }

        // A score of 80 or more opens the pass page and 79 or less opens the fail page, each
        // receiving the result as "testResultBean". finish() keeps the exam out of the back stack.
        viewModel.saveAnswerTestResp.observe(this, {
            // Only a result saved from this screen leads on to the result page.
            if (!answerSubmitted) return@observe
            mLoadingDialog.dismiss()
            // 及格
            if (it.score >= 80) {
                Intent(this, JieYeOkActivity::class.java).also { intent ->
                    intent.putExtra("testResultBean", it)
                    startActivity(intent)
                }
            } else {
                Intent(this, JieYeFailActivity::class.java).also { intent ->
                    intent.putExtra("testResultBean", it)
                    startActivity(intent)
                }
            }
            finish()
        })

        dialog.view.cancel.setOnClickListener {
            dialog.dismiss()
            finish()
        }
    }

    /**
     * Back never leaves directly. It only shows the dialog, and leaving happens through the
     * dialog's cancel button.
     */
    override fun onBackPressed() {
        dialog.show()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // 判断手指点下时，是否在输入框
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            val currentFocus = currentFocus
            if (currentFocus is EditText) {
                // 是输入框时，清除焦点
                currentFocus.clearFocus()
                // 隐藏键盘
                val inputMethodManager = baseContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(currentFocus.windowToken, 0)
            }
        }
        // 分发事件
        return super.dispatchTouchEvent(ev)
    }
}
