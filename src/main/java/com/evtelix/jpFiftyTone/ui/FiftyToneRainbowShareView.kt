/*
 * Builds a result card entirely in code. The init block creates each child, adds it to this layout
 * with a dp size, and keeps it in a public read-only field so callers can change text, images and
 * medals later. Measuring goes through forEachAutoMeasure. onLayout then places the children top
 * to bottom, taking each offset from the edges of views already placed. showMedal sets how many of
 * the three medal images are shown.
 */
package com.evtelix.jpFiftyTone.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.utils.GlideCircleWithBorder

class FiftyToneRainbowShareView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {
    val title: TextView
    val bg1: View
    val icon: ImageView
    val name: TextView
    val bg2: View
    val linearLayout: LinearLayout
    val medal1: ImageView
    val medal2: ImageView
    val medal3: ImageView
    val line: View
    val correct: TextView
    val error: TextView
    val correctNum: TextView
    val errorNum: TextView
    val line2: View
    val rainbowText: TextView
    val text: TextView
    val qrCode: ImageView

    init {
        setBackgroundColor(getColor(R.color.fifty_tone_study_bg))

        // Children draw in the order they are added, so the later ones, such as bg2, the score
        // texts and the message, paint over the bg1 card.
        title = TextView(context).apply {
            text = "50音あ行测试得分情况"
            setTextColor(getColor(R.color.white))
            textSize = 18f
            addView(this, WRAP_CONTENT, WRAP_CONTENT)
        }
        bg1 = View(context).apply {
            background = getDrawable(R.drawable.bg_view)
            addView(this, getDp(350), getDp(578))
        }
        icon = ImageView(context).apply {
            // Glide loads the avatar asynchronously, with a circle crop and a
            // GlideCircleWithBorder transform given 2 and white. The ImageView stays empty until
            // the load finishes.
            Glide.with(context).load(R.drawable.avatar_test)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .transform(GlideCircleWithBorder(context, 2, Color.parseColor("#ffffff")))
                .into(this)
            addView(this, getDp(80), getDp(80))
            // An elevation of 10 lifts the avatar in Z, so it draws above siblings that have no
            // elevation, whatever order they were added in.
            elevation = 10f
        }
        name = TextView(context).apply {
            text = "おめでとう、夏目"
            textSize = 18f
            setTextColor(getColor(R.color.rainbow_text))
            addView(this, WRAP_CONTENT, WRAP_CONTENT)
        }
        bg2 = View(context).apply {
            background = getDrawable(R.drawable.rainbow_bg)
            addView(this, getDp(303), getDp(104))
        }
        linearLayout = LinearLayout(context).apply {
            // Inside apply the receiver is the LinearLayout, so addView has to be qualified with
            // the outer class. A bare addView would try to add the LinearLayout to itself.
            this@FiftyToneRainbowShareView.addView(this, WRAP_CONTENT, WRAP_CONTENT)
        }
            // LinearLayout's default orientation is horizontal, so the three 67 dp medals sit side
            // by side in a 201 dp row.
            medal1 = ImageView(context).apply {
                setImageDrawable(getDrawable(R.drawable.icon_learning_medal))
                linearLayout.addView(this, getDp(67), getDp(67))
            }
            medal2 = ImageView(context).apply {
                setImageDrawable(getDrawable(R.drawable.icon_learning_medal))
                linearLayout.addView(this, getDp(67), getDp(67))
            }
            medal3 = ImageView(context).apply {
                setImageDrawable(getDrawable(R.drawable.icon_learning_medal))
                linearLayout.addView(this, getDp(67), getDp(67))
            }
        line = View(context).apply {
            setBackgroundColor(getColor(R.color.line_color))
            addView(this, getDp(1), getDp(65))
        }
        correct = TextView(context).apply {
            text = "正确"
            textSize = 18f
            setTextColor(getColor(R.color.fifty_tone_home_text))
            addView(this, WRAP_CONTENT, WRAP_CONTENT)
        }
        error = TextView(context).apply {
            text = "错误"
            textSize = 18f
            setTextColor(getColor(R.color.fifty_tone_home_text))
            addView(this, WRAP_CONTENT, WRAP_CONTENT)
        }
        correctNum = TextView(context).apply {
            text = "1"
            textSize = 24f
            setTextColor(getColor(R.color.fifty_tone_home_text_study))
            addView(this, WRAP_CONTENT, WRAP_CONTENT)
        }
        errorNum = TextView(context).apply {
            text = "1"
            textSize = 24f
            setTextColor(getColor(R.color.fifty_tone_home_text_study))
            addView(this, WRAP_CONTENT, WRAP_CONTENT)
        }
        line2 = View(context).apply {
            background = getDrawable(R.drawable.rainbow_bg_2)
            addView(this, getDp(4), getDp(22.5))
        }
        rainbowText = TextView(context).apply {
            text = "彩虹屁\uD83C\uDF08"
            textSize = 20f
            setTextColor(getColor(R.color.rainbow_text_1))
            addView(this, WRAP_CONTENT, WRAP_CONTENT)
        }
        text = TextView(context).apply {
            text = "没有见过比你答题还快的人了\n你就是传说中的天才选手吗\uD83D\uDE0D"
            textSize = 18f
            setTextColor(getColor(R.color.fifty_tone_home_text))
            addView(this, WRAP_CONTENT, WRAP_CONTENT)
        }
        qrCode = ImageView(context).apply {
            addView(this, getDp(105), getDp(105))
        }
    }
    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The order of these blocks matters. Each placement reads the left, top, right or bottom
        // of views placed earlier in this same call, so moving a block above one it depends on
        // would read the previous pass's coordinates, which are all zero on the first pass.
        title.apply {
            layout(horizontalCenterX(on@ this@FiftyToneRainbowShareView), getDp(4))
        }
        icon.apply {
            layout(horizontalCenterX(on@ this@FiftyToneRainbowShareView), title.bottom + getDp(32))
        }
        bg1.apply {
            layout(horizontalCenterX(on@ this@FiftyToneRainbowShareView), getDp(98))
        }
        name.apply {
            layout(horizontalCenterX(on@ this@FiftyToneRainbowShareView), icon.bottom + getDp(25.5))
        }
        linearLayout.apply {
            layout(horizontalCenterX(on@ this@FiftyToneRainbowShareView), name.bottom + getDp(16))
        }
        bg2.apply {
            layout(horizontalCenterX(on@ this@FiftyToneRainbowShareView), linearLayout.bottom + getDp(16))
        }
        line.apply {
            layout(horizontalCenterX(on@ this@FiftyToneRainbowShareView), bg2.top + getDp(20))
        }
        correct.apply {
            layout(bg2.left + getDp(57.5), bg2.top + getDp(20))
        }
        error.apply {
            // error is placed 53.5 dp right of line.right, so line must already be laid out.
            layout(line.right + getDp(53.5), bg2.top + getDp(20))
        }
        correctNum.apply {
            layout(correct.left + getDp(15), correct.bottom + getDp(4.5))
        }
        errorNum.apply {
            // Inside TextView.apply a bare error would resolve to that TextView's own error
            // property, so the field is qualified with the outer class.
            layout(
                this@FiftyToneRainbowShareView.error.left + getDp(16.5),
                this@FiftyToneRainbowShareView.error.bottom + getDp(4.5)
            )
        }
        line2.apply {
            // The 4 dp bar starts 20 dp inside bg1 and 37.5 dp below bg2. rainbowText starts 8.5
            // dp from the bar's left edge, which leaves a 4.5 dp gap, and sits 2.5 dp higher.
            layout(bg1.left + getDp(20), bg2.bottom + getDp(37.5))
        }
        rainbowText.apply {
            layout(line2.left + getDp(8.5), bg2.bottom + getDp(35))
        }
        text.apply {
            layout(bg1.left + getDp(20), rainbowText.bottom + getDp(30.5))
        }
        qrCode.apply {
            layout(horizontalCenterX(on@ this@FiftyToneRainbowShareView), text.bottom + getDp(24))
        }
    }

    /**
     * All three medals are made visible again before any are hidden, so a larger count after a
     * smaller one restores them. num 1 keeps only medal1, num 2 keeps medal1 and medal2, and any
     * other value, including 0, 3 or a negative number, shows all three. GONE medals take no space
     * in the LinearLayout, so the row narrows, for example from 201 dp to 67 dp for num 1.
     */
    fun showMedal(num: Int) {
        medal1.visibility = View.VISIBLE
        medal2.visibility = View.VISIBLE
        medal3.visibility = View.VISIBLE
        when (num) {
            1 -> {
                medal2.visibility = View.GONE
                medal3.visibility = View.GONE
            }

            2 -> {
                medal3.visibility = View.GONE
            }
        }
    }
}
