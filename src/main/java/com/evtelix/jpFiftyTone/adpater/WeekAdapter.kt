/*
 * Lists seven day tiles, each with an icon and three texts, and plays an audio clip when a tile is
 * tapped. list and mediaList are parallel: the tile at a position plays the MediaPlayer at the
 * same index. Both use the same interleaved resource order, 1, 5, 2, 6, 3, 7, 4. All seven players
 * are created once, when the adapter is constructed, and are reused for every tap.
 */
package com.evtelix.jpFiftyTone.adpater

import android.content.Context
import android.media.MediaPlayer
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evtelix.jpFiftyTone.customView.WeekItem

class WeekAdapter(context: Context) : RecyclerView.Adapter<WeekAdapter.ViewHolder>() {
    /**
     * Order must match list entry for entry; reordering one without the other plays the wrong clip
     * for a tile.
     */
    val mediaList = arrayListOf(
        MediaPlayer.create(context, com.evtelix.jpFiftyTone.R.raw.audio_week_1),
        MediaPlayer.create(context, com.evtelix.jpFiftyTone.R.raw.audio_week_5),
        MediaPlayer.create(context, com.evtelix.jpFiftyTone.R.raw.audio_week_2),
        MediaPlayer.create(context, com.evtelix.jpFiftyTone.R.raw.audio_week_6),
        MediaPlayer.create(context, com.evtelix.jpFiftyTone.R.raw.audio_week_3),
        MediaPlayer.create(context, com.evtelix.jpFiftyTone.R.raw.audio_week_7),
        MediaPlayer.create(context, com.evtelix.jpFiftyTone.R.raw.audio_week_4)
    )
    val list = arrayListOf(
        itme(
            com.evtelix.jpFiftyTone.R.drawable.icon_week_1,
            "月曜日",
            "げつようび",
            "星期一"

        ),
        itme(
            com.evtelix.jpFiftyTone.R.drawable.icon_week_5,
            "金曜日",
            "きんようび",
            "星期五"
        ),
        itme(
            com.evtelix.jpFiftyTone.R.drawable.icon_week_2,
            "火曜日",
            "かようび",
            "星期二"
        ), itme(
            com.evtelix.jpFiftyTone.R.drawable.icon_week_6,
            "土曜日",
            "どようび",
            "星期六"
        ),
        itme(
            com.evtelix.jpFiftyTone.R.drawable.icon_week_3,
            "水曜日",
            "すいようび",
            "星期三"
        ),
        itme(
            com.evtelix.jpFiftyTone.R.drawable.icon_week_7,
            "日曜日",
            "にちようび",
            "星期日"
        ),
        itme(
            com.evtelix.jpFiftyTone.R.drawable.icon_week_4,
            "木曜日",
            "もくようび",
            "星期四"
        )
    )


    data class itme(
        val icon: Int,
        val weekName: String,
        val weekNameJP: String,
        val weekNameCN: String
    )

    /**
     * Child views are taken from WeekItem once here, so each bind only sets their content.
     */
    class ViewHolder(itemView: WeekItem) : RecyclerView.ViewHolder(itemView) {
        val icon = itemView.icon
        val weekName = itemView.weekName
        val weekNameJP = itemView.weekNameJP
        val weekNameCN = itemView.weekNameCN

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = WeekItem(parent.context)
        return ViewHolder(view)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.icon.setImageResource(item.icon)
        holder.weekName.text = item.weekName
        holder.weekNameJP.text = item.weekNameJP
        holder.weekNameCN.text = item.weekNameCN
        holder.itemView.setOnClickListener {
            // Uses the position captured at bind time; calling start on a player that has finished
            // plays the clip again from the beginning.
            mediaList[position].start()
        }
    }


    /**
     * Always seven here; mediaList needs at least this many players so that every tap finds one.
     */
    override fun getItemCount(): Int {
        return list.size
    }
}
