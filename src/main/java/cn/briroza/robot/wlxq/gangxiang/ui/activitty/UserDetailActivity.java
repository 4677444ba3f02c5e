/*
 * Shows one user's profile header with a follow toggle in the gz view above an embedded
 * circle-post fragment for that user. init builds the fragment from the intent extras, then
 * requests the profile; each profile reply restyles gz, and a successful follow change reloads the
 * profile and sends message 7. A message 6 triggers the same reload.
 */
package cn.briroza.robot.wlxq.gangxiang.ui.activitty;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.gangxiang.base.BaseActivity;
import cn.briroza.robot.wlxq.gangxiang.bean.UserInfo;
import cn.briroza.robot.wlxq.gangxiang.model.ApiService;
import cn.briroza.robot.wlxq.gangxiang.model.RequestIds;
import cn.briroza.robot.wlxq.gangxiang.ui.fragment.XiaoQiCircleFragnment;
import cn.briroza.robot.wlxq.gangxiang.util.EmptyCheck;
import cn.briroza.robot.wlxq.gangxiang.util.GsonUtils;
import cn.briroza.robot.wlxq.gangxiang.util.SimpleDraweeViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户主页：头像、名字、关注按钮和他发的动态。
 * extra "userId" 为用户，"FriendCircle_type" 为动态列表的接口（GetOtherFriendCircle）。
 */
public class UserDetailActivity extends BaseActivity {

    private String mUserId;
    /**
     * Null until the first profile reply with data, and taps on gz are ignored until then.
     */
    private UserInfo.DataBean mUser;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_user_detail;
    }

    @Override
    public String setTitle() {
        return getString(R.string.grzy);
    }

    @Override
    public void init() {
        mUserId = getIntent().getStringExtra(XiaoQiCircleFragnment.userId);
        String type = getIntent().getStringExtra(XiaoQiCircleFragnment.FriendCircle_type);

        XiaoQiCircleFragnment circleFragnment = new XiaoQiCircleFragnment();
        Bundle bundle = new Bundle();
        // Both flags are switched off for the embedded fragment; their effect lies in
        // XiaoQiCircleFragnment.
        bundle.putBoolean(XiaoQiCircleFragnment.isHaveTop, false);
        bundle.putBoolean(XiaoQiCircleFragnment.isHavePyq, false);
        // Falls back to FriendCircle_user when the intent carries no type extra.
        bundle.putString(XiaoQiCircleFragnment.FriendCircle_type,
                type == null ? XiaoQiCircleFragnment.FriendCircle_user : type);
        // The fragment gets the same user id as the profile request.
        bundle.putString(XiaoQiCircleFragnment.userId, mUserId);
        circleFragnment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_circle, circleFragnment).commit();

        // 不能关注自己
        if (getMemberId().equals(mUserId)) {
            // Hidden for the member's own profile; its click handler stays attached.
            f(R.id.gz).setVisibility(View.GONE);
        }
        setClickListener(R.id.gz, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUser == null) {
                    return;
                }
                mLoadingDiaolg.show();
                // "0" sends a follow request and any other value an unfollow; both use
                // id_addUserFollow, so one branch of requestCallBack handles either reply.
                if ("0".equals(mUser.getIsGuan())) {
                    ApiService.addUserFollow(mUserId, mStringCallback, RequestIds.id_addUserFollow);
                } else {
                    ApiService.quxiaoGuanZhu(mUserId, mStringCallback, RequestIds.id_addUserFollow);
                }
            }
        });
        loadUserInfo();
    }

    private void loadUserInfo() {
        mLoadingDiaolg.show();
        // Sends the member id from getMemberId along with the profile's, and the reply's IsGuan is
        // read as that member's follow state.
        ApiService.getFriendCircleUserInfo(getMemberId(), mUserId, mStringCallback, RequestIds.id_getUserInfo);
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        // 6：在动态列表里关注或删除了
        if (msg.what == 6) {
            loadUserInfo();
        }
    }

    @Override
    public void requestCallBack(String response, int id) {
        switch (id) {
            case RequestIds.id_getUserInfo:
                UserInfo userInfo = GsonUtils.fromJson(response, UserInfo.class);
                // An unparsable or empty reply returns early, leaving gz and mUser as they were.
                if (userInfo == null || userInfo.getData() == null || userInfo.getData().isEmpty()) {
                    return;
                }
                mUser = userInfo.getData().get(0);
                SimpleDraweeViewUtil.setNetWorkImage(f(R.id.iv_me), mUser.getUserImg());
                // Empty RealName falls back to the phone number, so a user with no name set shows
                // UserMobile.
                setTvText(R.id.name, EmptyCheck.isEmpty(mUser.getRealName()) ? mUser.getUserMobile() : mUser.getRealName());
                TextView gz = f(R.id.gz);
                // Restyled on each profile reply: grey with the gz label for "0", blue with the
                // ygz label otherwise.
                if ("0".equals(mUser.getIsGuan())) {
                    gz.setText(R.string.gz);
                    gz.setTextColor(Color.parseColor("#999999"));
                    gz.setBackgroundResource(R.drawable.bg_gz12);
                } else {
                    gz.setText(R.string.ygz);
                    gz.setTextColor(Color.parseColor("#4992FF"));
                    gz.setBackgroundResource(R.drawable.bg_gz13);
                }
                break;
            case RequestIds.id_addUserFollow:
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The server's data text is shown for failures as well as successes.
                    showShort(jsonObject.optString("data"));
                    if (jsonObject.optBoolean("success")) {
                        // Reloading fetches the new IsGuan, so gz restyles from server state
                        // rather than being flipped locally.
                        loadUserInfo();
                        // 7：关注变了，朋友圈列表刷新关注状态
                        mMessageManager.sendMessage(7);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
