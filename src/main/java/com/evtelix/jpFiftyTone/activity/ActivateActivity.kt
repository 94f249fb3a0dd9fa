/*
 * Runs an activation screen: it shows images passed in by the launching intent, lets the user
 * enter a code that is redeemed through HttpService before moving to MainActivity, and offers a
 * jump through WXUtil. onCreate must set up the view binding and the images extra before initData_
 * and initLister_ run. Back presses are intercepted and, depending on isXiaoMiOrOppo, open a
 * Compose BackPressDialog whose visibility is driven by the observable showBackDialog state. A
 * five-second countdown label turns into a back action once it finishes.
 */
package com.evtelix.jpFiftyTone.activity

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.bean.WanLiuBean
import com.evtelix.jpFiftyTone.databinding.ActivityActivateBinding
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.HttpService
import com.evtelix.jpFiftyTone.http.NetCode
import com.evtelix.jpFiftyTone.loadImg
import com.evtelix.jpFiftyTone.text_
import com.evtelix.jpFiftyTone.utils.WXUtil
import com.evtelix.jpFiftyTone.widgets.BackPressDialog
import kotlinx.coroutines.launch
import kotlin.random.Random

class ActivateActivity : BaseComposeActivity() {


    val mService: HttpService by lazy { HttpClient.getInstance().create() }
    lateinit var wxUtil: WXUtil

    /**
     * Has a private setter and is never changed in this class, so onBackPressed takes the dialog
     * branch.
     */
    var shouldAllowBackPress = false
        private set

    private val viewBinding: ActivityActivateBinding by lazy {
        ActivityActivateBinding.inflate(
            layoutInflater
        )
    }
    /**
     * Comma-separated image URLs taken from the "images" intent extra in onCreate and split in
     * initData_.
     */
    var images: String = ""
    /**
     * Index of the last retention message shown; null until getRandomWanLiu first runs, so the
     * first draw may be any of the four entries.
     */
    var lastIndex: Int? = null

    // 控制弹窗显示
    private var showBackDialog by mutableStateOf(false)



    //挽留数据
    val wanLiusContent = arrayListOf(
        WanLiuBean("朕的江山还没给你看呢", 1, 1, 1),
        WanLiuBean("手滑了?再给你一次机会!", 2, 2, 2),
        WanLiuBean("隐藏彩蛋即将揭晓，确定不留下来看看?", 3, 3, 3),
        WanLiuBean("离开前，别忘了领取你的专属福利!", 4, 4, 4),
    )

    /**
     * Stores the new index before using it, so the next call avoids it. For example, if lastIndex
     * is 2 and the draw gives 2, IndexGenerator draws again; a result of 0 returns the first
     * entry.
     */
    fun getRandomWanLiu(): WanLiuBean {
        lastIndex = IndexGenerator.getDifferentIndex(lastIndex)
        return wanLiusContent[lastIndex ?: 0]
    }

    fun getDifferentIndex(lastIndex: Int?): Int {
        val newIndex = Random.nextInt(0, 4)
        return if (lastIndex != null && newIndex == lastIndex) {
            // 递归调用，直到生成不同的数字
            getDifferentIndex(lastIndex)
        } else {
            newIndex
        }
    }

    /**
     * The upper bound 4 in nextInt matches the size of wanLiusContent; adding entries without
     * changing it leaves them unreachable.
     */
    object IndexGenerator {
        // 同步锁，确保多线程安全
        @Synchronized
        fun getDifferentIndex(lastIndex: Int?): Int {
            val newIndex = Random.nextInt(0, 4)
            return if (lastIndex != null && newIndex == lastIndex) {
                // 递归调用，直到生成不同的数字
                getDifferentIndex(lastIndex)
            } else {
                newIndex
            }
        }
    }

