/*
 * Shows a dialog for editing a name, whose content is the nested EditTextDialogView. onCreate
 * makes the window background transparent so the view's own rounded drawable gives the dialog its
 * visible shape. It then copies every text change into string and makes the cancel button dismiss
 * the dialog. The nested view creates a title, a text field and two buttons in code, reports a
 * fixed 290 × 187 dp size and stacks them top to bottom, each placed relative to the one above.
 */
package com.evtelix.jpFiftyTone.customView

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

class EditTextDialog(context: Context):Dialog(context) {
    /**
     * Created together with the dialog, so its child views already exist before the dialog is
     * first shown.
     */
    val view = EditTextDialogView(context)
    /**
     * Holds the field's text after each edit; it stays empty until the user types.
     */
    var string = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window!!.decorView.setBackgroundColor(ResourcesCompat.getColor(context.resources, R.color.transparent, context.resources.newTheme()))
        setContentView(view)
        view.editText.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit

            override fun afterTextChanged(p0: Editable?) {
                string = p0.toString()
            }
        })
        view.cancel.setOnClickListener {
            dismiss()
        }
    }

    class EditTextDialogView constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr:Int = 0
    ):CustomLayout(context, attrs, defStyleAttr){
        /**
         * Kotlin runs init blocks and property initializers in source order, so the background is
         * set before the children below are created and added.
         */
        init {
            background = getDrawable(R.drawable.dialog_shape)
        }

        val title = TextView(context).also {
            it.text = "修改昵称"
            it.textSize = 13f
            it.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            it.setTextColor(getColor(R.color.fifty_tone_home_text))
            addView(it, WRAP_CONTENT, WRAP_CONTENT)
        }

        val editText = EditText(context).also {
            it.background = getDrawable(R.drawable.bg_edittext_normal)
            it.setPadding(getDp(10), getDp(10), getDp(10), getDp(10))
            it.hint = "请输入昵称"
            it.textSize = 12f
            addView(it, getDp(242), WRAP_CONTENT)
        }
        val cancel = Button(context).also {
            it.text = "取消"
            it.textSize = 12f
            it.setTextColor(getColor(R.color.button_gray))
            it.background = getDrawable(R.drawable.login_button_gray)
            addView(it, getDp(110), getDp(36))
        }

        val confirm = Button(context).also {
            it.text = "确认"
            it.textSize = 12f
            it.setTextColor(getColor(R.color.white))
            it.background = getDrawable(R.drawable.button_radius_gradient1)
            addView(it, getDp(110), getDp(36))
        }

        override fun onMeasureChildren(parentWidthMeasureSpec: Int, parentHeightMeasureSpec: Int) {
            //获取子布局的宽高
            forEachAutoMeasure(this)
        }
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            //设置宽高
            setMeasuredDimension(getDp(290), getDp(187))
        }

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            //设置各部分子布局的位置
            layout(title, horizontalCenterX(this, title), getDp(23))
            layout(editText, horizontalCenterX(this, editText), title.bottom + getDp(17))
            // Both buttons share one top edge, 20 dp under the field; their x values differ only
            // in the last percentageCenter argument, 1 for cancel and 2 for confirm.
            layout(cancel, percentageCenter(cancel, measuredWidth, 2, 1), editText.bottom + getDp(20))
            layout(confirm, percentageCenter(confirm, measuredWidth, 2, 2), editText.bottom + getDp(20))
        }

    }
}
