/*
 * Builds a scrolling home screen entirely in code. It holds a search bar, a card with count text,
 * a progress bar and two buttons, a horizontal RecyclerView, and a vertical LinearLayout column
 * that stacks a banner, inflated sections and title views. All children are created and added in
 * init, so every field is set once construction ends, and several column sections start GONE.
 * Children are measured through forEachAutoMeasure. onMeasure then adds fixed gaps to the heights
 * of the stacked children, and onLayout places each child relative to ones already placed, so the
 * gaps in the two methods must stay equal.
 */
package com.evtelix.jpFiftyTone.ui

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.adpater.MainActivityAdapter
import com.evtelix.jpFiftyTone.customView.InterestClassCardView
import com.evtelix.jpFiftyTone.customView.InterestClassTitleView
import com.evtelix.jpFiftyTone.customView.TitleView
import com.evtelix.jpFiftyTone.customView.TrainingCampView
import com.evtelix.jpFiftyTone.customView.VideoDiscoveryView
import com.evtelix.jpFiftyTone.utils.banner.RadiusImageBanner

/**
 * The attrs and defStyleAttr parameters default, so the view can be built from code with only a
 * Context, and all three are handed to CustomLayout.
 */
class MainActivityScroll(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {
    val search: TextView
    val searchIcon: ImageView
    val fiftyTone: ImageView
    private val textViewInFiftyTone: TextView
    val textNum: TextView
    val textSlash: TextView
    val textNumSum: TextView
    val textUnit: TextView
    val textNow: TextView
    val progressBar: ProgressBar
    val buttonStudy: Button
    val buttonReview: Button
    val recycler: RecyclerView
    val simpleImageBanner: RadiusImageBanner

    val learningView: View
    val myLinearLayout: LinearLayout//集合存放数据的容器

    val jingtingTitle: TitleView//静听的title
    val includeJingting: View//引入静听
    val titleView: TitleView//训练营特训课程
    val trainingCampView: TrainingCampView
    val interestClassCardViewTitle: InterestClassTitleView
    //趣味文化课的布局
    val quweiwenhuake: View
    val interestClassCardView: InterestClassCardView


    val videoDiscoveryView: VideoDiscoveryView//视频发现的实现



    val huodongTitle: TitleView//活动专区
    val huodongLayout: View//活动的布局

    init {
        search = TextView(context).apply {
            text = "日语翻译和查词"
            // The search field gets fixed 334dp by 35dp params before it is added. Its 33dp left
            // padding keeps the text clear of searchIcon, which is 31dp wide and laid over the
            // field's left edge in onLayout.
            textSize = getSp(getDp(16)).toFloat()
            setTextColor(ContextCompat.getColor(context, R.color.hint))
            background = getDrawable(R.drawable.bg_edittext_normal)
            setPadding(getDp(33), getDp(7), 0, 0)
            layoutParams = CustomLayout.LayoutParams(getDp(334), getDp(35))
        }
        addView(search)
        searchIcon = ImageView(context).apply { setImageResource(R.drawable.icon_search_home) }
        addView(searchIcon, getDp(31), getDp(31))
        fiftyTone = ImageView(context).apply { setImageResource(R.drawable.home_bg_50yin) }
        addView(fiftyTone, getDp(334), getDp(174))
        textViewInFiftyTone = TextView(context).apply {
            text = "50音学习"
            setTextColor(0xff000000.toInt())
            textSize = getSp(getDp(25)).toFloat()
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
        // Passing -2 as a size means ViewGroup.LayoutParams.WRAP_CONTENT, and -1 means
        // MATCH_PARENT, so these texts take their natural size.
        addView(textViewInFiftyTone, -2, -2)
        textNum = TextView(context).apply {
            text = "0"
            setTextColor(0xff000000.toInt())
            textSize = getSp(getDp(29)).toFloat()
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
        addView(textNum, -2, -2)
        textSlash = TextView(context).apply {
            text = "/"
            setTextColor(ContextCompat.getColor(context, R.color.text))
            textSize = getSp(getDp(18)).toFloat()
        }
        addView(textSlash, -2, -2)
        // The total 104 shown here and progressBar's max are separate literals. Changing the total
        // means editing both by hand.
        textNumSum = TextView(context).apply {
            text = "104"
            setTextColor(ContextCompat.getColor(context, R.color.text))
            textSize = getSp(getDp(16)).toFloat()
        }
        addView(textNumSum, -2, -2)
        textUnit = TextView(context).apply {
            text = "个"
            setTextColor(ContextCompat.getColor(context, R.color.text))
            textSize = getSp(getDp(15)).toFloat()
        }
        addView(textUnit, -2, -2)
        textNow = TextView(context).apply {
            text = "当前：清音-あ行"
            setTextColor(ContextCompat.getColor(context, R.color.text))
            textSize = getSp(getDp(13)).toFloat()
        }
        addView(textNow, -2, -2)
        // The horizontal style attribute makes this a bar rather than a spinner, and its
        // progressDrawable is then replaced.
        progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
            max = 104
            progress = 5
            progressDrawable = getDrawable(R.drawable.main_pb_bg)
        }
        addView(progressBar, getDp(275), getDp(6))
        buttonStudy = Button(context).apply {
            text = "开始学习"
            textSize = getSp(getDp(16)).toFloat()
            setTextColor(0xffffffff.toInt())
            background = getDrawable(R.drawable.button_radius_gradient1)
        }
        addView(buttonStudy, getDp(162), getDp(50))
        buttonReview = Button(context).apply {
            text = "开始复习"
            textSize = getSp(getDp(16)).toFloat()
            setTextColor(0xffffffff.toInt())
            background = getDrawable(R.drawable.button_bg_green_1)
        }
        addView(buttonReview, getDp(162), getDp(50))


        recycler = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = MainActivityAdapter()
            // Only item 0 gets an offset. The first card starts 18dp from the left edge, and every
            // later item gets no extra spacing from this decoration.
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
                    if (itemPosition == 0) outRect.left = getDp(18)
                }
            })
        }
        // Although it is added as wrap-content, onLayout stretches the list to this view's full
        // measured width.
        addView(recycler, -2, -2)
        myLinearLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(getDp(20), 0, 0, 0)
        }
        // The column spans the full width, and its 20dp left padding indents every section; most
        // sections are 335dp wide.
        addView(myLinearLayout, CustomLayout.LayoutParams(-1, -2))
        simpleImageBanner = RadiusImageBanner(context)
        myLinearLayout.addView(simpleImageBanner, getDp(335), getDp(97))

        // With attachToRoot false, the inflated view is not added to this layout. It joins the
        // column next, where addView with a width and height gives it fresh params of that size.
        learningView = LayoutInflater.from(context)
            .inflate(R.layout.main_designdata, this, false)
        myLinearLayout.addView(learningView, getDp(335), -2)

        jingtingTitle = TitleView(context).apply {
            layoutParams = CustomLayout.LayoutParams(-2, -2).apply { setMargins(0, getDp(20), 0, 0) }
            setText("影子跟读"); setBottomText("リスニング")
        }
        myLinearLayout.addView(jingtingTitle)

        includeJingting = LayoutInflater.from(context).inflate(R.layout.include_jingting, this, false)
        myLinearLayout.addView(includeJingting,
            CustomLayout.LayoutParams(getDp(335), -2).apply { setMargins(0, getDp(20), 0, 0) })

        titleView = TitleView(context).apply {
            setText("训练营"); setBottomText("特訓クラス")
            layoutParams = CustomLayout.LayoutParams(-2, -2).apply { setMargins(0, getDp(20), 0, 0) }
            // A GONE child takes no space in a LinearLayout, so hidden sections shrink
            // myLinearLayout's measured height. onMeasure picks that up without any change.
            visibility = View.GONE
        }
        myLinearLayout.addView(titleView)



        trainingCampView = TrainingCampView(context).apply {
            // Logs the display density once, when the view is built.
            Log.d("TAG-", ": ${resources.displayMetrics.density}")
            visibility = View.GONE
        }
        myLinearLayout.addView(trainingCampView,
            CustomLayout.LayoutParams(-2, -2).apply { setMargins(0, getDp(20), 0, 0) })

        interestClassCardViewTitle = InterestClassTitleView(context).apply {
            layoutParams = CustomLayout.LayoutParams(-2, -2).apply { setMargins(0, getDp(20), 0, 0) }
        }
        myLinearLayout.addView(interestClassCardViewTitle)


        quweiwenhuake = LayoutInflater.from(context)
            .inflate(R.layout.include_home_qw, this, false)
        myLinearLayout.addView(quweiwenhuake,
            CustomLayout.LayoutParams(getDp(335), -2).apply { setMargins(0, getDp(20), 0, 0) })

        // Only the inflated quweiwenhuake section is visible at first, while this card view stays
        // hidden.
        interestClassCardView = InterestClassCardView(context).apply { visibility = View.GONE }
        myLinearLayout.addView(interestClassCardView, -2, -2)





        videoDiscoveryView = VideoDiscoveryView(context).apply {
            layoutParams = CustomLayout.LayoutParams(-1, -2).apply { setMargins(0, getDp(20), 0, 0) }
        }
        myLinearLayout.addView(videoDiscoveryView)

        huodongTitle = TitleView(context).apply {
            setText("活动专区"); setBottomText("イベント情報")
            layoutParams = CustomLayout.LayoutParams(-2, -2).apply { setMargins(0, getDp(20), 0, 0) }
            visibility = View.GONE
        }
        myLinearLayout.addView(huodongTitle)

        huodongLayout = LayoutInflater.from(context)
            .inflate(R.layout.include_activities_layout, this, false)
        myLinearLayout.addView(huodongLayout,
            CustomLayout.LayoutParams(getDp(335), -2).apply { setMargins(0, getDp(24), 0, 0) })
        // Hiding the view after it is added has the same effect as hiding it before.
        huodongLayout.visibility = View.GONE







    }


    /**
     * The incoming specs are not forwarded, so each child is measured by forEachAutoMeasure alone.
     */
    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) =
        forEachAutoMeasure()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent's measured size is overwritten below. The width is the spec's size whatever
        // its mode, and the height is built only from children's measuredHeight values. Views laid
        // over fiftyTone, such as the texts and progressBar, add no height. Only the stacked chain
        // of search, fiftyTone, buttonStudy, recycler and myLinearLayout counts. The fixed gaps
        // total 153.5dp plus 40px, which at density 3 is about 460 + 40 = 500px.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Height follows the vertical offsets used in onLayout plus the column's measured height,
        // passed as EXACTLY, so changing a gap in onLayout without updating this total clips the
        // bottom or leaves blank space. The last 59dp + 40px let the column scroll clear of
        // MainActivityView's floating bottom bar (59dp tall, 40px above the bottom edge).
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            MeasureSpec.makeMeasureSpec(
                getDp(11.5) + search.measuredHeight + getDp(31) + fiftyTone.measuredHeight +
                        getDp(20) + buttonStudy.measuredHeight + getDp(22) + recycler.measuredHeight +
                        getDp(10) + myLinearLayout.measuredHeight + getDp(59) + 40,
               MeasureSpec.EXACTLY)
        )
    }


    /**
     * The l, t, r and b arguments are unused, and positions are in this view's own coordinates.
     * Each top comes from an already-placed child's top or bottom, so the order of these calls
     * matters. search comes before searchIcon and fiftyTone, fiftyTone before its overlays, and
     * buttonStudy before recycler.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        search.layout(horizontalCenterX(this@MainActivityScroll, search), getDp(11.5))
        // This centres the icon vertically on the field. With the 35dp field and 31dp icon, it
        // sits (35 - 31) / 2 = 2dp below the field's top.
        searchIcon.layout(search.left, search.top + (search.measuredHeight - searchIcon.measuredHeight) / 2)
        fiftyTone.layout(horizontalCenterX(this@MainActivityScroll, fiftyTone), search.bottom + getDp(31))
        // These texts are offset from fiftyTone's top-left corner, so they are drawn over the
        // image and move with it.
        textViewInFiftyTone.layout(fiftyTone.left + getDp(25), fiftyTone.top + getDp(54))
        textNum.layout(fiftyTone.left + getDp(29), fiftyTone.top + getDp(100))
        textSlash.layout(fiftyTone.left + getDp(57), fiftyTone.top + getDp(110))
        textNumSum.layout(fiftyTone.left + getDp(74), fiftyTone.top + getDp(114))
        textUnit.layout(fiftyTone.left + getDp(102), fiftyTone.top + getDp(115))

        // The top is taken from textNumSum's top, so this call only works after textNumSum has
        // been laid out.
        textNow.layout(fiftyTone.left + getDp(204), textNumSum.top + getDp(2))
        // The 146dp offset keeps the 6dp bar inside the 174dp image, because 146 + 6 = 152 is less
        // than 174.
        progressBar.layout(horizontalCenterX(this@MainActivityScroll, progressBar), fiftyTone.top + getDp(146))
        buttonStudy.layout(fiftyTone.left, fiftyTone.bottom + getDp(20))
        // The right button is aligned to the image's right edge. Two 162dp buttons under the 334dp
        // image leave a 10dp gap between them.
        buttonReview.layout(fiftyTone.right - buttonReview.measuredWidth, fiftyTone.bottom + getDp(20))
        // The four-argument layout sets both edges, giving the list the full width and its
        // measured height.
        recycler.layout(0, buttonStudy.bottom + getDp(22), measuredWidth, buttonStudy.bottom + getDp(22) + recycler.measuredHeight)
        // The 10dp gap here and the 22dp gap above must match the gaps summed in onMeasure.
        myLinearLayout.layout(0, recycler.bottom + getDp(10))
    }
}
