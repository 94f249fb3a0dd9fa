/*
 * Builds a card with a banner image, a title row with a divider and an optional red text, and a
 * status badge. Below those sit three overlapping avatar icons with a participant count, and a
 * button made of a background view with a label on top. All children are created and added once,
 * at construction. onLayout chains their positions, with each call reading the bounds of views
 * laid out before it, so the order of those calls matters. Avatar images come from outside through
 * setIconImage, which loads them with Glide.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.utils.GlideCircleWithBorder

class TrainingCampView @JvmOverloads constructor(context:Context,attrs:AttributeSet?=null,defStyleAttr:Int=0):CustomLayout(context,attrs,defStyleAttr) {
    val picture = ImageView(context).also{
        addView(it,getDp(335),getDp(140))
    }

    val title = TextView(context).also {
        it.text = "零基础3天快速入营"
        it.textSize = 15f
        it.setTextColor(getColor(R.color.fifty_tone_home_text))
        addView(it,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT)
    }

    val line = View(context).also {
        it.setBackgroundColor(getColor(R.color.line_color))
        addView(it,getDp(1),getDp(15))
    }

    /**
     * Starts GONE with empty text; a caller must set both for it to show in the title row.
     */
    val copywritingToll = TextView(context).also {
        it.text = ""
        it.textSize = 14f
        it.visibility = GONE
        it.setTextColor(getColor(R.color.red))
        addView(it,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT)
    }

    val leftBg = View(context).also {
        it.background = getDrawable(R.drawable.trainig_camp_bg)
        addView(it,getDp(36),getDp(17))
    }

    val leftText = TextView(context).also {
        it.text = "开营中"
        it.textSize = 9f
        it.setTextColor(getColor(R.color.white))
        addView(it,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT)
    }

    val icon1 = ImageView(context).also {
        addView(it,getDp(18),getDp(18))
    }

    val icon2 = ImageView(context).also {
        addView(it,getDp(18),getDp(18))
    }

    val icon3 = ImageView(context).also {
        addView(it,getDp(18),getDp(18))
    }

    val joinPeople = TextView(context).also {
        it.text = "7.6w人已参加"
        it.textSize = 12f
        it.setTextColor(getColor(R.color.fifty_tone_home_text_gray1))
        addView(it,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT)
    }

    val buttonBg = View(context).also {
        it.background = getDrawable(R.drawable.button_radius_gradient1)
        addView(it,getDp(75),getDp(30))
    }

    val buttonText = TextView(context).also {
        it.text = "我要参加"
        it.textSize = 12f
        it.setTextColor(getColor(R.color.white))
        addView(it,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT)
    }

    init {
        background = getDrawable(R.drawable.web_bg_1)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Runs before super.onMeasure, so whatever it changes is in effect while the children are
        // measured.
        setCustomDensity()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(makeMeasureSpec(getDp(335), EXACTLY),
            makeMeasureSpec(getDp(215), EXACTLY))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Everything below is placed from the banner's bottom edge, so picture has to be laid out
        // first.
        picture.layout(horizontalCenterX(picture),0)
        title.layout(getDp(10),picture.bottom+getDp(10.5))
        // Uses title.right, which is only set after title.layout above; copywritingToll is then
        // chained to this divider.
        line.layout(title.right+getDp(11),line.inControlsVerticalCenter(title))
        copywritingToll.layout(line.right+getDp(11),copywritingToll.inControlsVerticalCenter(line))
        leftBg.layout(getDp(10),title.bottom+getDp(11.5))
        // The badge text is centered on leftBg, so leftBg's bounds must already be set.
        leftText.layout(leftText.inControlsCenter(leftBg),leftText.inControlsVerticalCenter(leftBg))
        icon1.layout(leftBg.right+getDp(9),icon1.inControlsVerticalCenter(leftBg))
        // Each avatar starts 10dp after the previous one but is 18dp wide, so neighbors overlap by
        // 8dp, and icon3, added last, is drawn on top.
        icon2.layout(icon1.left+getDp(10),icon2.inControlsVerticalCenter(icon1))
        icon3.layout(icon2.left+getDp(10),icon3.inControlsVerticalCenter(icon2))
        // icon3's right edge is icon1.left + 20dp + 18dp, so the count starts 43dp after icon1's
        // left edge.
        joinPeople.layout(icon3.right+getDp(5),joinPeople.inControlsVerticalCenter(icon3))
        buttonBg.layout(getDp(12),picture.bottom+getDp(31.5),true)
        // Centered on buttonBg, which is laid out on the line above.
        buttonText.layout(buttonText.inControlsCenter(buttonBg),buttonText.inControlsVerticalCenter(buttonBg))
    }

    /**
     * Glide ties the request to the icon view and crops the image to a circle. It then applies the
     * border transform with arguments 2 and #ffffff before setting the result into the view.
     */
    private fun loadIconImage(icon: ImageView,url:String){
        Glide.with(icon).load(url).apply(RequestOptions.bitmapTransform(CircleCrop())).
                transform(GlideCircleWithBorder(icon.context, 2, Color.parseColor("#ffffff")))
            .into(icon)
    }

    /**
     * The caller chooses which of icon1, icon2 or icon3 receives the image.
     */
    fun setIconImage(url1: String,view: ImageView){
        loadIconImage(view,url1)
    }
}
