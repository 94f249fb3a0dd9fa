/*
 * Shows a PersonalDialogView as a dialog's content, with the decor view's background set to the
 * transparent color resource. The view is created together with the dialog, so it already exists
 * when onCreate installs it. The nested view holds a single 335x95 dp background child.
 */
package com.evtelix.jpFiftyTone.customView

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View

import androidx.core.content.res.ResourcesCompat

import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

class PersonalDialog(context: Context): Dialog(context) {
    val view = PersonalDialogView(context)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window exists once the dialog is created, hence the !!. The color is resolved
        // against a fresh theme from the context's resources.
        window!!.decorView.setBackgroundColor(
                ResourcesCompat.getColor(context.resources,R.color.transparent,context.resources.newTheme()))
        setContentView(view)
    }

    @SuppressLint("ViewConstructor")
    class PersonalDialogView(context: Context, attrs: AttributeSet? = null, defStyle:Int = 0) : CustomLayout(context, attrs, defStyle) {
        /**
         * This is the only child, sized 335x95 dp when it is added.
         */
        val bg = View(context).apply {
            background = getDrawable(R.drawable.bg_view)
            addView(this,getDp(335),getDp(95))
        }

        override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            forEachAutoMeasure(this)
        }

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

        }

    }
}
