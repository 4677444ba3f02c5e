/*
 * Shows one friend-circle post with its replies. The post, passed in as a serializable intent
 * extra, is drawn as a one-item list in the header, while the replies fill the base class's list.
 * A bottom bar holds the like button, the reply box and the send button. init reads the post
 * first, because the header, the bottom bar and the first reply request all use it. Every request
 * shows the loading dialog and posts to the shared mStringCallback with a request id, and
 * requestCallBack dispatches on that id to update the reply count, the like count or the list, or
 * to close the screen after a delete.
 */
package cn.briroza.robot.wlxq.gangxiang.ui.activitty;

import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.gangxiang.adapter.DynamicAdapter;
import cn.briroza.robot.wlxq.gangxiang.adapter.ImageAdapter;
import cn.briroza.robot.wlxq.gangxiang.base.BaseRecyclerViewAcrtivity;
import cn.briroza.robot.wlxq.gangxiang.bean.FriendCircle;
import cn.briroza.robot.wlxq.gangxiang.bean.FriendCircleAppraise;
import cn.briroza.robot.wlxq.gangxiang.model.ApiService;
import cn.briroza.robot.wlxq.gangxiang.model.RequestIds;
import cn.briroza.robot.wlxq.gangxiang.util.EmptyCheck;
import cn.briroza.robot.wlxq.gangxiang.util.SharedUtils;
import cn.briroza.robot.wlxq.gangxiang.util.SimpleDraweeViewUtil;

