/*
 * Builds a profile screen in code: a back icon, a title centred beside it and a vertical
 * LinearLayout of four PersonalItem rows. init fills each row's labels and appends it to
 * linearLayout, so the rows appear in creation order. Only the first row shows an image, loaded
 * through Glide with circle-crop and bordered-circle transforms. onLayout places the icon, then
 * the title, then the list.
 */
package com.evtelix.jpFiftyTone.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.customView.PersonalItem
import com.evtelix.jpFiftyTone.utils.GlideCircleWithBorder

//个人详情
class PersonalActivityView(context: Context, attrs: AttributeSet?=null, defStyleAttr:Int = 0): CustomLayout(context ,attrs,defStyleAttr){
    val exit:ImageView
    val title:TextView
    val linearLayout:LinearLayout

    val iconItem:PersonalItem
    val nickNameItem:PersonalItem
    val genderItem:PersonalItem
    val identityItem:PersonalItem

    init {
        exit = ImageView(context).apply {
            setImageResource(R.drawable.icon_back_black)
            addView(this, getDp(27),getDp(27))
        }

        title = TextView(context).apply {
            text="\u4e2a\u4eba\u8d44\u6599"
            textSize=18f
            setTextColor(getColor(R.color.black))
            addView(this,-2,-2)
        }

        // The label on addView is needed because the apply receiver is itself a ViewGroup; -1 and
        // -2 are MATCH_PARENT width and WRAP_CONTENT height.
        linearLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            this@PersonalActivityView.addView(this,-1,-2)
        }

        iconItem = PersonalItem(context).apply {
            content.text="\u5934\u50cf"
            image.apply {
                // Glide.with(this) binds the request to this ImageView. The row's right text is
                // set to GONE so it takes no space beside the image.
                Glide.with(this)
                    .load(R.drawable.avatar_test)
                    .apply(
                        RequestOptions
                            .bitmapTransform(CircleCrop())
                    )
                    .transform(GlideCircleWithBorder(context,2,Color.parseColor("#ffffff")))
                    .into(this)
                visibility= View.VISIBLE
            }
            rightText.visibility = View.GONE

            linearLayout.addView(this,-2,-2)
        }

        nickNameItem = PersonalItem(context).apply {
            content.text="\u6635\u79f0"
            rightText.text="Sample Nick"
            linearLayout.addView(this,-2,-2)
        }

        genderItem = PersonalItem(context).apply {
            content.text="\u6027\u522b"
            rightText.text="\u9009\u586b"
            rightText.setTextColor(getColor(R.color.fifty_tone_home_text_gray))
            linearLayout.addView(this,-2,-2)
        }

        identityItem = PersonalItem(context).apply {
            content.text="\u8eab\u4efd"
            rightText.text="\u4e0a\u73ed\u65cf"
            linearLayout.addView(this,-2,-2)
        }


    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure(this)
    }

    /**
     * exit is laid out before title because title is centred on it vertically, and linearLayout
     * sits getDp(20) below title's bottom, so these three calls must keep this order.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        exit.layout(getDp(10),getDp(10))
        title.layout(horizontalCenterX(this,title),inControlsVerticalCenter(title,exit))
        linearLayout.layout(horizontalCenterX(this,linearLayout),title.bottom + getDp(20))
    }
}
