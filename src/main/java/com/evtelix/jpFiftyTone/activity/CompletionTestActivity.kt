/*
 * Entry screen for the final kana test. It shows a toolbar with a title and a bold "排行榜" button;
 * back closes the screen, the image starts FiftyToneExamActivity, and the right button opens
 * WeeklyRankingActivity.
 */
package com.evtelix.jpFiftyTone.activity

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.BarUtils
import com.evtelix.jpFiftyTone.R

class  CompletionTestActivity : BaseActivity() {

    private lateinit var llToobarBack: LinearLayout
    private lateinit var ivGoTest: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var toolbarRight: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.transparentStatusBar(this)
        // The layout must be set before the findViewById calls below, otherwise they find no views
        // and the lateinit fields cannot be filled.
        setContentView(R.layout.activity_completion_test)

        llToobarBack = findViewById(R.id.llToobarBack)
        ivGoTest = findViewById(R.id.ivGoTest)
        toolbarTitle = findViewById(R.id.toolbar_title)
        toolbarRight = findViewById(R.id.toolbar_right)

        // 设置标题文本
        toolbarTitle.text = "五十音结业测试"
        // 排行榜按钮
        toolbarRight.visibility = View.VISIBLE

        toolbarRight.typeface = Typeface.DEFAULT_BOLD
        toolbarRight.text = "排行榜"

        llToobarBack.setOnClickListener {
            finish()
        }

        ivGoTest.setOnClickListener {
            // This screen is not finished here, so leaving the exam returns the user to it.
            startActivity(Intent(this, FiftyToneExamActivity::class.java))
        }

        toolbarRight.setOnClickListener {
            // The ranking screen is started without extras.
            startActivity(Intent(this, WeeklyRankingActivity::class.java))
        }
    }
}
