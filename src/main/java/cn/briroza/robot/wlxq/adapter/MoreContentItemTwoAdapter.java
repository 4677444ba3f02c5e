/*
 * Feeds a list with Audio rows: a title with the search keyword highlighted, a short play count, a
 * circular cover and an optional source icon. setDatas swaps in a list and keyword and asks for a
 * redraw. getView reuses recycled rows through a ViewHolder kept in the view's tag and refills
 * every part of the row. Tapping a row's right-hand area opens a bottom popup for that row's
 * audio.
 */
package cn.briroza.robot.wlxq.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import cn.briroza.robot.wlxq.application.KarApplication;
import cn.briroza.robot.wlxq.util.GlideCircleTransform;
import cn.briroza.robot.wlxq.util.TextViewUtils;
import cn.briroza.robot.wlxq.view.music.PopupWindowMusicFromBottom;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.altemex.kar.audio.bean.Audio;

import java.util.List;

public class MoreContentItemTwoAdapter extends BaseAdapter {

    private Context mContext;
    private List<Audio> mListBeans;
    private String mKeyword;

    /**
     * Returns the adapter's own list reference, which is null until setDatas runs.
     */
    public List<Audio> getListBeans() {
        return mListBeans;
    }


    public MoreContentItemTwoAdapter(Context context) {
        mContext = context;
    }

    /**
     * Stores the list by reference and the keyword used for highlighting on every row, then
     * redraws.
     */
    public void setDatas(List<Audio> list, String keyword) {
        mListBeans = list;
        mKeyword = keyword;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mListBeans != null ? mListBeans.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Assumes setDatas has run; with a null list this throws.
        return mListBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when no recycled view is offered; its holder rides in the tag
        // so later calls skip the id lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_more_content_item_two, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The markers are reset to hidden on each call, since a recycled row may arrive in any
        // earlier state.
        viewHolder.civItemMoreItemTwoSelect.setVisibility(View.GONE);
        viewHolder.mIvPlayState.setVisibility(View.GONE);
        viewHolder.llItemMoreContentItemTwoLeftSelect.setVisibility(View.GONE);
        final Audio listBean = mListBeans.get(position);
        //搜索关键字高亮
        if (TextViewUtils.matcherSearchTitle(listBean.getTitle(), this.mKeyword, "") != null){
            viewHolder.tvItemMoreItemTwoCenterTopName.setText(TextViewUtils.matcherSearchTitle(listBean.getTitle(), this.mKeyword, ""));
        }else{
            viewHolder.tvItemMoreItemTwoCenterTopName.setText(listBean.getTitle());
        }
        viewHolder.tvItemMoreItemTwoCenterBottomNumber.setText(String.valueOf(getPlayCount(listBean.getPlayTimes())));
        //圆形处理
        RequestOptions options = new RequestOptions();
        options.centerCrop()
                .transform(new GlideCircleTransform(mContext))
                .placeholder(R.drawable.default_im)
                .error(R.drawable.default_im);
        Glide.with(KarApplication.getInstance().getBaseContext()).load(listBean.getImgUrl()).apply(options).into(viewHolder.civItemMoreItemTwoNormal);
        viewHolder.llItemMoreContentItemTwoRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup gets this row's audio and true; its collect callbacks do nothing here.
                PopupWindowMusicFromBottom popupWindowMusicFromBottom = new PopupWindowMusicFromBottom(mContext, listBean,true);
                popupWindowMusicFromBottom.setBottomMusicPopupListener(new PopupWindowMusicFromBottom.BottomMusicPopupListener() {
                    @Override
                    public void clickEventCollect() {

                    }

                    @Override
                    public void clickEventDelCollect() {

                    }
                });
                // Made non-focusable before it is shown anchored to the tapped view.
                popupWindowMusicFromBottom.setFocusable(false);
                popupWindowMusicFromBottom.showPopupView(view);
            }
        });
        // When there is no source icon, the pending load is cancelled and the image emptied, so a
        // recycled row cannot show the previous row's icon.
        if (!TextUtils.isEmpty(listBean.getDateSource())){
            RequestOptions option1 = new RequestOptions();
            option1.centerCrop()
                    .dontAnimate();
            Glide.with(KarApplication.getInstance().getBaseContext()).load(listBean.getDateSource()).apply(option1).into(viewHolder.ivItemMoreItemTwoCenterTopIcon);

        } else {
            Glide.with(KarApplication.getInstance().getBaseContext()).clear(viewHolder.ivItemMoreItemTwoCenterTopIcon);
            viewHolder.ivItemMoreItemTwoCenterTopIcon.setImageDrawable(null);
        }

        return convertView;
    }

    /**
     * Counts up to 999 print as they are; larger counts are truncated to one decimal, with k for
     * thousands and w for ten-thousands. 1234 gives 1 and 234/100=2, so "1.2k"; 1999 gives "1.9k",
     * not rounded; 56789 gives 5 and 6789/1000=6, so "5.6w"; anything above 9999999 is "1000w+".
     * Negative counts fall in the first branch and print as they are.
     */
    private String getPlayCount(int count) {
        String result = "0";
        if (count <= 999) {
            result = String.valueOf(count);
        } else if (999 < count && count <= 9999) {
            result = String.valueOf(count / 1000) + "." + String.valueOf(count % 1000 / 100) + "k";
        } else if (9999 < count && count <= 9999999) {
            result = String.valueOf(count / 10000) + "." + String.valueOf(count % 10000 / 1000) + "w";
        } else if (9999999 < count) {
            result = "1000w+";
        }
        return result;
    }

    /**
     * Not static, so each holder keeps a reference to its adapter; ButterKnife fills the fields in
     * the constructor.
     */
    class ViewHolder {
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
        @BindView(R.id.tvItemMoreItemTwoCenterBottomNumber)
        TextView tvItemMoreItemTwoCenterBottomNumber;
        @BindView(R.id.llItemMoreContentItemTwoRight)
        LinearLayout llItemMoreContentItemTwoRight;
        @BindView(R.id.iv_play_state)
        ImageView mIvPlayState;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
