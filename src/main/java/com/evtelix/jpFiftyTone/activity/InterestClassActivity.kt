/*
 * Loads the interest-class page for the id passed in the intent and shows the first item of the
 * first tab as the player's starting video. It also wires the exit, version-check and WeChat
 * buttons. The two nested adapters both build from the same List<InterestClassPageBean>.
 * InterestClassTabLayoutAdapter draws one row per tab and highlights one selection.
 * InterestClassAdapter flattens every tab's items into one list and records where each tab starts,
 * so getGoPosition and getTabPosition convert between a tab index and a flat position.
 * smoothMoveToPosition scrolls a RecyclerView so a target row reaches the top, and onPause
 * releases every video player.
 */
package com.evtelix.jpFiftyTone.activity

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Jzvd
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.getDp
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.bean.interestClassPageBean.InterestClassPageBean
import com.evtelix.jpFiftyTone.http.bean.interestClassPageBean.Item
import com.evtelix.jpFiftyTone.ui.InterestClassActivityView
import com.evtelix.jpFiftyTone.utils.NumberUtils
import com.evtelix.jpFiftyTone.utils.WXUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 兴趣课堂 播放视频
 */
class InterestClassActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = InterestClassActivityView(this)
        // When the "id" extra is missing, id is -1 and the request below is sent with "-1".
        val id=intent.getIntExtra("id",-1)
        // 保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(view)

        lifecycleScope.launch {
            //获取兴趣课堂数据
            val data = try {
                // The network call runs on the IO dispatcher; the coroutine then resumes on the
                // main thread, so the view updates below happen there.
                withContext(Dispatchers.IO) { HttpClient.instance.interestClassPage(id.toString()) }
            } catch (e: Exception) {
                // Cancellation is rethrown so the lifecycle scope can still cancel this coroutine.
                // Any other failure ends it quietly, which leaves the page without tabs and the
                // video surface untouched.
                if (e is CancellationException) throw e
                return@launch
            }
            // Expects at least one tab with at least one item. An empty response shows no video,
            // and the first item of the first tab becomes the video shown at start.
            view.tabLayoutList = data.data
            if (data.data.isEmpty() || data.data[0].items.isEmpty()) return@launch
            view.videoTitle.text = data.data[0].items[0].title
            view.videoVolume.text = NumberUtils.amountConversion(data.data[0].items[0].views)
            //初始请求成功，让视频可见
            view.videoSurface.visibility = View.VISIBLE
            view.videoSurface.setUp(
                data.data[0].items[0].videoUrl,
                data.data[0].items[0].title
            )
            // Glide loads the first item's cover image into the player's poster view, so it shows
            // before playback starts.
            Glide.with(view).load(data.data[0].items[0].videoImageUrl).into(view.videoSurface.posterImageView)
        }
        view.exit.setOnClickListener { finish() }
        //检测更新
        checkVersion {
            // This runs only when checkVersion invokes the block. Both the fetch and the initRULE
            // call run on the IO dispatcher.
            lifecycleScope.launch(Dispatchers.IO) {
                val data = HttpClient.instance.checkVersion()
                view.initRULE(data.data)
            }
        }
        // A single WXUtil instance is shared by the floating tip and the icon listeners below.
        val wx = WXUtil(this)
        //加入我们
        view.floatingTip.setOnClickListener {
            // Both the floating tip and the icon start the same WeChat flow.
            lifecycleScope.launch {
                wx.jump2WX(this@InterestClassActivity)
            }
        }
        //关闭加入我们的悬浮提示
        view.floatingTip.close.setOnClickListener { view.floatingTip.deleteMove() }
        //微信
        view.icon.setOnClickListener {
            lifecycleScope.launch {
                wx.jump2WX(this@InterestClassActivity)
            }
        }
    }

    /**
     * Flattens all tabs into one list. For example, tabs holding 3 and 2 items give itemList of
     * size 5 and itemPosition [0, 3], so flat position 3 is the first item of the second tab.
     */
    class InterestClassAdapter(list: List<InterestClassPageBean>) :
        RecyclerView.Adapter<InterestClassAdapter.ViewHolder>() {
        /**
         * Flat list of every tab's items, in tab order; all positions used by this adapter index
         * into it.
         */
        private var itemList: ArrayList<Item> = ArrayList()
        /**
         * Flat start position of each tab, indexed by tab index.
         */
        private val itemPosition: ArrayList<Int> = ArrayList()
        /**
         * Tab index found by the last successful getTabPosition match; it stays at that value when
         * a later lookup finds no match.
         */
        var oldIndex = 0
        /**
         * Parallel to itemList; at most one entry is true after a click.
         */
        private val itemSelect: ArrayList<Boolean> = ArrayList()

        init {
            var index = 0
            //将每个分页中的子视图拧成一条链
            for (i in list) {
                // The start is recorded before counting the tab's items, so an empty tab shares
                // its start with the next tab. Item counts 2, 0, 1 give [0, 2, 2].
                itemPosition.add(index)
                for (n in i.items) {
                    itemList.add(n)
                    //初始都是未选择的
                    itemSelect.add(false)
                    index++
                }
            }
        }

        /**
         * Linear search that returns the first match. An id that matches no item maps to position
         * 0, the first item.
         */
        fun getPositionFromId(id: Int): Int {
            itemList.forEachIndexed { index, item ->
                if (item.id == id)
                    return index
            }
            return 0
        }

        /**
         * There is no range check, so an index at or beyond the tab count throws
         * IndexOutOfBoundsException.
         */
        fun getGoPosition(index: Int): Int {
            return itemPosition[index]
        }

        /**
         * Checks every tab start, so the last matching tab wins; with [0, 2, 2], position 2 gives
         * tab 2. With [0, 3], position 3 returns 1, and a following call with 4 also returns 1
         * because nothing matches.
         */
        fun getTabPosition(position: Int): Int {
            itemPosition.forEachIndexed { index, i ->
                if (i == position)
                    oldIndex = index
            }
            return oldIndex
        }

        /**
         * Returns type 2 for a tab's first item and 1 otherwise. Both types build the same view,
         * and the header is shown in onBindViewHolder.
         */
        override fun getItemViewType(position: Int): Int {
            itemPosition.forEach {
                //如果是分页头，则调用type 2来区别
                if (position == it) return 2
            }
            return 1
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            //创建子视图界面
            return if (viewType == 2) ViewHolder(InterestClassItemView(parent.context))
            else ViewHolder(InterestClassItemView(parent.context))
        }

        private var itemClickListener: ItemClickListener? = null

        fun setItemClickListener(itemClickListener: ItemClickListener) {
            this.itemClickListener = itemClickListener
        }

        /**
         * Rows are recycled, so every bind resets the header visibility, texts and selected
         * styling rather than trusting the previous state.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            //提前保存
            val data = itemList[position]
            //初始时默认隐藏分页头
            holder.topText.visibility = View.GONE
            holder.itemView.invalidate()
            Glide.with(holder.itemView)
                .load(data.videoImageUrl)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(getDp(6))))
                .into(holder.image)
            //设置文字样式
            holder.content.text = data.title
            holder.tag.text = "#${data.tag}"
            //如果当前position是分页头position，则展现分页头
            itemPosition.forEach {
                // The header text comes from the item's courseTypeName, not from the tab's own
                // name.
                if (it == position) {
                    holder.topText.text = data.courseTypeName
                    holder.topText.visibility = View.VISIBLE
                }
            }
            //设置子视图点击事件
            holder.itemView.setOnClickListener {
                // Selection changes only when a listener is set. The position is captured at bind
                // time and is used both for the callback's URL and for the highlight.
                itemClickListener?.let {
                    it.onClick(data.videoUrl)
                    itemSelect(position)
                }
            }
            //当是被选中的 呈现播放中
            if (itemSelect[position]) {
                holder.content.setTextColor(holder.itemView.context.getColor(R.color.fifty_tone_study_bg))
                holder.button.visibility = View.VISIBLE
                holder.buttonText.visibility = View.VISIBLE
            } else {
                holder.content.setTextColor(holder.itemView.context.getColor(R.color.fifty_tone_home_text))
                holder.button.visibility = View.GONE
                holder.buttonText.visibility = View.GONE
            }
            holder.volume.text =
                NumberUtils.amountConversion(data.views)   //转换数量单位
        }

        override fun getItemCount(): Int {
            return itemList.size
        }

        /**
         * 点击视频时修改该视频的数据项，修改呈现颜色以及是否显示播放中
         */
        private fun itemSelect(position: Int) {
            // Clearing every flag before setting one keeps exactly one item marked as playing. The
            // full notifyDataSetChanged then redraws all rows, including the previous selection.
            itemSelect.forEachIndexed { index, _ ->
                itemSelect[index] = false
            }
            itemSelect[position] = true
            //告诉系统数据项全部进行了修改，请重新渲染数据，而不是只渲染已修改的
            notifyDataSetChanged()
        }

        interface ItemClickListener {
            fun onClick(url: String)
        }

        /**
         * Caches the row's child views so binding does not look them up each time.
         */
        class ViewHolder(itemView: InterestClassItemView) : RecyclerView.ViewHolder(itemView) {
            val image: ImageView = itemView.image
            val content: TextView = itemView.content
            val tag: TextView = itemView.tag_2
            val topText: TextView = itemView.topText
            val button: View = itemView.button
            val buttonText: TextView = itemView.buttonText
            val volume: TextView = itemView.volume
        }

        /**
         * One video row: an optional tab header above a 93dp-high card with thumbnail, title, tag,
         * view count and a "playing" badge.
         */
        class InterestClassItemView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
            CustomLayout(context, attrs, defStyleAttr) {
            //分页头标签
            val topText: TextView = TextView(context).apply {
                // Placeholder text; onBindViewHolder replaces it and the visibility on every bind.
                text = "旅游"
                visibility = View.GONE
                textSize = 13F
                setPadding(0, 0, 0, getDp(10))
                typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                setTextColor(getColor(R.color.fifty_tone_home_text))
                addView(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }

            //背景板
            val bg: View = View(context).apply {
                background = getDrawable(R.drawable.interest_class_item_bg)
                addView(this, getDp(282), getDp(93))
            }

            //图片
            val image: ImageView = ImageView(context).apply {
                addView(this, getDp(70), getDp(93))
            }
            val icon: ImageView = ImageView(context).apply {
                setImageResource(R.drawable.course_play_icon)
                addView(this, getDp(21), getDp(21))
            }
            val content: TextView = TextView(context).apply {
                text = "跟随摇曳露营，我们看到了富士山脚下最美夕阳"
                textSize = 13F
                maxWidth = getDp(168)
                typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                setTextColor(getColor(R.color.fifty_tone_home_text))
                addView(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            val tag_2: TextView = TextView(context).apply {
                text = "#风景"
                textSize = 10F
                setTextColor(getColor(R.color.fifty_tone_home_text))
                addView(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            val textIcon: ImageView = ImageView(context).apply {
                setImageResource(R.drawable.customer_service_fill)
                addView(this, getDp(10), getDp(10))
            }
            val volume: TextView = TextView(context).apply {
                text = "123k"
                textSize = 12F
                setTextColor(getColor(R.color.line_color))
                addView(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            val button: View = View(context).apply {
                background = getDrawable(R.drawable.button_radius_gradient1)
                // Starts hidden; it is shown only for the selected item.
                visibility = View.GONE
                addView(this, getDp(64), getDp(25))
            }
            val buttonText: TextView = TextView(context).apply {
                text = "播放中"
                textSize = 12F
                setTextColor(getColor(R.color.white))
                addView(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }

            override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
                forEachAutoMeasure(this)
            }

            override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                //如果没有分页头，则不需要补上分页文字的位置
                val height = if (topText.measuredHeight != 0)
                    getDp(93) + topText.measuredHeight + getDp(20)
                else getDp(93)
                setMeasuredDimension(getDp(315), height)
            }

            override fun onLayout(
                changed: Boolean,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int
            ) {
                // Order matters, because later children are positioned from the edges of earlier
                // ones. The card and thumbnail sit at topText.bottom, and the text column starts
                // 10dp right of the thumbnail.
                layout(topText, 0, getDp(10))
                layout(bg, 0, topText.bottom)
                layout(image, 0, topText.bottom)
                // Centers the play icon over the thumbnail on both axes.
                layout(icon, inControlsCenter(icon, image), inControlsVerticalCenter(icon, image))
                layout(content, image.right + getDp(10), bg.top + getDp(10))
                layout(tag_2, content.left, bg.top + getDp(50))
                layout(textIcon, tag_2.left, tag_2.bottom + getDp(5))
                layout(volume, textIcon.right + getDp(5), inControlsVerticalCenter(volume, textIcon))
                // The badge sits 208dp from the card's left and 58dp from its top, and its label
                // is centered over it.
                layout(button, bg.left + getDp(208), bg.top + getDp(58))
                layout(buttonText, inControlsCenter(buttonText, button), inControlsVerticalCenter(buttonText, button))
            }
        }
    }

    /**
     * Vertical tab list; each row shows a tab name and, when selected, an indicator bar and
     * highlight color.
     */
    class InterestClassTabLayoutAdapter(val list: List<InterestClassPageBean>) :
        RecyclerView.Adapter<InterestClassTabLayoutAdapter.ViewHolder>() {
        /**
         * Parallel to list, one flag per tab. All flags start false, so no tab is highlighted
         * until selectItem is called.
         */
        var selectList: ArrayList<Boolean> = ArrayList()

        init {
            list.forEach { _ ->
                selectList.add(false)
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(InterestClassItemView(parent.context))
        }

        private var clickItem: ClickItem? = null
        fun setClickItemListener(clickItem: ClickItem) {
            this.clickItem = clickItem
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.title.text = list[position].name

            holder.itemView.setOnClickListener {
                clickItem?.let {
                    it.onClick(position)
                    // As in the video adapter, selection changes only when a click listener is
                    // set.
                    selectItem(position)
                }
            }

            if (selectList[position]) {
                holder.index.visibility = View.VISIBLE
                holder.title.setTextColor(holder.itemView.context.getColor(R.color.fifty_tone_study_bg))
            } else {
                holder.index.visibility = View.GONE
                holder.title.setTextColor(holder.itemView.context.getColor(R.color.fifty_tone_home_text))
            }

        }

        /**
         * Remembers the last selected index while clearing all flags, then redraws just the old
         * and new rows. With tab 2 selected, selectItem(4) refreshes rows 2 and 4. When nothing
         * was selected yet, row 0 is refreshed as the "old" row.
         */
        fun selectItem(position: Int) {
            var oldIndex = 0
            selectList.forEachIndexed { index, b ->
                if (b) oldIndex = index
                selectList[index] = false
            }
            selectList[position] = true
            notifyItemChanged(oldIndex)
            notifyItemChanged(position)
        }

        override fun getItemCount(): Int {
            return list.size
        }

        interface ClickItem {
            fun onClick(position: Int)
        }

        class ViewHolder(itemView: InterestClassItemView) : RecyclerView.ViewHolder(itemView) {
            val title: TextView = itemView.title
            val index: View = itemView.view
        }

        class InterestClassItemView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
            CustomLayout(context, attrs, defStyleAttr) {
            //分页标签文字
            val title: TextView = TextView(context).apply {
                text = "考级"
                textSize = 15F
                setTextColor(getColor(R.color.fifty_tone_home_text))
                addView(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }

            //当选择该标签时呈现的竖条
            val view: View = View(context).apply {
                background = getDrawable(R.drawable.interset_class_tablayout_index)
                addView(this, getDp(4), getDp(30))
            }

            override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
                forEachAutoMeasure(this)
            }

            override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                // Fixed 60 by 30dp, whatever the parent's spec. The 4dp indicator bar sits at the
                // left edge and the title is centered in the row.
                setMeasuredDimension(getDp(60),getDp(30))
            }

            override fun onLayout(
                changed: Boolean,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int
            ) {
                layout(view, 0, 0)
                layout(title, horizontalCenterX(this, title), verticalCenterTop(this, title))
            }
        }
    }

    /**
     * Target position and flag set when the target lies beyond the last visible row, for use by a
     * second call once the first scroll ends.
     */
    private var mToPosition: Int = 0
    private var mShouldScroll = false
    fun smoothMoveToPosition(mRecyclerView: RecyclerView, position: Int) {
        // 第一个可见位置
        val firstItem: Int = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0))
        // 最后一个可见位置
        val lastItem: Int = mRecyclerView.getChildLayoutPosition(
            mRecyclerView.getChildAt(mRecyclerView.childCount - 1)
        )
        // With rows 5 to 12 visible: target 3 scrolls directly, target 8 scrolls by the top of
        // child 8 - 5 = 3 so that row reaches the top, and target 20 first scrolls it into view
        // and records it.
        if (position < firstItem) {
            // 如果跳转位置在第一个可见位置之前，就smoothScrollToPosition可以直接跳转
            mRecyclerView.smoothScrollToPosition(position)
        } else if (position <= lastItem) {
            // 跳转位置在第一个可见项之后，最后一个可见项之前
            // smoothScrollBy来滑动到指定位置
            val movePosition = position - firstItem
            // Guards against a child index outside the attached children before reading its top.
            if (movePosition in 0..<mRecyclerView.childCount) {
                val top = mRecyclerView.getChildAt(movePosition).top
                mRecyclerView.smoothScrollBy(0, top)
            }
        } else {
            // 如果要跳转的位置在最后可见项之后，则先调用smoothScrollToPosition将要跳转的位置滚动到可见位置
            // 再通过onScrollStateChanged控制再次调用当前函数，将要跳转的位置滚动到顶部
            mRecyclerView.smoothScrollToPosition(position)
            mToPosition = position
            mShouldScroll = true
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops and releases all video players whenever the activity leaves the foreground.
        Jzvd.releaseAllVideos()
    }
}
