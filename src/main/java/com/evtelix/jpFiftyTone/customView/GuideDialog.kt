package com.evtelix.jpFiftyTone.customView

import android.app.Dialog
import android.content.Context
import android.widget.ImageView
import com.evtelix.jpFiftyTone.R

/**
 * The steps for claiming through WeChat, shown as one picture; a tap on it closes the dialog.
 */
class GuideDialog(context: Context) : Dialog(context) {
    init {
        setContentView(ImageView(context).apply {
            setImageResource(R.drawable.pic_guide)
            adjustViewBounds = true
            setOnClickListener { dismiss() }
        })
    }
}
