/*
 * Binds each friend-circle post to a RecyclerView row. The row shows the avatar, a display name,
 * the title, comment and like counts, the time, a follow button and up to three images in a nested
 * three-column grid. Taps that change data are forwarded to an OnClickListen set by the host, with
 * the post id or user id: like, follow or unfollow, and delete. If no listener is set, those taps
 * do nothing. Taps on the avatar and on the images start UserDetailActivity and ZoomImageActivity
 * directly. The two visibility flags are read on every bind, so changing them affects only rows
 * bound afterwards.
 */
package cn.briroza.robot.wlxq.gangxiang.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.gangxiang.bean.FriendCircle;
import cn.briroza.robot.wlxq.gangxiang.config.Configs;
import cn.briroza.robot.wlxq.gangxiang.ui.activitty.UserDetailActivity;
import cn.briroza.robot.wlxq.gangxiang.util.EmptyCheck;
import cn.briroza.robot.wlxq.gangxiang.util.SharedUtils;
import cn.briroza.robot.wlxq.gangxiang.util.SimpleDraweeViewUtil;
import cn.briroza.robot.wlxq.gangxiang.util.TimeUtil;
import cn.briroza.robot.wlxq.gangxiang.util.ToastUtils;
import cn.briroza.robot.wlxq.gangxiang.zoomabledrawee.ZoomImageActivity;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.dl7.recycler.helper.RecyclerViewHelper;
import com.dl7.recycler.listener.OnRecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class DynamicAdapter extends BaseQuickAdapter<FriendCircle.DataBean> {
    private Context mContext;

    public DynamicAdapter(Context context) {
        super(context);
        this.mContext = context;
    }


    @Override
    protected int attachLayoutRes() {
        return R.layout.item_xq_circle;
    }


    /**
     * Receives like, follow and delete requests; it may stay null, in which case the handlers
     * below skip the call.
     */
    private OnClickListen mOnClickListen;

    public void setOnClickListen(OnClickListen onClickListen) {
        mOnClickListen = onClickListen;
    }

    /**
     * 是否显示点赞、评论
     */
    private boolean isDianZhanPingLunVisable = true;

    public void setDianZhanPingLunVisable(boolean dianZhanPingLunVisable) {
        isDianZhanPingLunVisable = dianZhanPingLunVisable;
    }

    /**
     * 是否显示关注
     */
    private boolean isGuanZhuVisable = true;

    public void setGuanZhuVisable(boolean guanZhuVisable) {
        isGuanZhuVisable = guanZhuVisable;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final FriendCircle.DataBean dataBean) {
        SimpleDraweeViewUtil.setNetWorkImage(holder.getView(R.id.iv_me), dataBean.getUserImg());
        // Falls back to the user's mobile number when the real name is empty.
        if (EmptyCheck.isEmpty(dataBean.getRealName())) {
            holder.setText(R.id.userName, dataBean.getUserMobile());
        } else {
            holder.setText(R.id.userName, dataBean.getRealName());
        }

        holder.setText(R.id.content, dataBean.getFCTitle());
        holder.setText(R.id.tv_plsl, dataBean.getCommentCount());
        holder.setText(R.id.tv_dzsl, dataBean.getFabulousCount());

        // Converts AddDate to a timestamp first and then formats that timestamp for display.
        holder.setText(R.id.time, TimeUtil.getDate2(TimeUtil.getTimeStamp3(dataBean.getAddDate())));

        // Only an IsGuan of "0" shows the grey "follow" style; any other value, null included,
        // shows the blue "followed" style.
        if ("0".equals(dataBean.getIsGuan())) {
            holder.setTextColor(R.id.gz, Color.parseColor("#999999"));
            holder.setBackgroundRes(R.id.gz, R.drawable.bg_gz12);
            holder.setText(R.id.gz, mContext.getString(R.string.gz));
        } else {
            holder.setText(R.id.gz, mContext.getString(R.string.ygz));
            holder.setTextColor(R.id.gz, Color.parseColor("#4992FF"));
            holder.setBackgroundRes(R.id.gz, R.drawable.bg_gz13);
        }


        // Collects full image URLs in the order one, two, three, skipping empty fields; a post
        // with only TwoImg yields a single-element list.
        final List<String> list = new ArrayList<>();
        if (!EmptyCheck.isEmpty(dataBean.getOneImg())) {
            list.add(Configs.IMG + dataBean.getOneImg());
        }
        if (!EmptyCheck.isEmpty(dataBean.getTwoImg())) {
            list.add(Configs.IMG + dataBean.getTwoImg());
        }
        if (!EmptyCheck.isEmpty(dataBean.getThreeImg())) {
            list.add(Configs.IMG + dataBean.getThreeImg());
        }

        //不显示点赞与评论
        if (!isDianZhanPingLunVisable) {
            // The follow button's final visibility is then set by isGuanZhuVisable just below,
            // which runs after this.
            holder.setVisible(R.id.rl_dd, false);
            holder.setVisible(R.id.gz, false);
        }

        if (isGuanZhuVisable) {
            holder.setVisible(R.id.gz, true);
        } else {
            holder.setVisible(R.id.gz, false);
        }

        //图片
        RecyclerView recyclerView = holder.getView(R.id.recyclerViewItem);
        // With no images the nested grid is hidden; otherwise a new ImageAdapter is built and
        // attached for this bind.
        if (list.size() == 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            ImageAdapter adapter = new ImageAdapter(mContext);
            RecyclerViewHelper.initRecyclerViewG(mContext, recyclerView, adapter, 3);
            adapter.updateItems(list);
            adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Copies the URLs into an array for the "img" extra; "index" carries the
                    // tapped image, so tapping the second of three sends index 1.
                    String[] pictures = new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        pictures[i] = list.get(i);
                    }
                    Intent intent = new Intent(mContext, ZoomImageActivity.class);
                    intent.putExtra("img", pictures);
                    intent.putExtra("index", position);
                    mContext.startActivity(intent);
                }
            });
        }

        //头像点击监听
        holder.setOnClickListener(R.id.iv_me, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the poster's profile, passing their userId and the fixed type
                // "GetOtherFriendCircle".
                mContext.startActivity(new Intent(mContext, UserDetailActivity.class)
                        .putExtra("userId", dataBean.getUserId())
                        .putExtra("FriendCircle_type", "GetOtherFriendCircle"));
            }
        });

        //删除
        if (SharedUtils.getMemberId().equals(dataBean.getUserId())) {
            holder.setVisible(R.id.scdt, true);
            holder.setOnClickListener(R.id.scdt, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickListen != null) {
                        mOnClickListen.sc(dataBean.getId());
                    }
                }
            });
        } else {
            holder.setVisible(R.id.scdt, false);
        }

        //点赞
        holder.setOnClickListener(R.id.dz, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListen != null) {
                    // The position is read at click time rather than bind time, so it matches the
                    // row's current place in the adapter.
                    mOnClickListen.dz(dataBean.getId(), holder.getAdapterPosition());
                }
            }
        });

        //关注
        holder.setOnClickListener(R.id.gz, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Following oneself is refused with a toast before the listener is called.
                if (SharedUtils.getMemberId().equals(dataBean.getUserId())) {
                    ToastUtils.showShort(mContext, R.string.bkyzjgzzj);
                    return;
                }

                if (mOnClickListen != null) {
                    // Sends 1 to follow or -1 to unfollow, chosen from the IsGuan value captured
                    // when the row was bound.
                    if ("0".equals(dataBean.getIsGuan())) {
                        mOnClickListen.gz(dataBean.getUserId(), 1);//关注
                    } else {
                        mOnClickListen.gz(dataBean.getUserId(), -1);//取消关注

                    }
                }

            }
        });

        //复制文字
        holder.setOnLongClickListener(R.id.content, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setText(dataBean.getFCTitle());
                ToastUtils.showShort(mContext, R.string.fzcg);
                // Returning false leaves the long press unconsumed, so other long-click handling
                // can still run.
                return false;
            }
        });


    }

    /**
     * Host callback: dz likes post id at an adapter position, gz follows (type 1) or unfollows
     * (type -1) a user, and sc deletes post id.
     */
    public interface OnClickListen {
        void dz(String id, int position);

        void gz(String userId, int type);

        void sc(String id);
    }
}
