/*
 * Binds a list of LearningMaterialsBean entries into LearningMaterialsItem rows: a title, two
 * rounded preview images with captions, a tip text and a formatted view count. When the hosting
 * BaseActivity's checkVersion invokes its callback, the row's button, receive count, view count
 * and divider are made visible. Tapping a preview opens ViewImageActivity with that image's URL,
 * and tapping the button runs wxUtil.jump2WX in the activity's lifecycleScope. mContext must be an
 * activity that is both a BaseActivity and an AppCompatActivity; otherwise the casts throw
 * ClassCastException.
 */
package com.evtelix.jpFiftyTone.adpater

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.evtelix.jpFiftyTone.activity.BaseActivity
import com.evtelix.jpFiftyTone.activity.ViewImageActivity
import com.evtelix.jpFiftyTone.customView.LearningMaterialsItem
import com.evtelix.jpFiftyTone.http.bean.learningMaterialsBean.LearningMaterialsBean
import com.evtelix.jpFiftyTone.utils.NumberUtils
import com.evtelix.jpFiftyTone.utils.WXUtil
import kotlinx.coroutines.launch

/**
 *@describe 学习资料列表适配器
 */
class LearningMaterialsRecyclerViewAdapter(
    val mContext: Context,
    val bean: MutableList<LearningMaterialsBean>
) :
    RecyclerView.Adapter<LearningMaterialsRecyclerViewAdapter.ViewHolder>() {

    /**
     * Created once per adapter from mContext and reused by the button in every row.
     */
    val wxUtil = WXUtil(mContext)

    class ViewHolder(itemView: LearningMaterialsItem) : RecyclerView.ViewHolder(itemView) {
        val headline = itemView.bookName
        val imgOne = itemView.leftPreview
        val imgTwo = itemView.rightPreview
        val imgOneExplain = itemView.leftPreviewText
        val imgTwoExplain = itemView.rightPreviewText
        val browse = itemView.views
        val receive = itemView.receive
        val explain = itemView.tipsText
        val button = itemView.button
        val buttonText = itemView.buttonText
        val line = itemView.line
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // 将item布局转换成view
        val view = LearningMaterialsItem(parent.context)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // item注册事件
        val data = bean[position]
        holder.headline.text = data.headline
        // RoundedCorners(10) rounds the loaded bitmap's corners with a 10-pixel radius.
        Glide.with(holder.imgOne).load(data.imgone)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(10)))
            .into(holder.imgOne)
        Glide.with(holder.imgTwo).load(data.imgtwo)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(10)))
            .into(holder.imgTwo)
        holder.imgOneExplain.text = data.imgoneexplain
        holder.imgTwoExplain.text = data.imgtwoexplain
        holder.explain.text = data.explain
        holder.browse.text = NumberUtils.amountConversion(data.browse) + "浏览"

        (mContext as BaseActivity).checkVersion {
            // Runs only when checkVersion invokes this callback; otherwise these views are not
            // touched here.
            holder.button.visibility = View.VISIBLE
            holder.buttonText.visibility = View.VISIBLE
            holder.browse.visibility = View.VISIBLE
            holder.receive.visibility = View.VISIBLE
            holder.receive.text = NumberUtils.amountConversion(data.receive) + "领取"
            holder.line.visibility = View.VISIBLE
        }

        // The coroutine is launched in the activity's lifecycleScope, so it is cancelled once that
        // activity is destroyed.
        holder.button.setOnClickListener {
            (mContext as AppCompatActivity).lifecycleScope.launch {
                wxUtil.jump2WX(mContext)
            }
        }

        // Each bind replaces this listener, and data is captured at bind time, so a click opens
        // the preview of the bean this holder was last bound to.
        holder.imgOne.setOnClickListener {
            val intent = Intent(mContext, ViewImageActivity::class.java)
            intent.putExtra("imageurl", data.imgone)
            mContext.startActivity(intent)
        }
        holder.imgTwo.setOnClickListener {
            val intent = Intent(mContext, ViewImageActivity::class.java)
            intent.putExtra("imageurl", data.imgtwo)
            mContext.startActivity(intent)
        }

    }

    override fun getItemCount(): Int {
        // 设置RecyclerView的item个数
        return bean.size
    }

}
