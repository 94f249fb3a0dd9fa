/*
 * Builds a fixed study page with two gray labels side by side and a FiftyToneCardView under each.
 * Below them is a vertical LinearLayout holding four FiftyToneStudyMainIconTitle sections: a
 * MyJzvdStd, an origin text, a word row with a play icon, and a second MyJzvdStd. All children,
 * texts, sizes and margins are set once in init, and nothing here changes them later. onMeasure
 * does not read the column's height. Instead it adds up each piece's height together with the same
 * dp gaps used as margins in init and as offsets in onLayout, so those numbers must be changed
 * together.
 */
package com.evtelix.jpFiftyTone.customView

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

class FiftyToneStudyMainRecyclerView(context: Context, attrs:AttributeSet? = null, defStyleAttr:Int = 0): CustomLayout(context,attrs,defStyleAttr) {
    val textLeft = TextView(context)
    val textRight = TextView(context)
    val leftCard=FiftyToneCardView(context)
    val rightCard=FiftyToneCardView(context)
    val linearLayout=LinearLayout(context)
    val title1:FiftyToneStudyMainIconTitle
    val videoView1: MyJzvdStd
    val title2:FiftyToneStudyMainIconTitle
    val content1:TextView
    val title3:FiftyToneStudyMainIconTitle
    val line=LinearLayout(context)
    val content2:TextView
    val voicePlay=ImageView(context)
    val title4:FiftyToneStudyMainIconTitle
    val videoView2: MyJzvdStd

    init {
        textLeft.text="平假名 [a]"
        textLeft.textSize=15f
        textLeft.setTextColor(getColor(R.color.fifty_tone_home_text_gray))
        addView(textLeft, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        textLeft.setFocusable(View.FOCUSABLE_AUTO)
        textLeft.isFocusableInTouchMode = true
        textLeft.requestFocus()

        textRight.text="片假名 [a]"
        textRight.textSize=15f
        textRight.setTextColor(getColor(R.color.fifty_tone_home_text_gray))
        addView(textRight, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

        addView(leftCard, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

        addView(rightCard, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        linearLayout.orientation= LinearLayout.VERTICAL
        // The column spans the width and is placed 5dp under the cards in onLayout.
        addView(linearLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        title1=FiftyToneStudyMainIconTitle(context)
        title1.setIcon(R.drawable.icon_leaning_video)
        title1.setTitle("单音讲解")
        // This 32.5dp top margin is repeated in onMeasure's height sum, and so are the other
        // sections' margins below.
        title1.layoutParams=LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { setMargins(13.dp,32.5.dp,0,0) }
        linearLayout.addView(title1)

        videoView1=MyJzvdStd(context)
        // Fixed at 334.5 x 188 dp, so this view adds 188dp to the page height.
        videoView1.layoutParams=LayoutParams(334.5.dp,188.dp).apply { setMargins(20.dp,9.5.dp,0,0) }
        linearLayout.addView(videoView1)

        title2=FiftyToneStudyMainIconTitle(context)
        title2.setIcon(R.drawable.icon_leaning_origin)
        title2.setTitle("文字起源")
        title2.layoutParams=LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { setMargins(13.dp,26.dp,0,0) }
        linearLayout.addView(title2)

        content1=TextView(context)
        // The text is tied to the same [a] sound named in textLeft and textRight; nothing in this
        // class updates it.
        content1.text="平假名「あ」的起源：汉字安的草书形式\n片假名「ア」是“阿”的耳朵旁"
        content1.textSize=15f
        content1.setTextColor(getColor(R.color.fifty_tone_home_text_gray1))
        content1.layoutParams= LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { setMargins(20.dp,11.dp,0,0) }
        linearLayout.addView(content1)

        title3=FiftyToneStudyMainIconTitle(context)
        title3.setIcon(R.drawable.icon_leaning_word)
        title3.setTitle("常见用语")
        title3.layoutParams=LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { setMargins(13.dp,26.dp,0,0) }
        linearLayout.addView(title3)

        line.orientation=LinearLayout.HORIZONTAL
        line.gravity= Gravity.CENTER_VERTICAL
        // The row puts content2 and voicePlay side by side, centered vertically. onMeasure counts
        // only content2 and its 11dp margin for this row.
        linearLayout.addView(line, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        content2=TextView(context)
        content2.text="愛してる\n愛してる\n我爱你"
        content2.textSize=15f
        content2.setTextColor(getColor(R.color.fifty_tone_home_text_gray1))
        content2.layoutParams= LayoutParams(300.dp, LayoutParams.WRAP_CONTENT).apply { setMargins(20.dp,11.dp,0,0) }
        // The bottom padding is part of content2.measuredHeight, so the height sum includes it
        // without a separate term.
        content2.setPadding(0,0,0,5.dp)
        line.addView(content2)

        voicePlay.setBackground(getDrawable(R.drawable.icon_leaning_voice1))
        line.addView(voicePlay,19.dp,19.dp)

        title4=FiftyToneStudyMainIconTitle(context)
        title4.setIcon(R.drawable.icon_learning_memory)
        title4.setTitle("发音口型")
        title4.layoutParams=LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { setMargins(13.dp,26.dp,0,0) }
        linearLayout.addView(title4)

        videoView2= MyJzvdStd(context)
        videoView2.layoutParams=LayoutParams(334.5.dp,188.dp).apply { setMargins(20.dp,9.5.dp,0,0) }
        linearLayout.addView(videoView2)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The width is kept from super, and the height is rebuilt from the parts. The dp gaps
        // alone are 30+11+5+32.5+9.5+26+11+26+11+26+9.5 = 197.5dp, and the two 188dp MyJzvdStd
        // views bring that to 573.5dp before the labels, cards, titles and texts are added.
        setMeasuredDimension(measuredWidth,textLeft.measuredHeight+30.dp+leftCard.measuredHeight+11.dp+5.dp
                +title1.measuredHeight+32.5.dp+videoView1.measuredHeight+9.5.dp+title2.measuredHeight+26.dp
                +content1.measuredHeight+11.dp+title3.measuredHeight+26.dp+content2.measuredHeight+11.dp
                +title4.measuredHeight+26.dp+videoView2.measuredHeight+9.5.dp)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure(this)
    }

    @SuppressLint("ResourceType")
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Each half of the view is measuredWidth/2 wide, and a child is offset by (half − its
        // width)/2 inside its half. For example, at a width of 1080 with textLeft 200 wide, x =
        // (540−200)/2 = 170, and textRight gets 540+170 = 710.
        layout(textLeft, (measuredWidth/2-textLeft.measuredWidth)/2,30.dp)
        layout(textRight, measuredWidth/2+(measuredWidth/2-textLeft.measuredWidth)/2,30.dp)
        // The cards are centered in their halves the same way, starting 11dp below textLeft's
        // bottom.
        layout(leftCard, (measuredWidth/2-leftCard.measuredWidth)/2,textLeft.bottom+11.dp)
        layout(rightCard, measuredWidth/2+(measuredWidth/2-rightCard.measuredWidth)/2,textLeft.bottom+11.dp)
        // The 5dp gap matches the 5dp term in onMeasure.
        layout(linearLayout, horizontalCenterX(linearLayout),leftCard.bottom+5.dp)
    }
}
