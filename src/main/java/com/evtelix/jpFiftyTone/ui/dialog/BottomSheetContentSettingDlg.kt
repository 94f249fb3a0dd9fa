/*
 * Shows a partial-shadow popup with three toggle texts, each backed by a Boolean LiveData, plus an
 * iconRes LiveData that encodes the state of the first two. In onCreate each click inverts its
 * flag through postValue. An observer then restyles that text: a black drawable with white text
 * when on, and no background with gray text when off. The cn and en observers also call
 * updateIcon, which maps the pair to one of four icon resources, while the up flag only restyles
 * its own text. Callers read the public LiveData fields to react to the choices.
 */
package com.evtelix.jpFiftyTone.ui.dialog

import android.content.Context
import android.widget.TextView

import androidx.lifecycle.MutableLiveData

import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.dp
import com.lxj.xpopup.impl.PartShadowPopupView

class BottomSheetContentSettingDlg(private val mContext: Context) :
    PartShadowPopupView(mContext) {
    override fun onCreate() {
        cnTextView = findViewById(R.id.cnTextView)
        enTextView = findViewById(R.id.enTextView)
        upTextView = findViewById(R.id.upTextView)

        cnTextView.setOnClickListener {
            // postValue delivers the new value later on the main thread, so the observer, not this
            // listener, updates the view. The `!!` relies on the flag having an initial value.
            cnIsSelect.postValue(!cnIsSelect.value!!)
        }
        // The popup is the lifecycle owner, and LiveData sends the current value to an observer
        // once the owner is active. That applies the default styles without a click.
        cnIsSelect.observe(this) {
            if (it) {
                cnTextView.background = context.getDrawable(R.drawable.button_bg_black)
                cnTextView.setTextColor(context.getColor(R.color.white))
            } else {
                cnTextView.background = null
                cnTextView.setTextColor(context.getColor(R.color.text_gray))
            }
            updateIcon()
        }

        enTextView.setOnClickListener {
            enIsSelect.postValue(!enIsSelect.value!!)
        }
        enIsSelect.observe(this) {
            if (it) {
                enTextView.background = context.getDrawable(R.drawable.button_bg_black)
                enTextView.setTextColor(context.getColor(R.color.white))
            } else {
                enTextView.background = null
                enTextView.setTextColor(context.getColor(R.color.text_gray))
            }
            updateIcon()
        }

        upTextView.setOnClickListener {
            upIsSelect.postValue(!upIsSelect.value!!)
        }
        // Unlike the other two observers, this one does not call updateIcon, so the up flag never
        // changes iconRes.
        upIsSelect.observe(this) {
            if (it) {
                upTextView.background = context.getDrawable(R.drawable.button_bg_black)
                upTextView.setTextColor(context.getColor(R.color.white))
            } else {
                upTextView.background = null
                upTextView.setTextColor(context.getColor(R.color.text_gray))
            }
        }
    }

    /**
     * Defaults are cn off, and en and up on.
     */
    val cnIsSelect = MutableLiveData(false)
    val enIsSelect = MutableLiveData(true)
    val upIsSelect = MutableLiveData(true)

    /**
     * Reads both flags' current values, so it must run after they are set; the observers call it
     * once postValue has delivered. The four branches cover every cn/en pair. For example, the
     * defaults cn=false and en=true give display1, and turning cn on as well gives display3.
     */
    fun updateIcon() {
        val cn = cnIsSelect.value!!
        val en = enIsSelect.value!!
        when {
            !cn && en -> {
                iconRes.postValue(R.mipmap.ic_jingting_display1)
            }
            cn && !en -> {
                iconRes.postValue(R.mipmap.ic_jingting_display2)

            }
            cn && en -> {
                iconRes.postValue(R.mipmap.ic_jingting_display3)

            }
            !cn && !en -> {
                iconRes.postValue(R.mipmap.ic_jingting_display4)
            }
        }
    }

    private lateinit var cnTextView: TextView
    private lateinit var enTextView: TextView
    private lateinit var upTextView: TextView

    override fun getMaxHeight(): Int = 122.dp

    override fun getImplLayoutId(): Int = R.layout.dlg_bottomsheetplay

    /**
     * Seeded with display1, the icon updateIcon picks for the defaults. postValue sets it
     * asynchronously, so value can be null right after construction.
     */
    val iconRes = MutableLiveData<Int>().apply {
        postValue(R.mipmap.ic_jingting_display1)
    }
}
