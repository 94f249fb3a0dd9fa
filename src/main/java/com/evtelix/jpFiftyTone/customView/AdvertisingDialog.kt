/*
 * Shows a dialog whose content is a 320dp-wide custom layout with an image above a close icon. The
 * dialog creates the view, makes the window background transparent, sets the view as content and
 * wires the icon to dismiss. No image is set here, so callers fill `view.imageView` and reveal
 * `view.quit` themselves.
 */
package com.evtelix.jpFiftyTone.customView

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

class AdvertisingDialog(context: Context) : Dialog(context){
    val view = AdvertisingDialogView(context)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clears the window background so only the content view is drawn.
        window!!.decorView.setBackgroundColor(ResourcesCompat.getColor(context.resources,R.color.transparent,context.resources.newTheme()))
        setContentView(view)
        view.quit.setOnClickListener { dismiss() }
    }

    class AdvertisingDialogView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) : CustomLayout(context, attrs, defStyleAttr) {
        val imageView = ImageView(context).apply {
            addView(this,getDp(320),ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        val quit = ImageView(context).apply {
            // The icon starts hidden and nothing here shows it, so a caller must set it visible.
            visibility = View.GONE
            setImageResource(R.drawable.icon_practice_close)
            addView(this,getDp(37),getDp(37))
        }
        override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            forEachAutoMeasure()
        }
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            // Height adds the image, the icon and a 20dp gap, the same gap onLayout puts between
            // them.
            setMeasuredDimension(getDp(320), imageView.measuredHeight + quit.measuredHeight+getDp(20))
        }

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            imageView.layout(horizontalCenterX(imageView),0)
            // The icon is placed 20dp below the image's bottom edge, centered horizontally.
            quit.layout(horizontalCenterX(quit),imageView.bottom+getDp(20))
        }
    }
}
