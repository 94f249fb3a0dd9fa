/*
 * Builds a two-page pager: page 0 holds a web view that loads a fixed course page, and page 1
 * holds a vertical list of course rows built from the list passed in. getItemViewType returns the
 * position itself, so onCreateViewHolder and onBindViewHolder both branch on 0 versus 1 and cast
 * itemView to the matching page class. The nested Adapter binds each CourseListInfoBean into an
 * AdapterItemView row. Each row creates its children in property initializers and places them by
 * hand in onLayout, through CustomLayout overrides.
 */
package com.evtelix.jpFiftyTone.adpater

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.http.bean.CourseListInfoBean
import com.evtelix.jpFiftyTone.utils.NumberUtils
import com.evtelix.jpFiftyTone.widgets.ScrollConflictWebView
import java.text.DecimalFormat

/**
 * list is passed by reference to every inner Adapter made on a bind of page 1, so later changes to
 * it show only once that adapter is notified or rebound.
 */
class CourseViewPagerAdapter(val list: MutableList<CourseListInfoBean>) :
    RecyclerView.Adapter<CourseViewPagerAdapter.ViewHolder>() {
    val url = "https://api.course-host.example/h5/course.html"

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    /**
     * viewType equals the position, so 0 gives View1 and any other value, here 1, gives View2.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == 0) {
            val view: View1 = View1(parent.context)
            ViewHolder(view)
        } else {
            val view: View2 = View2(parent.context)
            ViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        // Always two pages whatever the list size; an empty list still gives page 1, with an empty
        // course list.
        return 2
    }

    /**
     * Each bind of page 0 loads the URL again, and each bind of page 1 sets a new Adapter and
     * LayoutManager, which resets that list's scroll position.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position == 0) {
            val view = holder.itemView as View1
            view.webView.loadUrl(url)
        }
        if (position == 1) {
            val view = holder.itemView as View2
            view.recycler.adapter = Adapter(list)
            view.recycler.layoutManager = LinearLayoutManager(view.context)
        }
    }

    /**
     * Because the view type is the position, a View1 holder is never reused at position 1, so the
     * casts in onBindViewHolder hold.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    class View1 @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : CustomLayout(context, attrs, defStyleAttr) {
        val webView: ScrollConflictWebView

        /**
         * The page sets its own MATCH_PARENT params to fill the pager, and -1, -1 in addView is
         * the value of MATCH_PARENT for both sides.
         */
        init {
            layoutParams = CustomLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            webView = ScrollConflictWebView(context)
            addView(webView, -1,-1)
        }

        override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            forEachAutoMeasure()
        }

        /**
         * The web view fills this view exactly, from its origin to the width r - l and height b -
         * t.
         */
        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            webView.layout(0, 0, r - l, b - t)
        }
    }

    class View2 @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : CustomLayout(context, attrs, defStyleAttr) {
        val recycler: RecyclerView

        init {
            layoutParams = CustomLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            recycler = RecyclerView(context)
            addView(recycler, -1, -1)
        }

        override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            forEachAutoMeasure()
        }

        /**
         * The recycler's top edge sits at 0, and its left edge comes from horizontalCenterX.
         */
        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            recycler.layout(horizontalCenterX(recycler), 0)
        }
    }

    class Adapter(val list: MutableList<CourseListInfoBean>) :
        RecyclerView.Adapter<Adapter.MyViewHolder>() {
        /**
         * Pads the 1-based row number to at least two digits: position 0 shows 01, position 11
         * shows 12, and position 99 shows 100.
         */
        val format = DecimalFormat("00")

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            return MyViewHolder(AdapterItemView(parent.context))
        }

        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            holder.number.text = format.format(position + 1)
            holder.title.text = list[position].title
            // views is turned into a Double and passed to NumberUtils.amountConversion to get the
            // text shown.
            holder.volume.text = NumberUtils.amountConversion(list[position].views.toDouble())
        }

        override fun getItemCount(): Int {
            return list.size
        }

        class MyViewHolder(itemView: AdapterItemView) : RecyclerView.ViewHolder(itemView) {
            val number = itemView.number
            val title = itemView.title
            val volume = itemView.volume
        }

        class AdapterItemView @JvmOverloads constructor(
            context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0
        ) : CustomLayout(context, attrs, defStyleAttr) {
            /**
             * Each child adds itself to this layout inside its apply block, so all four exist once
             * construction ends; the sample texts are overwritten on bind, while imageIcon keeps
             * its drawable.
             */
            val number = TextView(context).apply {
                text = "01"
                textSize = 16f
                setTextColor(getColor(R.color.fifty_tone_home_text_gray))
                addView(this, -2, -2)
            }
            val title = TextView(context).apply {
                text = "第1课 50音基础入门"
                textSize = 16f
                setTextColor(getColor(R.color.fifty_tone_home_text))
                addView(this, -2, -2)
            }
            val imageIcon = ImageView(context).apply {
                setImageResource(R.drawable.customer_service_fill)
                addView(this, getDp(12), getDp(12))
            }
            val volume = TextView(context).apply {
                text = "123k"
                textSize = 12f
                setTextColor(getColor(R.color.fifty_tone_home_text_gray))
                addView(this, -2, -2)
            }

            override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
                forEachAutoMeasure()
            }

            /**
             * super measures the children, then the row's size is fixed at getDp(375) by
             * getDp(55), whatever specs the parent gives.
             */
            override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                setMeasuredDimension(getDp(375), getDp(55))
            }

            /**
             * Order matters: title reads number.right, imageIcon reads title.left and
             * title.bottom, and volume reads imageIcon.right, so each view must be laid out before
             * the next one uses its edges.
             */
            override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
                number.layout(getDp(15), getDp(15))
                title.layout(number.right + getDp(6), title.inControlsVerticalCenter(number))
                imageIcon.layout(title.left + getDp(10), title.bottom + getDp(5))
                volume.layout(imageIcon.right + getDp(4), volume.inControlsVerticalCenter(imageIcon))
            }
        }
    }
}
