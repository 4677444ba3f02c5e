package cn.briroza.robot.wlxq.gangxiang.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.gangxiang.adapter.DynamicAdapter;
import cn.briroza.robot.wlxq.gangxiang.base.BaseRecyclerViewFragment;
import cn.briroza.robot.wlxq.gangxiang.bean.FriendCircle;
import cn.briroza.robot.wlxq.gangxiang.bean.UnReadNew;
import cn.briroza.robot.wlxq.gangxiang.model.ApiService;
import cn.briroza.robot.wlxq.gangxiang.model.RequestIds;
import cn.briroza.robot.wlxq.gangxiang.ui.activitty.DynamicDetailActivity;
import cn.briroza.robot.wlxq.gangxiang.ui.activitty.PublishDynamicActivity;
import cn.briroza.robot.wlxq.gangxiang.ui.activitty.UnReadActivity;
import cn.briroza.robot.wlxq.gangxiang.ui.activitty.UserDetailActivity;
import cn.briroza.robot.wlxq.gangxiang.util.GsonUtils;
import cn.briroza.robot.wlxq.gangxiang.util.SharedUtils;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.dl7.recycler.listener.OnRequestDataListener;

import org.json.JSONException;
import org.json.JSONObject;

public class XiaoQiCircleFragnment extends BaseRecyclerViewFragment<FriendCircle.DataBean> {

    public static final String FriendCircle_xiaoqi_circle = "GetFriendCircle";
    public static final String FriendCircle_user = "GetOtherFriendCircle";
    public static final String FriendCircle_type = "FriendCircle_type";
    public static final String isHaveTop = "isHaveTop";
    public static final String isHavePyq = "isHavePyq";
    public static final String userId = "userId";
    private int mDianZhanPosition;
    private String mType;
    private String mUserId;
    private boolean mIsHavePyq;
    private boolean mIsHaveTop;

