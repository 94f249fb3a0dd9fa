/*
 * Builds the full result page in code, with back and share buttons under the score card. The init
 * block creates each child, sizes it in dp, adds it, and keeps it in a public read-only field.
 * onMeasure keeps the width it is given and sets the height from the screen width. onLayout places
 * the children top to bottom, each offset from the edges of views placed before it. showMedal
 * chooses whether one, two or three medals show.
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
import androidx.appcompat.widget.AppCompatButton
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.utils.GlideCircleWithBorder

class FiftyToneRainbowView @JvmOverloads constructor(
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
    val backButton: AppCompatButton
    val shareButton: AppCompatButton

    init {
        setBackgroundColor(getColor(R.color.fifty_tone_study_bg))

        // Add order is also draw order, so views added after bg1 paint over the card.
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
            // Glide fills the avatar asynchronously, applying a circle crop and a
            // GlideCircleWithBorder transform given 2 and white. The view is blank until the load
            // completes.
            Glide.with(context).load(R.drawable.avatar_test)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .transform(GlideCircleWithBorder(context, 2, Color.parseColor("#ffffff")))
                .into(this)
            addView(this, getDp(80), getDp(80))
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
            // Inside apply the receiver is the LinearLayout itself, so only the qualified addView
            // puts it into this page rather than into itself.
            this@FiftyToneRainbowView.addView(this, WRAP_CONTENT, WRAP_CONTENT)
        }
        // The three 67 dp medals share one drawable. In the LinearLayout's default horizontal
        // orientation they form a 201 dp row.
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
            // The 310 dp cap makes long message lines wrap. The text starts 20 dp inside bg1's 350
            // dp width, so it ends at 330 dp, 20 dp short of the card's right edge.
            maxWidth = getDp(310)
            setTextColor(getColor(R.color.fifty_tone_home_text))
            addView(this, WRAP_CONTENT, WRAP_CONTENT)
        }
        // Each button is 140 dp wide. With the 30 dp gap set in onLayout the pair spans 310 dp,
        // the same width as the message text.
        backButton = AppCompatButton(context).apply {
            background = getDrawable(R.drawable.button_bg_gray)
            setTextColor(getColor(R.color.white))
            setText("返回")
            addView(this, getDp(140), getDp(50))
        }
        shareButton = AppCompatButton(context).apply {
            background = getDrawable(R.drawable.button_bg_red)
            setTextColor(getColor(R.color.white))
            setText("炫耀一下")
            addView(this, getDp(140), getDp(50))
        }
    }
    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super.onMeasure runs first so the children get measured, and then its result is
        // overridden. The width is the spec's size whatever its mode.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Height follows a 375:812 design ratio of the screen width; the editor preview uses a fixed value
        val height = if (isInEditMode) {
            // For a 1080 px screen width the formula below also gives 1080 × 812 / 375 = 2338.56,
            // and toInt truncates that to 2338.
            2338.56f
        } else {
            (ScreenUtils.getScreenWidth() * 812f / 375f)
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height.toInt())
    }
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // These placements must run in this order. Each reads bounds set by earlier calls in this
        // same pass, and moving one up would use the previous pass's values, or zeros on the first
        // layout.
        title.apply {
            layout(horizontalCenterX(on@ this@FiftyToneRainbowView), getDp(4))
        }
        icon.apply {
            layout(horizontalCenterX(on@ this@FiftyToneRainbowView), title.bottom + getDp(32))
        }
        bg1.apply {
            layout(horizontalCenterX(on@ this@FiftyToneRainbowView), getDp(98))
        }
        name.apply {
            layout(horizontalCenterX(on@ this@FiftyToneRainbowView), icon.bottom + getDp(25.5))
        }
        linearLayout.apply {
            layout(horizontalCenterX(on@ this@FiftyToneRainbowView), name.bottom + getDp(16))
        }
        bg2.apply {
            layout(horizontalCenterX(on@ this@FiftyToneRainbowView), linearLayout.bottom + getDp(16))
        }
        line.apply {
            layout(horizontalCenterX(on@ this@FiftyToneRainbowView), bg2.top + getDp(20))
        }
        correct.apply {
            layout(bg2.left + getDp(57.5), bg2.top + getDp(20))
        }
        error.apply {
            layout(line.right + getDp(53.5), bg2.top + getDp(20))
        }
        correctNum.apply {
            layout(correct.left + getDp(15), correct.bottom + getDp(4.5))
        }
        errorNum.apply {
            // The qualification is needed because a bare error inside TextView.apply would mean
            // that TextView's own error property.
            layout(
                this@FiftyToneRainbowView.error.left + getDp(16.5),
                this@FiftyToneRainbowView.error.bottom + getDp(4.5)
            )
        }
        line2.apply {
            layout(bg1.left + getDp(20), bg2.bottom + getDp(37.5))
        }
        rainbowText.apply {
            layout(line2.left + getDp(8.5), bg2.bottom + getDp(35))
        }
        text.apply {
            layout(bg1.left + getDp(20), rainbowText.bottom + getDp(30.5))
        }
        backButton.apply {
            // Inside the button's apply a bare text would be the button's own label, so the
            // message TextView is reached through the outer class.
            layout(bg1.left + getDp(20), this@FiftyToneRainbowView.text.bottom + getDp(40))
        }
        shareButton.apply {
            // The share button takes its top from backButton, so the two align only if backButton
            // is laid out first.
            layout(backButton.right + getDp(30), backButton.top)
        }
    }

    /**
     * All three medals are reset to visible before any are hidden, so calls can go up or down in
     * count. num 1 leaves medal1, num 2 leaves medal1 and medal2, and any other value shows all
     * three. GONE medals take no room in the LinearLayout.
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
