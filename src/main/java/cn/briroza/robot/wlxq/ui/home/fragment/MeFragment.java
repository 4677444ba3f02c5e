package cn.briroza.robot.wlxq.ui.home.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.application.KarApplication;
import cn.briroza.robot.wlxq.gangxiang.base.MessageManager;
import cn.briroza.robot.wlxq.gangxiang.bean.UnReadNotice;
import cn.briroza.robot.wlxq.gangxiang.model.ApiService;
import cn.briroza.robot.wlxq.gangxiang.model.RequestIds;
import cn.briroza.robot.wlxq.gangxiang.ui.activitty.FocusActivity;
import cn.briroza.robot.wlxq.gangxiang.ui.activitty.MostNewAtivityActivity;
import cn.briroza.robot.wlxq.gangxiang.ui.activitty.NoticeActivity;
import cn.briroza.robot.wlxq.gangxiang.ui.activitty.SuggestionFeedbackActivity;
import cn.briroza.robot.wlxq.gangxiang.ui.activitty.UserDetailActivity;
import cn.briroza.robot.wlxq.gangxiang.util.GsonUtils;
import cn.briroza.robot.wlxq.gangxiang.util.SharedUtils;
import cn.briroza.robot.wlxq.gangxiang.util.ToastUtils;
import cn.briroza.robot.wlxq.presenter.me.MeMainContract;
import cn.briroza.robot.wlxq.presenter.me.MeMainPresenter;
import cn.briroza.robot.wlxq.ui.device.mgr.DeviceMgrFragment;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;
import cn.briroza.robot.wlxq.ui.me.MeAboutFragment;
import cn.briroza.robot.wlxq.ui.me.MeBabyInfoFragment;
import cn.briroza.robot.wlxq.ui.me.MeCollectFragment;
import cn.briroza.robot.wlxq.ui.me.MeEditUserInfoFragment;
import cn.briroza.robot.wlxq.ui.me.MeHelpFragment;
import cn.briroza.robot.wlxq.ui.me.MeRecentFragment;
import cn.briroza.robot.wlxq.ui.tts.TTSPlayerListFragment;
import cn.briroza.robot.wlxq.util.GlideCircleTransform;
import cn.briroza.robot.wlxq.util.SharedPreferencesUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.util.UnisCacheUtils;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的
 */

