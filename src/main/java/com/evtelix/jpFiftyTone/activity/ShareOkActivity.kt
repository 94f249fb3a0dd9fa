/*
 * Shows a completion certificate from three required string extras: "paixing" is the rank number
 * inserted into the congratulation line, "uname" is the name shown, and "dataTime" is the date
 * text. The back arrow closes the screen. The share icon passes the toolbar and the certificate
 * root view to ShareTestPresenter, which is created lazily.
 */
package com.evtelix.jpFiftyTone.activity

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.BarUtils
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.mvp.ShareTestPresenter

class ShareOkActivity : BaseActivity() {
    private lateinit var paixing: String
    private lateinit var uname: String
    private lateinit var dataTime: String
    private lateinit var tvTime: TextView
    private lateinit var tvusername: TextView
    private lateinit var tvZhengshu: TextView
    private lateinit var tvPaiming: TextView

    /**
     * Created on the first share tap, after onCreate has assigned both views it needs.
     */
    private val mPresenter by lazy { ShareTestPresenter(this,pageTopView,pageRootView) }

    private lateinit var pageRootView: View
    private lateinit var pageTopView: View
    private lateinit var ivShare: ImageView
    private lateinit var llToobarBack: LinearLayout
    private lateinit var toolbarTitle: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.transparentStatusBar(this)
        // The extras are read before setContentView, so a missing one fails through !! before any
        // layout is inflated.
        paixing = intent.getStringExtra("paixing")!!
        uname = intent.getStringExtra("uname")!!
        dataTime = intent.getStringExtra("dataTime")!!
        setContentView(R.layout.activity_jieye_share_ok)
        pageRootView = findViewById(R.id.fg_share_ok)
        pageTopView = findViewById(R.id.esb_topicinfo_toolbar)
        ivShare = findViewById(R.id.ivShare)
        tvTime = findViewById(R.id.tvTime)
        tvusername = findViewById(R.id.tvusername)
        tvZhengshu = findViewById(R.id.tvZhengshu)
        tvZhengshu.text = Html.fromHtml("通过冲鸭日语APP的“<font color='#10CB7D'>50音考试</font>”特发此证")
        tvPaiming = findViewById(R.id.tvPaiming)
        // paixing is placed into the HTML string as is, so it is parsed as markup together with
        // the font tag that colours it.
        tvPaiming.text = Html.fromHtml("恭喜成为结业考试第 <font color='#10CB7D'>${paixing}</font> 位毕业生🎉")
        llToobarBack = findViewById(R.id.llToobarBack)
        toolbarTitle = findViewById(R.id.toolbar_title)
        toolbarTitle.text = ""
        tvusername.text = uname
        tvTime.text = dataTime
        ivShare.visibility = View.VISIBLE
        llToobarBack.setOnClickListener { finish() }
        ivShare.setOnClickListener { mPresenter.doShare() }

    }

}
