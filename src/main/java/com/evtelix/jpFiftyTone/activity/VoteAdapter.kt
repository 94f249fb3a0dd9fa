/*
 * Binds each VoteBean to an item_vote cell: a Glide thumbnail with placeholder, the formatted vote
 * count, title, author, and a vote button styled from the activity's mVoteResp. A tap while
 * mVoteResp.isVote is 1 sends voteVideoSaveNum for that item; on success it updates the item and
 * the shared response in place and redraws only that cell.
 */
package com.evtelix.jpFiftyTone.activity

import android.graphics.Color
import android.text.TextUtils
import android.widget.ImageView

import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.shape.drawable.ShapeDrawable
import com.hjq.shape.view.ShapeTextView
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.bean.VoteBean
import com.evtelix.jpFiftyTone.click
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.launchRequest
import com.evtelix.jpFiftyTone.utils.NumberUtils

import kotlinx.coroutines.launch

class VoteAdapter( val activity: VoteActivity) :
    BaseQuickAdapter<VoteBean, BaseViewHolder>(R.layout.item_vote) {
    override fun convert(holder: BaseViewHolder, item: VoteBean) {
       Glide.with(activity)
            .load(item.img)
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.video_defualbg) // 加载中显示
                    .error(R.drawable.video_defualbg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
            )
            .into(holder.getView<ImageView>(R.id.ivVideo))
        holder.setText(R.id.tvVoteNum, NumberUtils.amountConversion(item.voteNum)+"票")
        holder.setText(R.id.tvTitle, item.title)
        holder.setText(R.id.tvauthor, item.author)
        val tvVote = holder.getView<ShapeTextView>(R.id.shVoteTv)
        // Text fields are already bound when no response exists; only the button styling and its
        // click handler wait for mVoteResp.
        if (activity.mVoteResp == null) return
        tvVote.text = activity.mVoteResp!!.btText
        val background = tvVote.background as ShapeDrawable
        // The entry matching videoId, or any with a non-empty canVote other than "1", is dimmed to
        // alpha 60 of 255 with the already-voted text; others get full alpha and btColor.
        if (activity.mVoteResp!!.videoId == item.id) {
            background.alpha = 60
            tvVote.setText(activity.getString(R.string.havetovote))
        } else if (!TextUtils.isEmpty(item.canVote) && "1" != item.canVote) {
            background.alpha = 60
            tvVote.text = activity.getString(R.string.havetovote)
        } else {
            background.alpha = 255
            background.setSolidColor(intArrayOf(Color.parseColor(activity.mVoteResp!!.btColor)))
        }
        tvVote.click {
            // isVote 1 allows a vote; any other value only shows the toast.
            if (1 == activity.mVoteResp!!.isVote) {
                activity.lifecycleScope.launch {
                    val result = launchRequest({ HttpClient.getInstance().voteVideoSaveNum(item.id) })
                    result?.also {
                        // Any result other than -1 sets canVote to "-1" so this cell rebinds
                        // dimmed, and sets isVote to -1 so every cell then only shows the toast.
                        if (-1 != it) {
                            item.canVote="-1"
                            item.voteNum += 1
                            activity.mVoteResp!!.isVote=-1
                            val pos = data.indexOf(item)
                            // headerLayoutCount converts the data index to an adapter position; a
                            // negative index skips the notify.
                            if (pos >= 0) notifyItemChanged(pos + headerLayoutCount)
                        } else {
                            ToastUtils.showShort(activity.getString(R.string.opportunitiestovotetoday))
                        }
                    }
                }
            } else {
                ToastUtils.showShort(activity.getString(R.string.opportunitiestovotetoday))
            }
        }
    }
}
