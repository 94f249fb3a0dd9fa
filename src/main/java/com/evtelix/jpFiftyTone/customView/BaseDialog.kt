/*
 * An account-deletion confirmation dialog. It shows a title, a warning that deleted services, data
 * and private information cannot be restored, and Cancel and Confirm buttons. BaseDialog hosts a
 * BaseDialogView, clears the window background so the view's own rounded background shows, and
 * makes Cancel dismiss the dialog. Confirm gets no handler here, and callers reach it through
 * view.
 */
package com.evtelix.jpFiftyTone.customView

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.Button
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

class BaseDialog(context: Context) : Dialog(context) {

    /**
     * Created with the dialog, before onCreate runs, so its buttons can be configured right after
     * construction.
     */
    val view = BaseDialogView(context)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A transparent decor view leaves only dialog_bg's shape visible around the content.
        window!!.decorView.setBackgroundColor(ResourcesCompat.getColor(context.resources, R.color.transparent, context.resources.newTheme()))
        setContentView(view)
        view.cancel.setOnClickListener { dismiss() }
    }


    class BaseDialogView @JvmOverloads constructor(context: Context,attr: AttributeSet?=null,def:Int=0): CustomLayout(context,attr,def){


        val title = TextView(context).apply {
            text = "注销提示⚠️"
            textSize = 12f
            setTextColor(getColor(R.color.fifty_tone_home_text))
            addView(this,-2,-2)
        }


        val content = TextView(context).apply {
            text = "账号注销仅支持本人操作，账号一旦成功注销后，其下所有的服务、数据及隐私信息将会被删除且不支持恢复，请您谨慎操作"
            // With the 22dp left inset, the text stays within 264dp of the 290dp-wide card.
            maxWidth = 242.dp
            textSize = 12f
            setTextColor(getColor(R.color.fifty_tone_home_text))
            addView(this,-2,-2)
        }


        val cancel = Button(context).apply {
            text = "取消"
            textSize = 12f
            setTextColor(getColor(R.color.button_gray))
            setBackground(getDrawable(R.drawable.login_button_gray))
            addView(this,110.dp,36.dp)
        }

        val confirm = Button(context).apply {
            text = "确认"
            textSize = 12f
            setTextColor(getColor(R.color.white))
            setBackground(getDrawable(R.drawable.logout_dialog_button_bg_red))
            addView(this,110.dp,36.dp)
        }

        init {
            setBackground(getDrawable(R.drawable.dialog_bg))
        }




        override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            forEachAutoMeasure()
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            // Stacked child heights plus 80dp of spacing: 23dp above the title and gaps of 17dp
            // and 22dp between rows leave 18dp below the buttons.
            val height = title.measuredHeight+content.measuredHeight+confirm.measuredHeight+ 80.dp
            // Width is fixed at 290dp whatever the parent offers.
            setMeasuredDimension(290.dp,height)
        }

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            title.layout(22.dp,23.dp)
            content.layout(22.dp,title.bottom + 17.dp)
            // Both buttons share one top, so they form a single row. They differ only in the last
            // argument passed to percentageCenter.
            cancel.layout(percentageCenter(cancel,measuredWidth,2,1),content.bottom+22.dp)
            confirm.layout(percentageCenter(confirm,measuredWidth,2,2),content.bottom+22.dp)
        }

    }

}