public class MeFragment extends AppBaseFragment<MeMainContract.MeMainView, MeMainContract.IMeMainPresenter>
        implements View.OnClickListener, MeMainContract.MeMainView {


    @BindView(R.id.civ_me_head)
    ImageView mCivMeHead;
    @BindView(R.id.tv_me_name)
    TextView mTvMeName;
    @BindView(R.id.tv_me_account)
    TextView mTvMeAccount;
    @BindView(R.id.iv_me_setting)
    ImageView mIvMeSetting;
    @BindView(R.id.rl_me_setting)
    LinearLayout mRlMeSetting;
    @BindView(R.id.iv_me_tts)
    ImageView mIvMeTts;
    @BindView(R.id.rl_me_tts)
    LinearLayout mRlMeTts;
    @BindView(R.id.iv_me_collect)
    ImageView mIvMeCollect;
    @BindView(R.id.rl_me_collect)
    LinearLayout mRlMeCollect;
    @BindView(R.id.iv_me_recent)
    ImageView mIvMeRecent;
    @BindView(R.id.rl_me_recent)
    RelativeLayout mRlMeRecent;
    @BindView(R.id.iv_me_help)
    ImageView mIvMeHelp;
    @BindView(R.id.rl_me_help)
    LinearLayout mRlMeHelp;
    @BindView(R.id.iv_me_baby)
    ImageView mIvMeBaby;
    @BindView(R.id.rl_me_baby)
    RelativeLayout mRlMeBaby;
    @BindView(R.id.iv_me_about)
    ImageView mIvMeAbout;
    @BindView(R.id.rl_me_about)
    RelativeLayout mRlMeAbout;
    @BindView(R.id.rl_user_info)
    RelativeLayout mRlUserInfo;
    @BindView(R.id.tv_tts_new)
    TextView mTvTtsNew;
    private boolean isNew = true;
    @BindView(R.id.tv_tts_tag)
    TextView mTvTtsTag;

    @Override
    protected int getContentView() {
        return R.layout.fragment_me_main1;
    }

    @Override
    public MeMainContract.IMeMainPresenter initPresenter() {
        return new MeMainPresenter(getMainHandler());
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View parent) {
        super.initView(savedInstanceState, parent);
        getToolBarContainer().setVisibility(View.GONE);
        initStringCallBack();
        ApiService.getActiveAddress(mStringCallback, RequestIds.id_GetActiveAddress);
        ApiService.noticeCount(mStringCallback,RequestIds.id_noticeCount);
        addMessageManger();
    }

    private Handler mHandler;

    private void addMessageManger() {
        MessageManager.getInstance().addHandler(mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 19:
                      mContentView.findViewById(R.id.unreadNum).setVisibility(View.VISIBLE);
                        break;
                    case 16:
                        ApiService.noticeCount(mStringCallback,RequestIds.id_noticeCount);
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageManager.getInstance().removeHandler(mHandler);
    }

    @Override
    public void onResume() {
        super.onResume();
        newTagStatus();
        mPresenter.getUserInfo();
        mPresenter.getDeviceInfo(getActivity());
    }

    private void newTagStatus() {
        if (UnisCacheUtils.getResult("tts_new") != null) {
            isNew = (boolean) UnisCacheUtils.getResult("tts_new");
        }
        if (isNew) {
            mTvTtsTag.setTypeface(mTvTtsTag.getTypeface(), Typeface.BOLD);
        } else {
            mTvTtsTag.setTypeface(null);
            mTvTtsNew.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

    }

    private String mixPhoneNum(String phoneNum) {
        return "账号：" + phoneNum.substring(0, 3) + "*****" + phoneNum.substring(phoneNum.length() - 3);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.rl_clear,R.id.rl_user_info, R.id.rl_me_setting, R.id.rl_me_tts, R.id.rl_me_collect, R.id.rl_me_recent,
            R.id.rl_me_help, R.id.rl_me_baby, R.id.rl_me_about, R.id.rl_wddt, R.id.wdgz, R.id.rl_yhyjfk, R.id.rl_zxhd, R.id.rl_tz})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_user_info:
                //账号
                ActivityUtils.startActivity(MeFragment.this, MeEditUserInfoFragment.class);
                break;
            case R.id.rl_me_setting:
                new Bundle();
                ActivityUtils.startActivity(MeFragment.this, DeviceMgrFragment.class);
                break;
            case R.id.rl_me_tts:
                UnisCacheUtils.put("tts_new", false);
                ActivityUtils.startActivity(MeFragment.this, TTSPlayerListFragment.class);
                break;
            case R.id.rl_me_collect:
                ActivityUtils.startActivity(MeFragment.this, MeCollectFragment.class);
                break;
            case R.id.rl_me_recent:
                ActivityUtils.startActivity(MeFragment.this, MeRecentFragment.class);
                break;
            case R.id.rl_me_help:
                ActivityUtils.startActivity(MeFragment.this, MeHelpFragment.class);
                break;
            case R.id.rl_me_baby:
                ActivityUtils.startActivity(MeFragment.this, MeBabyInfoFragment.class);

                break;
            case R.id.rl_me_about:
                ActivityUtils.startActivity(MeFragment.this, MeAboutFragment.class);
                break;
            case R.id.rl_wddt:
                startActivity(new Intent(getActivity(), UserDetailActivity.class).putExtra("userId", SharedUtils.getMemberId()).putExtra("FriendCircle_type", "GetOtherFriendCircle"));
                break;
            case R.id.wdgz:
                startActivity(new Intent(getActivity(), FocusActivity.class));
                break;
            case R.id.rl_yhyjfk:
                startActivity(new Intent(getActivity(), SuggestionFeedbackActivity.class));
                break;
            case R.id.rl_zxhd:
                startActivity(new Intent(getActivity(), MostNewAtivityActivity.class));
                break;
            case R.id.rl_tz:
                startActivity(new Intent(getActivity(), NoticeActivity.class));
                break;
            case R.id.rl_clear:
                clear();
                ToastUtils.showShort(getActivity(),"清除成功");
                break;
        }
    }

    private void clear(){
        new Thread(){
            @Override
            public void run() {
                super.run();
                ImageLoader.getInstance().clearDiscCache();
                ImageLoader.getInstance().clearMemoryCache();
            }
        }.start();
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.centerCrop().transform(new GlideCircleTransform(getActivity())).placeholder(R.drawable.icon_default_user_head).error(R.drawable.icon_default_user_head);
        Glide.with(KarApplication.getInstance().getBaseContext()).load(userInfo.getAvatarURL()).apply(requestOptions).into(mCivMeHead);
        mTvMeName.setText(userInfo.getNickName());
        mTvMeAccount.setText(mixPhoneNum("" + SharedPreferencesUtils.getUserPhoneNumber(getActivity())));
        Log.e("getKarAccount", userInfo.getKarAccount() + "");
        ApiService.updateUserInfo(SharedUtils.getMemberId(), SharedUtils.getLoginName(), userInfo.getNickName(), userInfo.getAvatarURL(), mStringCallback, RequestIds.id_updateUserInfo);
    }

    private StringCallback mStringCallback;

    private void initStringCallBack() {
        mStringCallback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                switch (id) {
                    case RequestIds.id_GetActiveAddress:
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            if (jsonObject.optBoolean("success")) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                mActivityUrl = data.optString("URL");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case RequestIds.id_noticeCount:
                        UnReadNotice unReadNotice = GsonUtils.fromJson(response, UnReadNotice.class);
                        if (Integer.valueOf(unReadNotice.getData().get(0).getTotal()) > 0)
                            mContentView.findViewById(R.id.unreadNum).setVisibility(View.VISIBLE);
                        else
                            mContentView.findViewById(R.id.unreadNum).setVisibility(View.GONE);
                        break;
                }
            }
        };
    }

    private String mActivityUrl;
}
