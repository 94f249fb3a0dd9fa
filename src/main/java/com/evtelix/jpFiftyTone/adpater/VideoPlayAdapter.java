/*
 * Builds the full-screen video pages. Each bind loads a round avatar, fills in the counts, picks
 * the like and collect icons, and sends taps on six areas to a single listener, each with its own
 * action code. The video URL goes through the app's HttpProxyCacheServer when one is available,
 * and the next item's video is preloaded. The player is then set up to loop using JZMediaAliyun.
 * The list is the caller's own list, held by reference, and the listener is only checked when a
 * tap happens, so it can be set before or after binding.
 */
package com.evtelix.jpFiftyTone.adpater;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZDataSource;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.danikula.videocache.HttpProxyCacheServer;
import com.evtelix.jpFiftyTone.AApplication;
import com.evtelix.jpFiftyTone.R;
import com.evtelix.jpFiftyTone.customView.MyJzvdStdTiktok;
import com.evtelix.jpFiftyTone.http.bean.VideoListBean;
import com.evtelix.jpFiftyTone.utils.GlideCircleTransform;
import com.evtelix.jpFiftyTone.widgets.JZMediaAliyun;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayAdapter extends RecyclerView.Adapter<VideoPlayAdapter.ViewHolder> {

    /**
     * Must not be null: getItemCount calls size() on it with no null check.
     */
    private List<VideoListBean> datas;
    private Context mContext;
    private final RequestOptions mRequestOptionsRound;
    private OnTopItemClickListener mOnTopItemClickListener;


    /**
     * Keeps the activity as the Glide and proxy context and stores the caller's list directly,
     * without copying it.
     */
    public VideoPlayAdapter(Activity activity,ArrayList<VideoListBean> lists,int position){
        mContext = activity;
        datas = lists;
        mRequestOptionsRound = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .fitCenter()
                .transform(new GlideCircleTransform())
                .dontAnimate();
    }

    @NonNull
    @Override
    public VideoPlayAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_douyin_view_pager, parent, false);
        ViewHolder vh=new ViewHolder(view);
        return vh;
    }

    /**
     * Can be called at any time, because each click handler reads the field when it fires.
     */
    public void setmOnTopItemClickListener(OnTopItemClickListener mOnTopItemClickListener) {
        this.mOnTopItemClickListener = mOnTopItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull final VideoPlayAdapter.ViewHolder holder, int position) {
        final VideoListBean vb = datas.get(position);
        Glide.with(mContext).load(vb.getAvatar()).apply(mRequestOptionsRound).into(holder.iv_usertx);
        holder.tv_username.setText(vb.getUserName());
        holder.tv_vname.setText(vb.getTitle());
        // Adding "" to each count makes a String, so setText shows the number itself.
        holder.tvdlike.setText(vb.getLikeNum()+"");
        holder.tv_discover_share.setText(vb.getNumberOfShares()+"");
        holder.tv_discover_collect.setText(vb.getCollectNum()+"");
        // Both branches set an icon, for like here and for collect below, so a recycled page never
        // shows the state of another video.
        if(vb.isLike()){
            Glide.with(mContext).load(R.drawable.icon_discover_like_red).into(holder.iv_discover_like);
        }else{
            Glide.with(mContext).load(R.drawable.icon_discover_like_big).into(holder.iv_discover_like);
        }
        if(vb.isCollect()){
            Glide.with(mContext).load(R.drawable.icon_discover_collect_sel).into(holder.iv_discover_collect);
        }else{
            Glide.with(mContext).load(R.drawable.icon_discover_collect_nor).into(holder.iv_discover_collect);
        }
        // Each area sends its own action code as the third argument: ll_back 0, ll_more 1,
        // ll_discover_like 2, ll_discover_share 3, ll_collect 4, ll_user 5. The holder and the
        // bound item are also passed, so the receiver can update this page's views directly.
        holder.ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnTopItemClickListener!=null){
                    mOnTopItemClickListener.onToItemClick(v,holder,0,vb,position);

                }
            }
        });holder.ll_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnTopItemClickListener!=null){
                    mOnTopItemClickListener.onToItemClick(v,holder,1,vb,position);
                }
            }
        });
        holder.ll_discover_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnTopItemClickListener!=null){
                    mOnTopItemClickListener.onToItemClick(v,holder,2,vb,position);
                }
            }
        });holder.ll_discover_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnTopItemClickListener!=null){
                    mOnTopItemClickListener.onToItemClick(v,holder,3,vb,position);
                }
            }
        });
        holder.ll_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnTopItemClickListener!=null){
                    mOnTopItemClickListener.onToItemClick(v,holder,4,vb,position);
                }
            }
        });
        holder.ll_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnTopItemClickListener!=null){
                    mOnTopItemClickListener.onToItemClick(v,holder,5,vb,position);
                }
            }
        });
        // Starts with the raw video URL. If the proxy lookup below returns null, playback streams
        // from this URL directly.
        JZDataSource jzDataSource = new JZDataSource(vb.getVideoUrl(), "");
        HttpProxyCacheServer proxy = AApplication.StaticParams.INSTANCE.getProxy(mContext);
        if (proxy != null) {
            // Swaps in the proxy's URL, so the video is read through the local cache server
            // instead of straight from the network.
            String proxyUrl = proxy.getProxyUrl(vb.getVideoUrl());
            jzDataSource = new JZDataSource(proxyUrl, "");

            // Preloads only when a next item exists. For example, with 5 items and layout position
            // 4, 4 + 1 < 5 is false, so the last page preloads nothing.
            if (holder.getLayoutPosition()+1<datas.size()){
                //预加载下一条视频
                proxy.preLoad(datas.get(holder.getLayoutPosition()+1).getVideoUrl(), 10);
            }
        }

        // Marks the source to loop so the video replays instead of stopping at the end.
        jzDataSource.looping = true;
        holder.videoView.setMediaInterface(JZMediaAliyun.class);

        // Prepares the player with the chosen source and JZMediaAliyun; starting playback is not
        // done here.
        holder.videoView.setUp(jzDataSource,0,JZMediaAliyun.class);
    }

    @Override
    public int getItemCount() {
        // Throws a NullPointerException if the constructor was given a null list.
        return datas.size();
    }

    /**
     * Fields are public so that code receiving the holder through the callback can reach the
     * page's views.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public MyJzvdStdTiktok videoView;
        public ConstraintLayout rootView;
        public ImageView iv_usertx;
        public TextView tv_username;
        public TextView tv_vname;
        public ImageView iv_discover_like;
        public TextView tvdlike;
        public TextView tv_discover_share;
        public TextView tv_discover_collect;
        public LinearLayout ll_back;
        public LinearLayout ll_more;
        public LinearLayout ll_user;
        public LinearLayout ll_discover_like;
        public LinearLayout ll_discover_share;
        public ImageView iv_discover_collect;
        public LinearLayout ll_collect;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            videoView = itemView.findViewById(R.id.video_view);
            rootView = itemView.findViewById(R.id.root_view);
            iv_usertx = itemView.findViewById(R.id.iv_usertx);
            iv_discover_like = itemView.findViewById(R.id.iv_discover_like);
            tv_username = itemView.findViewById(R.id.tv_username);
            tv_vname = itemView.findViewById(R.id.tv_vname);
            tvdlike = itemView.findViewById(R.id.tv_dlike);
            tv_discover_share = itemView.findViewById(R.id.tv_discover_share);
            tv_discover_collect = itemView.findViewById(R.id.tv_discover_collect);
            ll_back = itemView.findViewById(R.id.ll_back);
            ll_more = itemView.findViewById(R.id.ll_more);
            ll_user = itemView.findViewById(R.id.ll_user);
            ll_discover_like = itemView.findViewById(R.id.ll_discover_like);
            ll_discover_share = itemView.findViewById(R.id.ll_discover_share);
            ll_collect = itemView.findViewById(R.id.ll_collect);
            iv_discover_collect = itemView.findViewById(R.id.iv_discover_collect);

        }
    }
    /**
     * The third argument is the action code (0 to 5) of the tapped area; adapterPosition is the
     * position captured when the page was bound.
     */
    public interface OnTopItemClickListener{
        void onToItemClick(View view,ViewHolder viewHolder,int position,VideoListBean videoListBean,int adapterPosition);
    }

}
