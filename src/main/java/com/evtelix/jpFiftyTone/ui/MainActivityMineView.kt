/*
 * Builds a profile screen in code. Each property initializer creates a child view, configures it
 * and adds it to this layout while the instance is being constructed, so declaration order is also
 * child order. The screen has an avatar, a name and a settings icon at the top, then three
 * counters with captions, then four cards inflated from one shared layout, then a vertical list of
 * menu rows. Measuring keeps the given width and sets the height to fixed header space plus the
 * list's measured height. onLayout places the children top to bottom, each one relative to
 * siblings it has already placed.
 */
package com.evtelix.jpFiftyTone.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.customView.MainActivityMineItem
import com.evtelix.jpFiftyTone.utils.GlideCircleWithBorder

/**
 * 我的
 */
class MainActivityMineView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {

    /**
     * The avatar is loaded asynchronously with a circular crop and a 2-wide white border; the view
     * is added at once, before the image arrives.
     */
    val avatar: ImageView = ImageView(context).apply {
        Glide.with(this)
            .load(R.drawable.avatar_test)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .transform(GlideCircleWithBorder(context, 2, Color.parseColor("#ffffff")))
            .into(this)
        addView(this, getDp(70), getDp(70))
    }

    val nickname: TextView = TextView(context).apply {
        text = "请登录/注册"
        textSize = 18f
        isClickable = true
        // A color state list, together with isClickable, lets the text color follow the pressed
        // state.
        setTextColor(resources.getColorStateList(R.color.textview_text, resources.newTheme()))
        // -2 is LayoutParams.WRAP_CONTENT for both width and height; the same holds for the other
        // text views.
        addView(this, -2, -2)
    }

    val editInfo: TextView = TextView(context).apply {
        text = "编辑资料 >"
        textSize = 12f
        setTextColor(getColor(R.color.main_activity_mine_edit_info_text_color))
        addView(this, -2, -2)
    }

    val studyNum: TextView = TextView(context).apply {
        text = "0"
        textSize = 21f
        setTextColor(getColor(R.color.main_activity_mine_nickname_text_color))
        addView(this, -2, -2)
    }

    val reviewNum: TextView = TextView(context).apply {
        text = "0"
        textSize = 21f
        setTextColor(getColor(R.color.main_activity_mine_nickname_text_color))
        addView(this, -2, -2)
    }

    val totalDays: TextView = TextView(context).apply {
        text = "0"
        textSize = 21f
        setTextColor(getColor(R.color.main_activity_mine_nickname_text_color))
        addView(this, -2, -2)
    }

    val studyTips: TextView = TextView(context).apply {
        text = "已学${50}音"
        textSize = 12f
        setTextColor(getColor(R.color.main_activity_mine_edit_info_text_color))
        addView(this, -2, -2)
    }

    val reviewTips: TextView = TextView(context).apply {
        text = "待复习${50}音"
        textSize = 12f
        setTextColor(getColor(R.color.main_activity_mine_edit_info_text_color))
        addView(this, -2, -2)
    }

    val totalDaysTips: TextView = TextView(context).apply {
        text = "累计学习(天)"
        textSize = 12f
        setTextColor(getColor(R.color.main_activity_mine_edit_info_text_color))
        addView(this, -2, -2)
    }

    /**
     * Inflating with attachToRoot false returns the card itself rather than this parent, so the
     * apply block can add it with an explicit size. This first card keeps the title, tips and icon
     * from the inflated layout, while the three below overwrite them.
     */
    val myCollection: View = LayoutInflater.from(context).inflate(R.layout.item_collection_praise, this, false).apply {
        addView(this, getDp(162), getDp(66))
    }

    val learningMaterials: View = LayoutInflater.from(context).inflate(R.layout.item_collection_praise, this, false).apply {
        findViewById<TextView>(R.id.title).text = "学习资料"
        findViewById<TextView>(R.id.tips).text = "10GB"
        findViewById<ImageView>(R.id.ivImg).setImageResource(R.drawable.icon_learning_materials)
        addView(this, getDp(162), getDp(66))
    }

    val myLike: View = LayoutInflater.from(context).inflate(R.layout.item_collection_praise, this, false).apply {
        findViewById<TextView>(R.id.title).text = "活动专区"
        findViewById<TextView>(R.id.tips).text = "精选活动"
        findViewById<ImageView>(R.id.ivImg).setImageResource(R.drawable.icon_mylike)
        addView(this, getDp(162), getDp(66))
    }

    val companionSchool: View = LayoutInflater.from(context).inflate(R.layout.item_collection_praise, this, false).apply {
        findViewById<TextView>(R.id.title).text = "种草计划"
        findViewById<TextView>(R.id.tips).text = "赢取现金奖励"
        findViewById<ImageView>(R.id.ivImg).setImageResource(R.drawable.icon_mine_friends)
        addView(this, getDp(162), getDp(66))
    }

