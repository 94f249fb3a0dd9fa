/*
 * Shows course items as fixed 90x170dp cards. Each card is the inner Item layout, holding a cover
 * image, a play icon, a "#" type tag and a two-line bold title. onBindViewHolder loads
 * videoImageUrl with 12dp rounded corners, fills the texts, and makes a tap on the image open
 * InterestClassActivity with the item's id. Item takes its children's measurement from
 * forEachAutoMeasure and places each child itself in onLayout, relative to the image.
 */
package com.evtelix.jpFiftyTone.adpater

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.activity.InterestClassActivity
import com.evtelix.jpFiftyTone.dp

class CourseItemRecyclerAdapter(val list: List<com.evtelix.jpFiftyTone.http.bean.courseListBean.Item>) :
    RecyclerView.Adapter<CourseItemRecyclerAdapter.ViewHolder>() {

    /**
     * Caches the Item's child views so bind can reach them without lookups.
     */
    class ViewHolder(itemView: CourseItemRecyclerAdapter.Item) : RecyclerView.ViewHolder(itemView) {
        val image = itemView.image
        val title = itemView.title
        val imageText = itemView.imageText

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val item = Item(parent.context)
        return ViewHolder(item)
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]

        Glide.with(holder.itemView)
            .load(item.videoImageUrl)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(12.dp)))
            .into(holder.image)

        holder.title.text = item.title
        // The tag is the course type name with a "#" in front, matching the placeholder text.
        holder.imageText.text = "#" + item.courseTypeName

        // The intent is created only when the image is tapped, using the item captured in this
        // bind.
        holder.image.setOnClickListener {
            val intent =
                Intent(holder.itemView.context, InterestClassActivity::class.java)
            intent.putExtra("id", item.id)
            holder.itemView.context.startActivity(intent)

        }
    }

    class Item(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) :
        CustomLayout(context, attrs, defStyleAttr) {
        val image = ImageView(context)
        val icon = ImageView(context)
        val imageText = TextView(context)
        val title = TextView(context)

        init {
            // The image is 90dp wide, the same as the card, so centering it horizontally places it
            // at the left edge.
            addView(image, 90.dp, 118.dp)

            icon.setImageResource(R.drawable.course_play_icon)
            addView(icon, 14.dp, 14.dp)

            // This placeholder text and the title's are overwritten on every bind.
            imageText.text = "#食物"
            imageText.textSize = 10f
            imageText.setTextColor(getColor(R.color.white))
            addView(imageText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

            title.text = "日本这些食物这样读"
            title.textSize = 14f
            // The 85dp cap keeps the title inside the 90dp card, and with two lines and an END
            // ellipsis a longer title is cut off with an ellipsis.
            title.maxWidth = 85.dp
            title.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            title.maxLines = 2
            title.ellipsize = TextUtils.TruncateAt.END
            title.setTextColor(getColor(R.color.fifty_tone_home_text))
            addView(title, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)


        }

        /**
         * The incoming specs are ignored, and every child is measured by forEachAutoMeasure.
         */
        override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            forEachAutoMeasure()
        }

        /**
         * Whatever the parent measures, the card ends up a fixed 90x170dp, leaving room below the
         * 118dp image for the 8dp gap and the title.
         */
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            setMeasuredDimension(90.dp, 170.dp)
        }

        /**
         * The image must be placed first because the other children read its left, top and bottom;
         * with the image at top 0, the tag lands 92dp down, the icon 10dp down, and the title at
         * 118 + 8 = 126dp.
         */
        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            image.layout(horizontalCenterX(image), 0)
            icon.layout(image.left + 8.dp, image.top + 10.dp, true)
            imageText.layout(image.left + 8.dp, image.top + 92.dp)
            title.layout(horizontalCenterX(title), image.bottom + 8.dp)
        }
    }
}
