/*
 * Binds each CourseIntroduction to a CourseCardRecyclerItem, loading the cover with Glide and
 * rounded corners and showing the name and description. Tapping the image opens CourseInfoActivity
 * with the intro video URL, intro image, button text and id as extras. The list is fixed at
 * construction, and nothing here notifies the adapter of changes.
 */
package com.evtelix.jpFiftyTone.adpater

import android.content.Intent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.evtelix.jpFiftyTone.activity.CourseInfoActivity
import com.evtelix.jpFiftyTone.customView.CourseCardRecyclerItem
import com.evtelix.jpFiftyTone.dp
import com.evtelix.jpFiftyTone.http.bean.courseListBean.CourseIntroduction

class CourseCardRecyclerAdapter(
    val list: List<CourseIntroduction>
) : RecyclerView.Adapter<CourseCardRecyclerAdapter.ViewHolder>() {

    class ViewHolder(itemView: CourseCardRecyclerItem) : RecyclerView.ViewHolder(itemView) {
        val image = itemView.image
        val title = itemView.title
        val content = itemView.content
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val course = CourseCardRecyclerItem(parent.context)
        return ViewHolder(course)
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = list[position]
        // Glide.with(view) ties the load to that view's lifecycle, and into() on a recycled image
        // view replaces the request an earlier bind started.
        Glide.with(holder.itemView)
            .load(bean.cover).apply(RequestOptions.bitmapTransform(RoundedCorners(17.dp)))
            .into(holder.image)
        holder.title.text = bean.name
        holder.content.text = bean.desc

        // The intent is built during bind, so a tap opens the course most recently bound to this
        // holder.
        val intent = Intent(holder.itemView.context, CourseInfoActivity::class.java)
        intent.putExtra("videoIntroduceUrl",bean.videoIntroduce)
        intent.putExtra("introductionImg",bean.introduction)
        intent.putExtra("introductionButtonText",bean.introductionBut)
        // The id goes in as a String, so the receiving screen has to read it as a string extra.
        intent.putExtra("id", bean.id.toString())

        holder.image.setOnClickListener {
            holder.itemView.context.startActivity(intent)
        }

    }
}