    /**
     * This must be declared before the menu items, because their initializers add themselves to
     * it. If it were moved below them, it would still be null when they run and construction would
     * fail. -1 is MATCH_PARENT width.
     */
    val linearLayout: LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        this@MainActivityMineView.addView(this, -1, -2)
    }

    val keTang: MainActivityMineItem = MainActivityMineItem(context).apply {
        this.bindData("我的课堂", R.drawable.icon_ketang)
        this.isShowTips("去学习", true)
        // The row is GONE, so it takes no height in the list until it is made visible again.
        this.setVisibility(View.GONE)
        linearLayout.addView(this, -2, -2)
    }

    val moreApp: MainActivityMineItem = MainActivityMineItem(context).apply {
        this.bindData("更多应用", R.drawable.icon_mine_moreapp)
        this.isShowRightIcon(R.mipmap.icon_store_kroen, true)
        linearLayout.addView(this, -2, -2)
    }
    val share2Friend: MainActivityMineItem = MainActivityMineItem(context).apply {
        this.bindData("分享给好友", R.drawable.mine_share)
        linearLayout.addView(this, -2, -2)
    }

    val levelTest: MainActivityMineItem = MainActivityMineItem(context).apply {
        this.bindData("等级测试", R.drawable.mine_level_test)
        linearLayout.addView(this, -2, -2)
    }

    val likezan: MainActivityMineItem = MainActivityMineItem(context).apply {
        this.bindData("点赞与收藏", R.drawable.collect22)
        linearLayout.addView(this, -2, -2)
    }

    val versionInfo: MainActivityMineItem = MainActivityMineItem(context).apply {
        this.bindData("版本详情", R.drawable.mine_version_updata)
        this.isShowTips("1.5.4", true)
        linearLayout.addView(this, -2, -2)
    }

    val encourage: MainActivityMineItem = MainActivityMineItem(context).apply {
        this.bindData("好评一下", R.drawable.mine_encourage)
        linearLayout.addView(this, -2, -2)
    }

    val help: MainActivityMineItem = MainActivityMineItem(context).apply {
        this.bindData("帮助与反馈", R.drawable.mine_feedback)
        linearLayout.addView(this, -2, -2)
    }

    val setting: ImageView = ImageView(context).apply {
        this.setImageResource(R.drawable.icon_setting)
        addView(this, getDp(27), getDp(27))
    }


   override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
       // The incoming measure specs are not passed on; children are measured through
       // forEachAutoMeasure on this view instead.
       forEachAutoMeasure(this@MainActivityMineView)
   }

   override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
       // super.onMeasure runs first so that linearLayout.measuredHeight is current before it is
       // read below.
       super.onMeasure(widthMeasureSpec, heightMeasureSpec)
       // The height is the fixed header space plus the list height. For example, if getDp(360) is
       // 720, getDp(90) is 180 and the list measures 400, the view is 1300 tall.
       setMeasuredDimension(
           measuredWidth,
           getDp(360) + linearLayout.measuredHeight + getDp(90)
       )
   }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The order of these calls matters: most positions read right or bottom from siblings
        // placed earlier in this method, so reordering them would read stale or zero coordinates.
        layout(avatar, getDp(23.5), getDp(28))
        layout(setting, getDp(20), getDp(43), true)
        layout(nickname, avatar.right + getDp(16), avatar.top + getDp(16))
        layout(editInfo, nickname.left, nickname.bottom + getDp(6))
        // The three counters share one top edge and use columns 1, 2 and 3 of 3 in the measured
        // width; the captions below reuse the same columns.
        layout(studyNum, percentageCenter(studyNum, measuredWidth, 3, 1), avatar.bottom + getDp(25))
        layout(reviewNum, percentageCenter(reviewNum, measuredWidth, 3, 2), avatar.bottom + getDp(25))
        layout(totalDays, percentageCenter(totalDays, measuredWidth, 3, 3), avatar.bottom + getDp(25))
        layout(studyTips, percentageCenter(studyTips, measuredWidth, 3, 1), studyNum.bottom + getDp(6))
        layout(reviewTips, percentageCenter(reviewTips, measuredWidth, 3, 2), studyNum.bottom + getDp(6))
        layout(totalDaysTips, percentageCenter(totalDaysTips, measuredWidth, 3, 3), studyNum.bottom + getDp(6))
        // The cards form a 2×2 grid, with a left margin of getDp(20) and a gap of getDp(12)
        // between cards in both directions.
        layout(myCollection, getDp(20), studyTips.bottom + getDp(40))
        layout(learningMaterials, myCollection.right + getDp(12), studyTips.bottom + getDp(40))
        layout(myLike, getDp(20), myCollection.bottom + getDp(12))
        layout(companionSchool, myLike.right + getDp(12), myCollection.bottom + getDp(12))
        // The list starts at x 0, below the last card, and its height is the variable part that
        // onMeasure adds to the fixed header space.
        layout(linearLayout, 0, companionSchool.bottom + getDp(10))
    }
}
