/*
 * Shows a list of Audio items as rows with a title and a circular cover. The row whose audio id
 * matches the stored playing id gets a select image, a left marker and a play-state icon, and the
 * icon animates while playback is flagged as running. Row taps go through the adapter itself:
 * onCreateViewHolder registers it on every row, onBindViewHolder stores the position in the row's
 * tag, and onClick reads that tag and hands it to the OnItemClickListener. Taps on the right-hand
 * area go separately to the OnClickChildItemListener, with that view's id and the bound position.
 */
package cn.briroza.robot.wlxq.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.application.KarApplication;
import cn.briroza.robot.wlxq.interfaces.OnClickChildItemListener;
import cn.briroza.robot.wlxq.util.GlideCircleTransform;
import cn.briroza.robot.wlxq.util.ImageLoaderUtils;
import cn.briroza.robot.wlxq.util.SharedPreferencesUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.logger.Logger;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.audio.manager.KarAudioManager;
import com.altemex.util.UnisCacheUtils;

import java.util.ArrayList;
import java.util.List;

public class MeCollectAndRecentAdapter extends RecyclerView.Adapter<MeCollectAndRecentAdapter.MeCollectItemViewHolder>implements View.OnClickListener {
    private OnClickChildItemListener mOnClickChildItemListener;
    private KarAudioManager karAudioManager;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<Audio> mListAudios = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener = null;
    private boolean isMeCollect = true;
    /**
     * Last row position clicked through onClick while an item listener was set; starts at -1 for
     * none.
     */
    private int selected=-1;

    public void setOnClickChildItemListener(OnClickChildItemListener mOnClickChildItemListener) {
        this.mOnClickChildItemListener = mOnClickChildItemListener;
    }

    public void setMeCollect(boolean meCollect) {
        this.isMeCollect = meCollect;
    }

    public void setKarAudioManager(KarAudioManager karAudioManager) {
        this.karAudioManager = karAudioManager;
    }

   //构造方法
    public MeCollectAndRecentAdapter(Context mContext, List<Audio> list) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        // The list is kept as the same reference, not copied, so callers that change it must
        // notify the adapter themselves.
        mListAudios = list;
    }
// MeCollectAndRecentAdapter条目点击事件
    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
   //创建条目控件
    @Override
    public MeCollectItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false gives the row parent-based layout params while leaving the
        // attach to RecyclerView.
        View view = mLayoutInflater.inflate(R.layout.item_my_collect_content_item,parent, false);
        //将创建的View注册点击事件
        view.setOnClickListener(this);
        MeCollectItemViewHolder meCollectItemViewHolder = new MeCollectItemViewHolder(view);

        return meCollectItemViewHolder;
    }


    public class MeCollectItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.llItemMoreContentItemTwoLeftSelect)
        View llItemMoreContentItemTwoLeftSelect;
        @BindView(R.id.civItemMoreItemTwoNormal)
        ImageView civItemMoreItemTwoNormal;
        @BindView(R.id.civItemMoreItemTwoSelect)
        ImageView civItemMoreItemTwoSelect;
        @BindView(R.id.tvItemMoreItemTwoCenterTopName)
        TextView tvItemMoreItemTwoCenterTopName;
        @BindView(R.id.ivItemMoreItemTwoCenterTopIcon)
        ImageView ivItemMoreItemTwoCenterTopIcon;
        @BindView(R.id.llItemMoreContentItemTwoRight)
        LinearLayout llItemMoreContentItemTwoRight;
        @BindView(R.id.iv_play_state)
        ImageView mIvPlayState;

        public MeCollectItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

//将数据设置到条目控件上
    @Override
    public void onBindViewHolder(final MeCollectItemViewHolder meCollectItemViewHolder, final int position) {
        // Rewritten on every bind so a recycled row reports its current position; onClick casts
        // this tag back to int.
        meCollectItemViewHolder.itemView.setTag(position);
        // Play markers are hidden first because holders are recycled; otherwise a row that last
        // showed the playing audio would keep its markers.
        meCollectItemViewHolder.civItemMoreItemTwoSelect.setVisibility(View.GONE);
        meCollectItemViewHolder.mIvPlayState .setVisibility(View.GONE);
        meCollectItemViewHolder.llItemMoreContentItemTwoLeftSelect.setVisibility(View.GONE);
        final Audio mencollectBean = mListAudios.get(position);
        meCollectItemViewHolder.tvItemMoreItemTwoCenterTopName.setText(mencollectBean.getTitle());
        ImageLoaderUtils.getInstance().getImgFromNetByUrl(mencollectBean.getImgUrl(), meCollectItemViewHolder.civItemMoreItemTwoNormal, R.drawable.default_im);

        // A new listener per bind captures this bind's position; v is the right-hand layout, so
        // its id tells the receiver which child was tapped.
        meCollectItemViewHolder.llItemMoreContentItemTwoRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unset listener is logged instead of called.
                if (mOnClickChildItemListener == null) {
                    Logger.e("mOnClickChildItemListener is empty");
                } else {
                    mOnClickChildItemListener.onChildItemClick(v.getId(), position, v);
                }
            }
        });

        // Only the row whose audio id equals the stored playing id gets the markers below.
        if(mencollectBean.getAudioId() == SharedPreferencesUtils.getPlayFid()){
            meCollectItemViewHolder.mIvPlayState .setVisibility(View.VISIBLE);
            meCollectItemViewHolder.civItemMoreItemTwoSelect.setVisibility(View.VISIBLE);
            meCollectItemViewHolder.mIvPlayState.setImageResource(R.drawable.drawable_music_playstate_blue);
            if ((int) UnisCacheUtils.getResult("playing_status") == 1 ) {//正在播放时启动播放状态动画
                // The cast relies on the drawable set just above being an animation drawable.
                AnimationDrawable animationDrawable = (AnimationDrawable) meCollectItemViewHolder.mIvPlayState.getDrawable();
                animationDrawable.start();//动画
            }
            meCollectItemViewHolder.llItemMoreContentItemTwoLeftSelect.setVisibility(View.VISIBLE);

        }
        // Centre-crops and rounds the cover, showing default_im while loading and on error.
        RequestOptions options = new RequestOptions();
        options.centerCrop()
                .transform(new GlideCircleTransform(mContext))
                .placeholder(R.drawable.default_im)
                .error(R.drawable.default_im);

        // The request is tied to the application's base context rather than to the row's screen.
        Glide.with(KarApplication.getInstance().getBaseContext()).load(mencollectBean.getImgUrl()).apply(options).into(meCollectItemViewHolder.civItemMoreItemTwoNormal);
    }

    @Override
    public int getItemCount() {
        // Null-safe, so a null list passed to the constructor shows as empty.
        return mListAudios != null ? mListAudios.size() : 0;
    }

    @Override
    public void onClick(View view) {
        // With no item listener set, taps are dropped and selected is not updated.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
            selected = (int) view.getTag();



        }
    }


}
