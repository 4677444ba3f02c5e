/*
 * Lists Audio entries as rows showing the title, one album image shared by every row, and the play
 * count. The row whose audio id matches SharedPreferencesUtils.getPlayFid() is marked as current
 * with a blue title, select marker, left marker and play-state icon. That icon animates only while
 * the cached "playing_status" value is 1. setData swaps the list and redraws. Row views are reused
 * through a ViewHolder whose fields ButterKnife binds in its constructor.
 */
package cn.briroza.robot.wlxq.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.util.ImageLoaderUtils;
import cn.briroza.robot.wlxq.util.SharedPreferencesUtils;

import com.altemex.kar.audio.bean.Audio;
import com.altemex.util.UnisCacheUtils;

import java.util.List;

public class AlbumContentAdapter extends BaseAdapter {
    private Context mContext;
    public List<Audio> mAudioList;
    private String mAlbumImageUrl;

    public AlbumContentAdapter(Context pContext, List<Audio> pAudioList, String pAlbumImageUrl) {
        this.mContext = pContext;
        this.mAudioList = pAudioList;
        this.mAlbumImageUrl = pAlbumImageUrl;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can exist before setData supplies audio.
        int ret = 0;
        if (mAudioList != null) {
            ret = mAudioList.size();
        }
        return ret;
    }

    /**
     * Stores the given list reference itself. notifyDataSetChanged then makes the list view rebind
     * its visible rows.
     */
    public void setData(List<Audio> pAudioList) {
        mAudioList = pAudioList;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return mAudioList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_more_content_item_two, parent, false);
            holder = new ViewHolder(convertView);
            // Hidden only at inflation and never shown again here, so every row, new or recycled,
            // keeps the right-side layout gone.
            holder.llItemMoreContentItemTwoRight.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Audio pEntity = mAudioList.get(position);
        holder.tvItemMoreItemTwoCenterTopName.setText(pEntity.getTitle());
        ImageLoaderUtils.getInstance().getImgFromNetByUrl(mAlbumImageUrl, holder.civItemMoreItemTwoNormal, R.drawable.default_im);
        holder.tvItemMoreItemTwoCenterBottomNumber.setText(String.valueOf(pEntity.getPlayTimes()));
        // Each bind first resets to the unplayed look, because a recycled view may still carry the
        // highlight from the row it showed before.
        holder.civItemMoreItemTwoSelect.setVisibility(View.GONE);
        holder.llItemMoreContentItemTwoLeftSelect.setVisibility(View.GONE);
        holder.mIvPlayState.setVisibility(View.GONE);
        holder.tvItemMoreItemTwoCenterTopName.setTextColor(mContext.getResources().getColor(R.color.vui_basics_color_text_L2));
        if (pEntity.getAudioId() == SharedPreferencesUtils.getPlayFid()) {
            holder.mIvPlayState.setVisibility(View.VISIBLE);
            holder.civItemMoreItemTwoSelect.setVisibility(View.VISIBLE);
            holder.mIvPlayState.setImageResource(R.drawable.drawable_music_playstate_blue);
            holder.tvItemMoreItemTwoCenterTopName.setTextColor(mContext.getResources().getColor(R.color.color_blue));
            // The cached value must be an Integer; if it is missing, unboxing the null throws
            // NullPointerException.
            int tempStatus = (Integer) UnisCacheUtils.getResult("playing_status");

            if (tempStatus == 1) {
                // The cast needs the drawable set above to be an AnimationDrawable. start() runs
                // its frames, and only when the status is 1.
                AnimationDrawable animationDrawable = (AnimationDrawable) holder.mIvPlayState.getDrawable();
                animationDrawable.start();
            }
            holder.llItemMoreContentItemTwoLeftSelect.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public class ViewHolder {
        @BindView(R.id.llItemMoreContentItemTwoLeftSelect)
        public View llItemMoreContentItemTwoLeftSelect;
        @BindView(R.id.civItemMoreItemTwoNormal)
        public ImageView civItemMoreItemTwoNormal;
        @BindView(R.id.civItemMoreItemTwoSelect)
        public ImageView civItemMoreItemTwoSelect;
        @BindView(R.id.tvItemMoreItemTwoCenterTopName)
        public TextView tvItemMoreItemTwoCenterTopName;
        @BindView(R.id.ivItemMoreItemTwoCenterTopIcon)
        public ImageView ivItemMoreItemTwoCenterTopIcon;
        @BindView(R.id.tvItemMoreItemTwoCenterBottomNumber)
        public TextView tvItemMoreItemTwoCenterBottomNumber;
        @BindView(R.id.llItemMoreContentItemTwoRight)
        public LinearLayout llItemMoreContentItemTwoRight;
        @BindView(R.id.iv_play_state)
        public ImageView mIvPlayState;


        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
