/*
 * Builds a fixed 375×88dp bottom bar: a background image, four 38dp icons (avatar, record, write,
 * practice) with bold captions, and a hidden playback icon that shares the avatar's spot. Each
 * child is created and added in its own property initializer. Child order, and so drawing order,
 * therefore follows declaration order, with the background first. onMeasure ignores the parent's
 * specs, and onLayout places the icons at fixed dp offsets before anchoring each caption beneath
 * its icon.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.utils.GlideCircleWithBorder

class FiftyToneBottomBar constructor(context: Context,attrs:AttributeSet?=null,defStyleAttr:Int=0)
    : CustomLayout(context,attrs,defStyleAttr) {

    val bg = ImageView(context).apply {
        this.setImageResource(R.drawable.bg_leaning_tabbar)
        addView(this,getDp(375),getDp(88))
    }
    /**
     * Glide loads the avatar asynchronously, so it can appear after the first draw.
     */
    val mine = ImageView(context).apply {
        Glide.with(context).load(R.drawable.avatar_test)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .transform(GlideCircleWithBorder(context,2,R.color.fifty_tone_home_text_study.getColor())).into(this)
        addView(this,getDp(38),getDp(38))
    }
    val voice = ImageView(context).apply {
        this.setImageResource(R.drawable.icon_leaning_recording)
        addView(this,getDp(38),getDp(38))
    }
    /**
     * Not clickable and GONE until shown; it is added after the avatar and laid out at its
     * position, so once visible it draws over that icon.
     */
    val voicePlay = ImageView(context).apply {
        this.setImageResource(R.drawable.icon_leaning_playsound)
        this.setClickable(false)
        this.visibility = View.GONE
        addView(this,getDp(38),getDp(38))
    }
    val write = ImageView(context).apply {
        this.setImageResource(R.drawable.icon_leaning_write)
        addView(this,getDp(38),getDp(38))
    }
    val practice = ImageView(context).apply {
        this.setImageResource(R.drawable.icon_leaning_practice)
        addView(this,getDp(38),getDp(38))
    }

    val mineText = TextView(context).apply {
        // setTextSize(float) takes sp, so the captions follow the font scale rather than plain dp.
        this.setText("我的")
        this.setTextSize(12f)
        this.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        this.setTextColor(R.color.fifty_tone_home_text.getColor())
        addView(this,WRAP_CONTENT,WRAP_CONTENT)
    }
    val voiceText = TextView(context).apply {
        this.setText("录音")
        this.setTextSize(12f)
        this.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        this.setTextColor(R.color.fifty_tone_home_text.getColor())
        addView(this,WRAP_CONTENT,WRAP_CONTENT)
    }
    val writeText = TextView(context).apply {
        this.setText("书写")
        this.setTextSize(12f)
        this.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        this.setTextColor(R.color.fifty_tone_home_text.getColor())
        addView(this,WRAP_CONTENT,WRAP_CONTENT)
    }
    val practiceText = TextView(context).apply {
        this.setText("练习")
        this.setTextSize(12f)
        this.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        this.setTextColor(R.color.fifty_tone_home_text.getColor())
        addView(this,WRAP_CONTENT,WRAP_CONTENT)
    }


    /**
     * The super call still runs, but its result is overwritten with the fixed bar size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(getDp(375),getDp(88))
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure(this)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

        layout(bg,0,0)
        // The icons sit at x 48.5, 127.5, 211.5 and 295.5dp, each 12dp below the background's top.
        layout(mine,getDp(48.5),bg.top+getDp(12))
        layout(voicePlay,mine.left,mine.top)
        layout(voice,getDp(127.5),bg.top+getDp(12))
        layout(write,getDp(211.5),bg.top+getDp(12))
        layout(practice,getDp(295.5),bg.top+getDp(12))

        // Each caption reads its icon's bottom, so the icons above must be laid out first in this
        // pass.
        layout(mineText,mineText.inControlsCenter(mine),mine.bottom)
        layout(voiceText,voiceText.inControlsCenter(voice),voice.bottom)
        layout(writeText,writeText.inControlsCenter(write),write.bottom)
        layout(practiceText,practiceText.inControlsCenter(practice),practice.bottom)
    }
}