import com.dl7.recycler.adapter.BaseViewHolder;
import com.dl7.recycler.helper.RecyclerViewHelper;
import com.dl7.recycler.listener.OnRequestDataListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicDetailActivity extends BaseRecyclerViewAcrtivity<FriendCircleAppraise.DataBean> {
    /**
     * Intent extra key under which the caller puts the FriendCircle.DataBean; init reads it before
     * any view is built.
     */
    public static final String data = "data";
    private DynamicAdapter mDynamicAdapter;
    private RecyclerView mHeadRecyclerView;
    private ImageAdapter mImageAdapter;
    /**
     * The post shown in the header; a successful like raises its fabulous count in place, so the
     * bottom counter is updated without reloading the post.
     */
    private FriendCircle.DataBean mFriendCircle;

    @Override
    public void init() {
        super.init();

        // Must come before initHeadView, initBottomview and the reply request, which all
        // dereference mFriendCircle.
        mFriendCircle = (FriendCircle.DataBean) getIntent().getSerializableExtra(data);

        //添加底部数据
        addBottomView(R.layout.bottomview_dynamic);

        initHeadView();

        initBottomview();

        mLoadingDiaolg.show();
        // Request id id_getAppraise equals getListDateInterfaceId(), so this response is treated as
        // the reply list. requestCallBack then updates the reply count for the same id.
        ApiService.getFCReply(mFriendCircle.getId(), mStringCallback, RequestIds.id_getAppraise);
    }

    @Override
    public String setTitle() {
        return getString(R.string.dtxq);
    }

    @Override
    public SwipeRefreshLayout.OnRefreshListener getOnRefreshListener() {
        return null;
    }

    @Override
    public OnRequestDataListener getOnRequestDataListener() {
        return null;
    }

    @Override
    public int attachHeadViewLayoutRes() {
        return R.layout.headview_dymaic;
    }


    /**
     * Reuses DynamicAdapter so the header post looks like a feed item; the two visibility setters
     * hide its like/comment and follow controls.
     */
    private void initHeadView() {
        RecyclerView recyclerView = (RecyclerView) mHeadView.findViewById(R.id.itemRecyclerView);

        mDynamicAdapter = new DynamicAdapter(mActivity);
        mDynamicAdapter.setDianZhanPingLunVisable(false);
        RecyclerViewHelper.initRecyclerViewV(mActivity, recyclerView, mDynamicAdapter);
        // The adapter takes a list, so the single post is wrapped in a one-element list.
        List<FriendCircle.DataBean> list = new ArrayList<>();
        list.add(mFriendCircle);
        mDynamicAdapter.updateItems(list);

        mDynamicAdapter.setGuanZhuVisable(false);

        // Of the three callbacks, only sc sends a request; dz and gz do nothing on this screen.
        mDynamicAdapter.setOnClickListen(new DynamicAdapter.OnClickListen() {
            @Override
            public void dz(String id, int position) {
            }

            @Override
            public void gz(String id, int type) {
            }

            @Override
            public void sc(String id) {
                mLoadingDiaolg.show();
                // The result arrives as id_delFriendCircle. On success, message 2 is sent and this
                // screen closes.
                ApiService.delFriendCircle(id,mStringCallback,RequestIds.id_delFriendCircle);
            }
        });
    }

    @Override
    public int attachItemLayoutRes() {
        return R.layout.item_new_detail;
    }


    @Override
    public int getListDateInterfaceId() {
        // init and the add/delete-reply handler both load with this id, so each reload repopulates
        // the list and then reaches the count branch in requestCallBack.
        return RequestIds.id_getAppraise;
    }

    @Override
    public void convertView(BaseViewHolder holder, final FriendCircleAppraise.DataBean item) {
        holder.setText(R.id.name, item.getRealName());
        holder.setText(R.id.content, item.getReplyTitle());

        // The delete button shows only on replies whose userId equals the current member id. Both
        // branches set visibility because RecyclerView reuses holders, so a hidden button would
        // otherwise keep a state left over from another reply.
        if (getMemberId().equals(item.getUserId())) {
            holder.setVisible(R.id.scpl, true);
            holder.setOnClickListener(R.id.scpl, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLoadingDiaolg.show();
                    // The response arrives as id_delAppraise, and on success it triggers a list
                    // reload.
                    ApiService.delFCReply(item.getId(), mStringCallback, RequestIds.id_delAppraise);
                }
            });
        } else {
            holder.setVisible(R.id.scpl, false);
        }


        SimpleDraweeViewUtil.setNetWorkImage(holder.getView(R.id.head_img_tp), item.getUserImg());
    }

    /**
     * 初始化底部View
     */
    private void initBottomview() {
        EditText editText = (EditText) mBottomView.findViewById(R.id.et_pl);

        //是否获取键盘弹出 从而修改底部点赞的显示
        editText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //当键盘弹出隐藏的时候会 调用此方法。
                Rect r = new Rect();
                // Runs on every global layout pass of the tree, not only on keyboard changes, so
                // visibility is recomputed from the frame each time.
                DynamicDetailActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                final int screenHeight = DynamicDetailActivity.this.getWindow().getDecorView().getRootView()
                        .getHeight();
                // The part of the root view below the visible frame is taken as the keyboard
                // height. With a 1920-pixel root and a frame bottom of 1100, the difference of 820
                // exceeds 640 (a third), so the keyboard counts as shown, while a 144-pixel bar
                // does not.
                final int heightDifference = screenHeight - r.bottom;
                boolean visible = heightDifference > screenHeight / 3;
                // While typing, the send button fs replaces the like area rl_dd, and the two swap
                // back when the keyboard hides.
                if (visible) {
//            键盘弹出的操作
                    f(R.id.fs).setVisibility(View.VISIBLE);
                    f(R.id.rl_dd).setVisibility(View.GONE);
                } else {
//            键盘隐藏的操作
                    f(R.id.fs).setVisibility(View.GONE);
                    f(R.id.rl_dd).setVisibility(View.VISIBLE);
                }
            }
        });

        // The count is a string parsed as an integer. A value of 0 hides the counter; otherwise
        // the string is shown as it is.
        if (Integer.valueOf(mFriendCircle.getFabulousCount()) < 1) {
            mBottomView.findViewById(R.id.num).setVisibility(View.GONE);
        } else {
            ((TextView) mBottomView.findViewById(R.id.num)).setText(mFriendCircle.getFabulousCount());
        }

        mBottomView.findViewById(R.id.rl_dd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点赞
                mLoadingDiaolg.show();
                // On success, the id_dianzhan branch adds one to the local count instead of
                // fetching the post again.
                ApiService.updateFabulous(mFriendCircle.getId(),mStringCallback,RequestIds.id_dianzhan);
            }
        });

        mBottomView.findViewById(R.id.fs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送动态的回复
                if (!SharedUtils.isCanPublishDynamic()) {
                    DynamicDetailActivity.this.showShort(R.string.ggnbjr);
                } else {
                    // Reached only when SharedUtils allows publishing, so a user who is not
                    // allowed sees that message even with text typed.
                    String dt = DynamicDetailActivity.this.getEtString(R.id.et_pl);

                    if (EmptyCheck.isEmpty(dt)) {
                        DynamicDetailActivity.this.showShort(R.string.nrbkwek);
                    } else {
                        mLoadingDiaolg.show();
                        // The text is already held in dt, so clearing the box first does not
                        // change what is sent.
                        DynamicDetailActivity.this.setEtText(R.id.et_pl, "");
                        ApiService.addFCReply(mFriendCircle.getId(),dt,mStringCallback,RequestIds.id_addAppraise);
                    }
                }
            }
        });
    }

    @Override
    public void requestCallBack(String response, int id) {
        // The base handling runs first, and the id_getAppraise case then reads mDateList.
        super.requestCallBack(response, id);
        // Each handled branch parses a JSON body with success and data fields. The data string is
        // toasted whether or not success is true.
        switch (id){
            case RequestIds.id_getAppraise:
                // The label is the yhpl string followed by the reply count: three replies append
                // "3", and a null list appends "0".
                if (mDateList != null) {
                    ((TextView) mHeadView.findViewById(R.id.yhpl)).setText(this.getString(R.string.yhpl) + mDateList.size());
                } else {
                    ((TextView) mHeadView.findViewById(R.id.yhpl)).setText(this.getString(R.string.yhpl) + "0");
                }
                // When a reload returns no replies, the adapter is cleared explicitly so that the
                // list shows none.
                if (mDateList == null || mDateList.size() == 0) {
                    mAdapter.cleanItems();
                }
                break;
            case RequestIds.id_delFriendCircle:
                //删除动态
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    showShort(jsonObject.optString("data"));
                    if(jsonObject.optBoolean("success")){
                        // Message 2 is sent through mMessageManager before finish(), and only when
                        // the server reports success.
                        mMessageManager.sendMessage(2);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case RequestIds.id_dianzhan:
                //动态点赞
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    showShort(jsonObject.optString("data"));
                    if(jsonObject.optBoolean("success")){
                        // The string count is parsed, raised by one and stored back as a string,
                        // so "4" becomes "5". The counter is then made visible, since a count of 0
                        // had hidden it.
                        mFriendCircle.setFabulousCount(""+(Integer.valueOf(mFriendCircle.getFabulousCount())+1));
                        ((TextView) mBottomView.findViewById(R.id.num)).setText(mFriendCircle.getFabulousCount());
                        mBottomView.findViewById(R.id.num).setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case RequestIds.id_addAppraise:
            // Sending (id_addAppraise) and deleting (id_delAppraise) a reply both reload the list
            // with id_getAppraise and broadcast message 10.
            case RequestIds.id_delAppraise:
                //发送或删除回复后刷新回复列表
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    showShort(jsonObject.optString("data"));
                    if(jsonObject.optBoolean("success")){
                        mLoadingDiaolg.show();
                        // The reload comes back as id_getAppraise, so the list and the header
                        // count are both refreshed before message 10 is handled elsewhere.
                        ApiService.getFCReply(mFriendCircle.getId(), mStringCallback, RequestIds.id_getAppraise);
                        mMessageManager.sendMessage(10);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