    fun layoutView(): View {
        return viewBinding.root
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        BarUtils.transparentStatusBar(this)
        setContentView(layoutView())
        // The extra is required: if it is missing, the non-null assertion throws and the activity
        // fails to start.
        images = intent.getStringExtra("images")!!
        wxUtil = WXUtil(this)
        initData_()
        initLister_()

        // 初始化 ComposeView 并设置弹窗内容
        val composeView = ComposeView(this)
        // This block runs again on each recomposition, for example when showBackDialog changes, so
        // getRandomWanLiu can supply a different second message every time the dialog appears.
        composeView.setContent {
            BackPressDialog(
                showDialog = showBackDialog,
                onDismiss = { showBackDialog = false },
                wanLiuList = arrayListOf(
                    WanLiuBean("等等，先别走", 0, 0, 0),
                    getRandomWanLiu()
                ),
                0,
                1,
                lifecycleScope,
                this
            )
        }
        viewBinding.root.addView(composeView) // 添加弹窗到布局顶层

        startCountdown()
        // isXiaoMiOrOppo always returns true, so this branch always hides the countdown label.
        if (isXiaoMiOrOppo()) {
            viewBinding.countdownTextView.visibility = View.GONE
        } else {
            viewBinding.countdownTextView.visibility = View.VISIBLE
        }
    }

    fun initData_() {
        // For "a,b,c", a goes into the main image and b and c are appended to the pics container
        // in order. An empty string still gives one empty element, which is passed to the main
        // image.
        val imagesList = images.split(",")
        imagesList.forEachIndexed { index, s ->
            if (index == 0) {
                viewBinding.image.loadImg(this@ActivateActivity, imagesList[0])
            } else {
                addImageToLayout(s)
            }
        }
    }

    fun initLister_() {
        viewBinding.shInputNickName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Only the button background changes here; the click handler below checks for empty
            // input on its own.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    viewBinding.jihuo.setBackgroundResource(R.drawable.bg_jh)
                } else {
                    viewBinding.jihuo.setBackgroundResource(R.drawable.bg_jh2)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        viewBinding.lingqu.setOnClickListener {
            lifecycleScope.launch {
                wxUtil.jump2WX(this@ActivateActivity)
            }
        }

        // Blank input sends no request. Otherwise the trimmed code is redeemed, and only a code of
        // 200 leads to MainActivity and closes this screen. Both outcomes show the server's
        // message.
        viewBinding.jihuo.setOnClickListener {
            val result = viewBinding.shInputNickName.text_()
            if (!TextUtils.isEmpty(result)) {
                lifecycleScope.launch {
                    val response = mService.exchangeCode(result.trim())
                    if (response.code == NetCode.RESP_SUCCESS) {
                        ToastUtils.showShort(response.msg)
                        startActivity(
                            Intent(
                                this@ActivateActivity,
                                MainActivity::class.java
                            )
                        )
                        finish()
                    } else {
                        ToastUtils.showShort(response.msg)
                    }
                }
            }
        }
    }

    private fun startCountdown() {

        val countdownTime: Long = 5000
        val interval: Long = 1000

        object : CountDownTimer(countdownTime, interval) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division rounds down, so a tick at 4999 ms shows "4s".
                val secondsRemaining = millisUntilFinished / 1000
                viewBinding.countdownTextView.text = "${secondsRemaining}s后可返回首页"
            }

            override fun onFinish() {
                viewBinding.countdownTextView.text = "返回首页"
                viewBinding.countdownTextView.setOnClickListener {
                    if (!isXiaoMiOrOppo()) onBackPressed()
                }
            }
        }.start()
    }

    /**
     * The item is inflated with the pics container as parent for its layout params, but it is not
     * attached until the explicit addView call.
     */
    private fun addImageToLayout(imageUrl: String) {
        // 加载图片条目布局并设置图片
        val imageLayout =
            LayoutInflater.from(this).inflate(R.layout.item_pic_list, viewBinding.pics, false)
        imageLayout.findViewById<ImageView>(R.id.iv_image).apply {
            loadImg(this@ActivateActivity, imageUrl)
        }
        // 将图片布局添加到容器中
        viewBinding.pics.addView(imageLayout)
    }

    /**
     * When back is not allowed, setting showBackDialog to true makes the ComposeView recompose and
     * show the dialog. isXiaoMiOrOppo also gates the countdown label's click handler.
     */
    override fun onBackPressed() {
        if (shouldAllowBackPress) {
            super.onBackPressed()
        } else {
            if (!isXiaoMiOrOppo()) showBackDialog = true
        }
    }

    private fun goMain() {
        startActivity(Intent(this@ActivateActivity, MainActivity::class.java))
        finish()
    }

    fun isXiaoMiOrOppo() = true
}
