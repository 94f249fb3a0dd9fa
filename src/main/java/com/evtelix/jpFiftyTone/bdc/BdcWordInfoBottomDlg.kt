/*
 * Shows one word's details in a bottom popup: onCreate fills the views of bdc_wordinfo_dlg from
 * the bean given at construction, and the back icon dismisses it.
 */
package com.evtelix.jpFiftyTone.bdc

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.http.bean.BookWorsListBean
import com.lxj.xpopup.core.BottomPopupView

/**
 * The current word's card on the memorising screen: word, reading, part of speech, meaning and
 * the example sentence when there is one.
 */
class BdcWordInfoBottomDlg(mContext: Context, val mBookWorsListBean: BookWorsListBean?) : BottomPopupView(mContext) {

    override fun getImplLayoutId(): Int = R.layout.bdc_wordinfo_dlg

    override fun onCreate() {
        findViewById<View>(R.id.ivback).setOnClickListener { dismiss() }
        // With a null bean the back icon is already wired, so the popup can still be closed, but
        // the text views keep whatever the layout holds.
        val bean = mBookWorsListBean ?: return
        findViewById<TextView>(R.id.tv_word).text = bean.word
        findViewById<TextView>(R.id.tv_info).text = "${bean.pseudonym} ${bean.romaji}"
        findViewById<TextView>(R.id.tvpos).text = bean.wordtype
        findViewById<TextView>(R.id.tv_definition).text = bean.translate
        // The example block is hidden when sentences is null or empty, yet tv_sentences is set
        // either way.
        findViewById<View>(R.id.ll_liju).visibility = if (TextUtils.isEmpty(bean.sentences)) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tv_sentences).text = bean.sentences
    }
}
