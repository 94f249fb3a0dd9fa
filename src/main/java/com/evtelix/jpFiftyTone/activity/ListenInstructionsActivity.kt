/*
 * Shows the listening-instructions screen under a transparent status bar. It sets the toolbar
 * title and makes the start of the layout's tip text bold. The views are bound in onCreate before
 * initListener runs, because the back handler uses the lateinit field llToobarBack.
 */
package com.evtelix.jpFiftyTone.activity

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.graphics.Typeface
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.BarUtils
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.click

class ListenInstructionsActivity : BaseActivity() {


    lateinit var tvTitleTip: TextView
    lateinit var llToobarBack: LinearLayout
    lateinit var toolbar_title: TextView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.transparentStatusBar(this);
        setContentView(R.layout.activity_listen_instructions)

        llToobarBack = findViewById(R.id.llToobarBack)
        toolbar_title = findViewById(R.id.toolbar_title)
        toolbar_title.text = "精听说明"
        tvTitleTip = findViewById(R.id.tvTitleTip)
        val text:String = tvTitleTip.getText().toString()
        // Bold the leading heading of the tip text
        val builderStart = 7
        val headSpan = SpannableString(text)
        headSpan.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                builderStart,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        tvTitleTip.text = headSpan;

        initListener()
    }

    fun initListener() {
        llToobarBack.click { finish() }
    }
}
