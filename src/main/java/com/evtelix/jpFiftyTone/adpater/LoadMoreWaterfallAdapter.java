/*
 * Shows video cards in a two-column waterfall list. The caller hands in a list with setData and
 * registers a click callback with setOnItemClickListener. For each card, onBindViewHolder sets the
 * card width, loads the cover at one of two heights with a matching placeholder, fills in the text
 * fields, picks the heart icon and loads a round avatar. Clicks report the card's position to the
 * registered listener. The adapter keeps a reference to the caller's list, so when that list
 * changes the caller has to tell the adapter.
 */
package com.evtelix.jpFiftyTone.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evtelix.jpFiftyTone.R;
import com.evtelix.jpFiftyTone.http.bean.VideoListBean;
import com.evtelix.jpFiftyTone.utils.GlideCircleTransform;

import java.util.ArrayList;

/**
 * RecyclerView瀑布流适配器
 */
public class LoadMoreWaterfallAdapter extends RecyclerView.Adapter<LoadMoreWaterfallAdapter.WaterfallViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Shared by reference with the caller; it stays null until setData is called, and while it is
     * null the list shows no items.
     */
    private ArrayList<VideoListBean> mDatas;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Placeholder for covers with video direction 1 (110dp tall); the next field is the
     * placeholder for every other direction (224dp tall).
     */
    private final RequestOptions mRequestOptionsa;
    private final RequestOptions mRequestOptionsb;
    /**
     * Used only for avatars: a circle crop applied through GlideCircleTransform, with no fade
     * animation.
     */
    private final RequestOptions mRequestOptionsRound;

    public LoadMoreWaterfallAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        mRequestOptionsa = new RequestOptions().placeholder(R.drawable.video_defaulta);
        mRequestOptionsb = new RequestOptions().placeholder(R.drawable.video_defaultb);
        mRequestOptionsRound = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .fitCenter()
                .transform(new GlideCircleTransform())
                .dontAnimate();
    }

    /**
     * Stores the reference only and does not call any notify method, so the caller must refresh
     * the adapter after calling this.
     */
    public void setData(ArrayList<VideoListBean> mDatas) {
        this.mDatas = mDatas;
    }

    public ArrayList<VideoListBean> getData() {
        return mDatas;
    }

    @Override
    public WaterfallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_water_fall, parent, false);
        WaterfallViewHolder holder = new WaterfallViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final WaterfallViewHolder holder, final int position) {
        // Not null-checked here; binding only happens when getItemCount is above zero, which needs
        // a non-null list.
        final VideoListBean videoListBean = mDatas.get(position);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // The click reports the position captured at bind time, not a position looked up when the
        // click happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
        // Half the screen width minus 8dp per card. For example, on a 1080px screen where 8dp is
        // 24px, the width is 540 - 24 = 516px.
        layoutParams.width = ScreenUtils.getScreenWidth()/2 - SizeUtils.dp2px(8);
        // Direction 1 decodes the cover at width × 110dp; any other value uses width × 224dp. That
        // difference in height is what makes the columns staggered.
        if(1==videoListBean.getVideoDirection()){
            Glide.with(mContext)
                    .load(videoListBean.getVideoImg())
                    .override(layoutParams.width,SizeUtils.dp2px(110))
                    .apply(mRequestOptionsa)
                    .into(holder.imageView);
        }else{
            Glide.with(mContext)
                    .load(videoListBean.getVideoImg())
                    .override(layoutParams.width,SizeUtils.dp2px(224))
                    .apply(mRequestOptionsb)
                    .into(holder.imageView);
        }

        holder.tv_title.setText(videoListBean.getTitle());
        holder.tv_userName.setText(videoListBean.getUserName());
        // Adding "" turns the count into a String, so setText shows it as text.
        holder.tv_waterlike.setText(videoListBean.getLikeNum()+"");
        // Both branches set an icon, so a recycled card never keeps the heart from the item it
        // showed before.
        if(videoListBean.isLike()){
            Glide.with(mContext).load(R.drawable.icon_red_heat).into(holder.iv_heart);
        }else{
            Glide.with(mContext).load(R.drawable.icon_heart).into(holder.iv_heart);
        }
        Glide.with(mContext).load(videoListBean.getAvatar()).apply(mRequestOptionsRound).into(holder.iv_avatar);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Looks up each child view once when the card is inflated, so binding doesn't search the view
     * tree again.
     */
    class WaterfallViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView tv_title;
        TextView tv_userName;
        TextView tv_waterlike;
        ImageView iv_avatar;
        ImageView iv_heart;

        WaterfallViewHolder(View itemView) {
            super(itemView);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            imageView = itemView.findViewById(R.id.water_fall_img);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_userName = itemView.findViewById(R.id.tv_userName);
            tv_waterlike = itemView.findViewById(R.id.tv_waterlike);
            iv_heart = itemView.findViewById(R.id.iv_heart);
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Callback for a tap on a whole card; position is the adapter index that was bound to the
     * card.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
