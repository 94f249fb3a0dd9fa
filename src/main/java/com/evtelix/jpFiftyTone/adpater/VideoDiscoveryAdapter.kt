/*
 * Shows video cards in a list, each drawn by VideoDiscoveryItem, a CustomLayout that builds its
 * children in code, fixes its own size and places children by dp offsets. onBindViewHolder loads
 * the cover through Glide and sets the title and like count. It also wires a cover tap. With a
 * token from HttpClient, the whole list and the tapped position go into BigPojoDataHolder and
 * VideoListPlayActivity starts. Without a token, onePass is called on the context cast to
 * BaseActivity. refreshData swaps the list and redraws every card.
 */
package com.evtelix.jpFiftyTone.adpater

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.activity.BaseActivity
import com.evtelix.jpFiftyTone.activity.VideoListPlayActivity
import com.evtelix.jpFiftyTone.bean.DataDto
import com.evtelix.jpFiftyTone.dp
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.bean.VideoListBean
import com.evtelix.jpFiftyTone.utils.BigPojoDataHolder
import com.evtelix.jpFiftyTone.utils.BlurTransformation
import com.evtelix.jpFiftyTone.utils.NumberUtils

/**
 * context must be a BaseActivity, since the no-token tap casts it and any other type throws
 * ClassCastException.
 */
class VideoDiscoveryAdapter(var list: List<VideoListBean>, val context: Context) :
    RecyclerView.Adapter<VideoDiscoveryAdapter.ViewHolder>() {
    class ViewHolder(val view: VideoDiscoveryItem) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = VideoDiscoveryItem(parent.context)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        // Cropping runs before corner rounding, so the 8 dp corners are cut from the already
        // cropped image.
        Glide.with(holder.view).load(item.videoImg).transform(CenterCrop(), RoundedCorners(8.dp))
            .into(holder.view.image)
        holder.view.content.text = item.title
        // Only the cover image reacts to taps; the title and like badge do not.
        holder.view.image.setOnClickListener {
            if (HttpClient.getInstance().hasToken()) {
                // The data is stored before the activity starts, under a key string that the
                // reading side must use unchanged.
                BigPojoDataHolder.getInstance()
                    .saveData("VIDEIODATADTO", DataDto(list, position))

                holder.itemView.context.startActivity(
                    Intent(
                        holder.itemView.context,
                        VideoListPlayActivity::class.java
                    ).apply {
                        putExtra("VIDEPLAYFROM", "1")
                    })
            } else
                (context as BaseActivity).onePass()
        }
        holder.view.heartText.text = NumberUtils.amountConversion(item.likeNum)

    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun refreshData(list: List<VideoListBean>){
        this.list = list
        notifyDataSetChanged()
    }

    class VideoDiscoveryItem(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        CustomLayout(context, attrs, defStyleAttr) {
        /**
         * Children are added in declaration order, so later ones draw on top: the play icon and
         * like badge sit over the cover.
         */
        val image = ImageView(context).apply {
            addView(this, 104.dp, 132.dp)
        }
        val content = TextView(context).apply {
            text = ""
            textSize = 10f
            maxWidth = 93.dp
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
            setTextColor(getColor(R.color.fifty_tone_home_text))
            addView(this, 93.dp, 34.dp)

        }

        val playIcon = ImageView(context).apply {
            setImageResource(R.drawable.icon_play)
            addView(this, 21.dp, 21.dp)
        }

        val buttonBg = ImageView(context).apply {
            // The blurred badge background loads once per item view, at construction, not on each
            // bind.
            Glide.with(this@apply).load(R.drawable.blur_bg_white)
                .transform(BlurTransformation(context, 24, 3), RoundedCorners(15.dp))
                .into(this@apply)
            addView(this, 48.dp, 18.dp)
        }
        val imageHeart = ImageView(context).apply {
            setImageResource(R.drawable.heart_whitel)
            addView(this, 12.dp, 12.dp)
        }
        val heartText = TextView(context).apply {
            text = ""
            textSize = 10f
            setTextColor(getColor(R.color.white))
            addView(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            forEachAutoMeasure()
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            // The parent's size specs are overridden; 132 dp cover + 5 dp gap + 34 dp title = 171
            // dp, which fits the fixed 172 dp.
            setMeasuredDimension(104.dp, 172.dp)
        }

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            image.layout(horizontalCenterX(image), 0)
            content.layout(horizontalCenterX(content), image.bottom + 5.dp)
            // 74 + 21 = 95 dp and 101 + 21 = 122 dp keep the play icon inside the 104 x 132 dp
            // cover, near its lower right.
            playIcon.layout(image.left + 74.dp, image.top + 101.dp)
            // 52 + 48 = 100 dp, so the badge ends 4 dp before the cover's right edge and sits 4 dp
            // below its top.
            buttonBg.layout(image.left + 52.dp, image.top + 4.dp)
            // The 12 dp heart sits 3 dp below the badge top, which leaves 3 dp under it within the
            // 18 dp badge height.
            imageHeart.layout(buttonBg.left + 6.dp, buttonBg.top + 3.dp)
            heartText.layout(
                imageHeart.right + 2.dp,
                heartText.inControlsVerticalCenter(imageHeart)
            )
        }
    }
}