    @Override
    public void init() {
        super.init();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mIsHaveTop = bundle.getBoolean(isHaveTop, true);
            mIsHavePyq = bundle.getBoolean(isHavePyq, true);

            if (mIsHaveTop) {
                addTopeView(R.layout.topview_xqq);
                mTopView.findViewById(R.id.rl_wdxx).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intent(UnReadActivity.class);
                    }
                });
            }
            if (mIsHavePyq) {
                f(R.id.pyq).setVisibility(View.VISIBLE);
            }
            mUserId = bundle.getString(userId);
            mType = bundle.getString(FriendCircle_type, FriendCircle_xiaoqi_circle);
        }
        mLoadingDiaolg.show();
        if (mType.equals(FriendCircle_xiaoqi_circle)) {
            ApiService.getTopFriendCircle(mStringCallback, RequestIds.id_top_circle);
            ApiService.getWeiFCReply(mStringCallback, RequestIds.id_getWeiFCReply);
        } else {
            ApiService.getFriendCircle(mType, mUserId, mPageIndex, mStringCallback, RequestIds.id_get_circle);
        }

        initAdapter();
        setImageResource(R.id.iv_no_date, R.drawable.dongtai011);

    }

    private void initAdapter() {
        DynamicAdapter dynamicAdapter = (DynamicAdapter) mAdapter;
        if (FriendCircle_user.equals(mType)) {
            dynamicAdapter.setGuanZhuVisable(false);
        } else {
            dynamicAdapter.setGuanZhuVisable(true);
        }
        dynamicAdapter.setOnClickListen(new DynamicAdapter.OnClickListen() {
            @Override
            public void sc(String id) {
                mLoadingDiaolg.show();
                ApiService.delFriendCircle(id, mStringCallback, RequestIds.id_delFriendCircle);
            }

            @Override
            public void gz(String id, int type) {
                mLoadingDiaolg.show();
                if (type == 1) {
                    ApiService.addUserFollow(id, mStringCallback, RequestIds.id_addUserFollow);
                } else {
                    ApiService.quxiaoGuanZhu(id, mStringCallback, RequestIds.id_addUserFollow);
                }
            }

            @Override
            public void dz(String id, int position) {
                mDianZhanPosition = position;
                mLoadingDiaolg.show();
                ApiService.updateFabulous(id, mStringCallback, RequestIds.id_dianzhan);
            }
        });
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        switch (msg.what) {
            case 2:
            case 5:
            case 7:
            case 8:
            case 10:
                mPageIndex = 0;
                mIsLoadMore = false;
                ApiService.getFriendCircle(mType, mUserId, mPageIndex, mStringCallback, RequestIds.id_get_circle);
                break;
            case 17:
            case 20:
                mLoadingDiaolg.show();
                ApiService.updateWeiFCReply(mStringCallback, RequestIds.id_updateWeiFCReply);
                break;
        }
    }

    @OnClick({R.id.rl_top, R.id.pyq})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.pyq:
                startActivity(new Intent(mActivity, UserDetailActivity.class).putExtra("userId", getMemberId())
                        .putExtra(FriendCircle_type, FriendCircle_user));
                break;
            case R.id.rl_top:
                if (SharedUtils.isCanPublishDynamic()) {
                    intent(PublishDynamicActivity.class);
                } else {
                    showLong(R.string.ggnbjr);
                }
                break;
        }
    }

    @Override
    public SwipeRefreshLayout.OnRefreshListener getOnRefreshListener() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mType.equals(FriendCircle_xiaoqi_circle)) {
                    ApiService.getTopFriendCircle(mStringCallback, RequestIds.id_top_circle);
                } else {
                    mPageIndex = 0;
                    mIsLoadMore = false;
                    ApiService.getFriendCircle(mType, mUserId, mPageIndex, mStringCallback, RequestIds.id_get_circle);
                }
            }
        };
    }

    @Override
    public OnRequestDataListener getOnRequestDataListener() {
        return new OnRequestDataListener() {
            @Override
            public void onLoadMore() {
                mPageIndex++;
                mIsLoadMore = true;
                ApiService.getFriendCircle(mType, mUserId, mPageIndex, mStringCallback, RequestIds.id_get_circle);
            }

        };
    }

    @Override
    public void onViewItemClick(View view, int position) {
        startActivity(new Intent(mActivity, DynamicDetailActivity.class).putExtra("data", mDateList.get(position)));
    }


    @Override
    public int attachItemLayoutRes() {
        return R.layout.item_xq_circle;
    }

    @Override
    public int getListDateInterfaceId() {
        return RequestIds.id_get_circle;
    }

    @Override
    public void convertView(BaseViewHolder helper, Object object) {

    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new DynamicAdapter(mActivity);
    }

    @Override
    public void requestCallBack(String result, int requestCode) {
        super.requestCallBack(result, requestCode);
        switch (requestCode) {
            case RequestIds.id_top_circle:
                FriendCircle friendCircle = GsonUtils.fromJson(result, FriendCircle.class);
                if (friendCircle != null && friendCircle.getData() != null && friendCircle.getData().size() > 0) {
                    mDateList = friendCircle.getData();
                    mAdapter.updateItems(mDateList);
                }
                mIsLoadMore = true;
                mPageIndex = 0;
                ApiService.getFriendCircle(mType, mUserId, mPageIndex, mStringCallback, RequestIds.id_get_circle);
                break;
            case RequestIds.id_dianzhan:
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optBoolean("success")) {
                        FriendCircle.DataBean dataBean = mDateList.get(mDianZhanPosition);
                        dataBean.setFabulousCount(Integer.valueOf(dataBean.getFabulousCount()) + 1 + "");
                        mAdapter.updateItems(mDateList);

                    } else {
                        showShort(jsonObject.optString("data"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case RequestIds.id_delFriendCircle:
            case RequestIds.id_addUserFollow:
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    showShort(jsonObject.optString("data"));

                    if (jsonObject.optBoolean("success")) {
                        if (mType.equals(FriendCircle_xiaoqi_circle)) {
                            ApiService.getTopFriendCircle(mStringCallback, RequestIds.id_top_circle);
                        } else {
                            mPageIndex = 0;
                            mIsLoadMore = false;
                            ApiService.getFriendCircle(mType, mUserId, mPageIndex, mStringCallback, RequestIds.id_get_circle);
                        }
                        if (requestCode == RequestIds.id_delFriendCircle || requestCode == RequestIds.id_addUserFollow) {
                            mMessageManager.sendMessage(6);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case RequestIds.id_getWeiFCReply://获取是否有未读消息的接口
                UnReadNew unReadNew = GsonUtils.fromJson(result, UnReadNew.class);
                if (unReadNew != null && unReadNew.getData() != null && unReadNew.getData().size() > 0) {
                    mTopView.findViewById(R.id.rl_wdxx).setVisibility(View.VISIBLE);
                    TextView textView = (TextView) mTopView.findViewById(R.id.tv_unread);
                    textView.setText(unReadNew.getData().size() + getString(R.string.txxx1));
                } else {
                    mTopView.findViewById(R.id.rl_wdxx).setVisibility(View.GONE);
                }
                break;
            case RequestIds.id_updateWeiFCReply://把回复我未读消息全部标为已读
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optBoolean("success")) {
                        mTopView.findViewById(R.id.rl_wdxx).setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }
    }
}
