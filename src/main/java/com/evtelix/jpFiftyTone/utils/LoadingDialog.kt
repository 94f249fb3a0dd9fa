/*
 * Progress dialog that swaps in its own layout when shown, filling in the stored message and the
 * app name as title. Text set beforehand is kept and applied at show time, and refreshTxt changes
 * it while the dialog is visible.
 */
package com.evtelix.jpFiftyTone.utils

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.widget.TextView
import com.evtelix.jpFiftyTone.R

class LoadingDialog(val mContext: Context, mCancelable: Boolean = true) :
    ProgressDialog(mContext, R.style.loading_dialog) {

    private var mMessage = ""

    init {
        setCancelable(mCancelable)
        setCanceledOnTouchOutside(mCancelable)
    }

    fun setMessage(msg: String): LoadingDialog {
        this.mMessage = msg
        return this
    }

    /**
     * Only stores the text, so it appears on the next show rather than in a dialog already on
     * screen.
     */
    override fun setMessage(msg: CharSequence) {
        this.mMessage = msg.toString()
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun show() {
        if (mContext is Activity && !mContext.isFinishing && !isShowing) {
            try {
                super.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The layout is set after super.show, replacing the default progress content.
            setContentView(R.layout.dialog_loading)
            findViewById<TextView>(R.id.dialog_msg).text = mMessage
            findViewById<TextView>(R.id.dialog_title).text = context.getString(R.string.app_name)
        }
    }

    fun refreshTxt(msg: String){
        findViewById<TextView>(R.id.dialog_msg).text = msg
    }
}
