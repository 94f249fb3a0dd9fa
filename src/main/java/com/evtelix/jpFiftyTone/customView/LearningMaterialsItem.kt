/*
 * Builds a fixed-size card for a learning-materials entry entirely in code. The init block creates
 * every child with fixed text, colors and sizes and adds it to this CustomLayout. onMeasure pins
 * the card's size, and onLayout places each child from the edges of children placed before it. All
 * children are public vals, so the owning screen changes their text, images or visibility
 * directly. The starting visibility decides which of the button, the claim count and the divider
 * show at first.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

class LearningMaterialsItem @JvmOverloads constructor(context: Context,attrs: AttributeSet? = null, defStyleAttr: Int = 0): CustomLayout(context, attrs, defStyleAttr) {
    val bg: ImageView
    val bookName: TextView
    val views: TextView
    val button: View
    val buttonText: TextView
    val receive: TextView
    val tipsText: TextView
    val leftPreview: ImageView
    val rightPreview: ImageView
    val leftPreviewText: TextView
    val rightPreviewText: TextView
    val line: View

    init {
        bg = ImageView(context).apply {
            // Glide loads the background into this view asynchronously. RoundedCorners takes its
            // radius in pixels, so the 10 is not passed through getDp like the other sizes.
            Glide.with(this)
                .load(R.drawable.learning_materials_bg)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(10)))
                .into(this)
            // bg gets a fixed size, and onLayout uses its left and top as the anchor for bookName
            // and button, and through them for most other children.
            this@LearningMaterialsItem.addView(this, getDp(334), getDp(213))
        }
        bookName = TextView(context).apply {
            text = "新标日语教材电子版本"
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            textSize = 17f
            setTextColor(getColor(R.color.black))
            this@LearningMaterialsItem.addView(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        }
        views = TextView(context).apply {
            visibility = VISIBLE
            text = "3.8w 浏览"
            textSize = 13f
            setTextColor(getColor(R.color.black))
            this@LearningMaterialsItem.addView(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        }
        button = View(context).apply {
            // The button starts INVISIBLE and is drawn only once a caller sets it VISIBLE.
            // buttonText, which onLayout positions against it, starts GONE and has its own
            // visibility.
            visibility = INVISIBLE
            background = getDrawable(R.drawable.button_radius_gradient1)
            this@LearningMaterialsItem.addView(this, getDp(72), getDp(28))
        }
        buttonText = TextView(context).apply {
            isClickable = false
            setTextColor(getColor(R.color.white))
            text = "立即领取"
            textSize = 13f
            visibility = GONE
            this@LearningMaterialsItem.addView(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        }
        receive = TextView(context).apply {
            // receive and line start hidden, so only the views count shows at first. onLayout
            // still places line after views and receive after line, so showing them puts them to
            // the right of the count.
            visibility = GONE
            text = "3.8k 领取"
            textSize = 13f
            setTextColor(getColor(R.color.black))
            this@LearningMaterialsItem.addView(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        }
        tipsText = TextView(context).apply {
            text = "1.带音频  2.配套学习  3.提升效率"
            textSize = 11f
            setTextColor(getColor(R.color.learning_materials_text_color_2))
            this@LearningMaterialsItem.addView(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        }
        // leftPreview starts with the black color resource as its image, and rightPreview starts
        // with the card background drawable. Both are public for callers to replace.
        leftPreview = ImageView(context).apply {
            setImageResource(R.color.black)
            this@LearningMaterialsItem.addView(this, getDp(140), getDp(80))
        }
        rightPreview = ImageView(context).apply {
            setImageResource(R.drawable.learning_materials_bg)
            this@LearningMaterialsItem.addView(this, getDp(140), getDp(80))
        }
        leftPreviewText = TextView(context).apply {
            text = "《教材初级》预览"
            textSize = 13f
            setTextColor(getColor(R.color.black))
            this@LearningMaterialsItem.addView(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        }
        rightPreviewText = TextView(context).apply {
            text = "《红蓝宝书》预览"
            textSize = 13f
            setTextColor(getColor(R.color.black))
            this@LearningMaterialsItem.addView(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        }
        line = View(context).apply {
            visibility = INVISIBLE
            background = getDrawable(R.color.black)
            this@LearningMaterialsItem.addView(this, getDp(1), getDp(14))
        }
    }


    /**
     * The parent's specs do not decide the final size. After super.onMeasure runs, the card always
     * reports getDp(336) by getDp(230), slightly larger than bg's getDp(334) by getDp(213).
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(getDp(336), getDp(230))
    }

    /**
     * Children are measured through forEachAutoMeasure; the specs passed in are not used here.
     */
    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure(this)
    }

    /**
     * Order matters: each call reads the left, top, right or bottom of a child placed by an
     * earlier call. views sits under bookName, line after views, tipsText under views, and the
     * previews under tipsText. Moving a call above the one it reads would use the previous pass's
     * coordinates, or zero on the first pass.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layout(bg, horizontalCenterX(this, bg), verticalCenterTop(this, bg))
        layout(bookName, bg.left + getDp(15), bg.top + getDp(19.5))
        layout(button, bg.left + getDp(20), bg.top + getDp(22), true)
        layout(buttonText,inControlsCenter(buttonText,button), inControlsVerticalCenter(buttonText,button))
        layout(views, bookName.left, bookName.bottom + getDp(10))
        // line and receive take their tops from inControlsVerticalCenter against the view to their
        // left, so the divider and the claim count follow the views row.
        layout(line, views.right + getDp(6), inControlsVerticalCenter(line,views))
        layout(receive, line.right+getDp(5.5),inControlsVerticalCenter(receive,line))
        layout(tipsText, views.left, views.bottom + getDp(6))
        layout(leftPreview, views.left, tipsText.bottom + getDp(10.5))
        layout(rightPreview, leftPreview.right + getDp(13), leftPreview.top)
        layout(leftPreviewText, leftPreview.left, leftPreview.bottom + getDp(8))
        // rightPreviewText takes its top from leftPreview.bottom. Both previews share one top and
        // one height, so both captions sit on the same line under their images.
        layout(rightPreviewText, rightPreview.left, leftPreview.bottom + getDp(8))
    }

}
