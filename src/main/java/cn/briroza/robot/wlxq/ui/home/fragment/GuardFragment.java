package cn.briroza.robot.wlxq.ui.home.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.adapter.InteractMessagesAdapter;
import cn.briroza.robot.wlxq.constants.Constant;
import cn.briroza.robot.wlxq.model.InteractMultipleModel;
import cn.briroza.robot.wlxq.model.device.DeviceAllInfo;
import cn.briroza.robot.wlxq.presenter.interact.InteractContract;
import cn.briroza.robot.wlxq.presenter.interact.InteractPresenter;
import cn.briroza.robot.wlxq.ui.device.AddDeviceFragment;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;
import cn.briroza.robot.wlxq.ui.interact.InteractMessageFragment;
import cn.briroza.robot.wlxq.util.DeviceMgrUtils;
import cn.briroza.robot.wlxq.util.UnikarTimeUtils;
import cn.briroza.robot.wlxq.util.Utils;
import cn.briroza.robot.wlxq.view.popup.PopupWindowManageDevice;
import cn.briroza.robot.wlxq.view.popup.PopupWindowManageGuard;

import com.andview.refreshview.XRefreshView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceInteractInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.device.bean.InteractHistory;
import com.altemex.kar.report.bean.MessageCountInfo;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.view.BadgeView;
import com.altemex.vui.lib.basics.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @function 守护
 */
public class GuardFragment extends AppBaseFragment<InteractContract.InteractView, InteractContract.IInteractPresenter>
        implements View.OnClickListener, PopupWindowManageDevice.OnDeviceSelectedListener, InteractContract.InteractView {
    /**
     * Number of history records already loaded for the current device. It grows by each response's
     * step size and is reset to 0 when the fragment is shown again.
     */
    private int offset = 0;
    private MediaPlayer mMediaPlayer;
    private List<DeviceInteractInfo> mDeviceInteractInfoArrayList = new ArrayList<>();
    private boolean isShowPop = false;
    /**
     * Adapter index of the row whose recording is playing or being fetched, or -1 when none is.
     */
    private int position = -1;
    private AnimationDrawable mAnimationDrawable;
    private String mStartTime;
    private InteractMessagesAdapter mInteractAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private BadgeView badgeView;
    private DeviceUniqueInfo mDeviceUniqueInfoParam;

    @BindView(R.id.iv_pop_devices)
    ImageView mIvPopDevices;
    @BindView(R.id.iv_messages)
    ImageView mIvMessages;
    @BindView(R.id.rl_title_container)
    RelativeLayout mRlContainer;
    @BindView(R.id.tv_guard_title)
    TextView mTvGuardTitle;
    @BindView(R.id.ll_no_device)
    LinearLayout mLlNoDevice;
    @BindView(R.id.ll_no_interact)
    LinearLayout mLlNoInteract;
    @BindView(R.id.rl_devices_list)
    RelativeLayout mRlDevicesList;
    @BindView(R.id.rv_interact_list)
    RecyclerView mRvInteractList;
    @BindView(R.id.xrv_refresh)
    XRefreshView mXrvRefresh;


    @Override
    protected int getContentView() {
        return R.layout.fragment_guard;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    public InteractContract.IInteractPresenter initPresenter() {
        return new InteractPresenter(getMainHandler());
    }

    @Override
    public Toolbar getToolBar() {
        return super.getToolBar();
    }

    @Override
    protected void initView(Bundle savedInstanceState, View mContentView) {
        super.initView(savedInstanceState, mContentView);
        // Registered here and unregistered in onDestroy. onEvent therefore also receives
        // DeviceUniqueInfo posts made by this fragment itself.
        EventBus.getDefault().register(this);
        getToolBarContainer().setVisibility(View.GONE);
        initNoDataView();
        initList();
        iniListener();
        initRefresh();
        initMediaPlayer();
    }

    /**
     * @function 初始化无设备的情况
     */
    private void initNoDataView() {
        mLlNoDevice.setVisibility(View.GONE);
        mLlNoInteract.setVisibility(View.GONE);
    }

    /**
     * @function 初始化list
     */
    private void initList() {
        mInteractAdapter = new InteractMessagesAdapter(R.layout.item_interact_req);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRvInteractList.setLayoutManager(mLinearLayoutManager);
        mRvInteractList.setAdapter(mInteractAdapter);
        mInteractAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                GuardFragment.this.position = -1;
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                GuardFragment.this.position = -1;
            }
        });
    }

    /**
     * @function 初始化MediaPlayer
     */
    private void initMediaPlayer() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        mMediaPlayer.setLooping(false);
    }

    private void iniListener() {
        if (mInteractAdapter != null) {
            mInteractAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.rl_request_container:
                            listenerTheRecord(position);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * @function 处理录音点击播放录音
     * @param position
     */
    private void listenerTheRecord(final int position) {
        // Skips rows without a session id, since the audio is requested by sid.
        if (mInteractAdapter.getData() == null || TextUtils.isEmpty(mInteractAdapter.getData().get(position).getSid())) {
            return;
        }
        Logger.d("onItemChildClick：sid:" + mInteractAdapter.getData().get(position).getSid());
        // Puts the static icon back on the previously active row. This happens only if that row is
        // still laid out, because scrolled-off rows have no view.
        if (GuardFragment.this.position != -1) {
            View layoutView = mRvInteractList.getLayoutManager().findViewByPosition(GuardFragment.this.position);
            if (layoutView != null) {
                ImageView iv_voice_anim = (ImageView) layoutView.findViewById(R.id.iv_voice_anim);
                iv_voice_anim.setImageResource(R.drawable.icon_chat_speak_send);
            }
        }
        // The player is stopped and reset to the idle state before any new request. setDataSource
        // in playAudio only works from idle.
        mMediaPlayer.stop();
        mMediaPlayer.reset();
        // Tapping the active row again acts as a stop toggle: playback ends and no audio is
        // requested.
        if (position == GuardFragment.this.position) {
            GuardFragment.this.position = -1;
        } else {
            GuardFragment.this.position = position;
            // Playback continues in showAudioUrl once the presenter returns the URL.
            mPresenter.queryUserAudioBySessionId(mInteractAdapter.getData().get(position).getSid());
        }
    }

    /**
     * Swaps the active row's icon for the voice animation and keeps its drawable so playAudio can
     * start it. Any animation still running is stopped first.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void initVoiceAnim() {
        if (GuardFragment.this.position != -1) {
            View layoutView = mRvInteractList.getLayoutManager().findViewByPosition(GuardFragment.this.position);
            // 条目已滑出屏幕时没有对应的View
            if (layoutView == null) {
                return;
            }
            ImageView iv_voice_anim = (ImageView) layoutView.findViewById(R.id.iv_voice_anim);
            iv_voice_anim.setImageResource(R.drawable.anim_voice);
            if (mAnimationDrawable != null && mAnimationDrawable.isRunning()) {
                mAnimationDrawable.stop();
                iv_voice_anim.clearAnimation();
            }
            mAnimationDrawable = (AnimationDrawable) iv_voice_anim.getDrawable();
        }
    }

    /**
     * @function 初始化XRefresh
     */
    private void initRefresh() {
        mXrvRefresh.setPullRefreshEnable(true);
        mXrvRefresh.setPullLoadEnable(true);
        mXrvRefresh.setMoveHeadWhenDisablePullRefresh(false);
        mXrvRefresh.setAutoRefresh(false);

        mXrvRefresh.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Load-more discards the current rows and fetches from offset 0 at the current
                // time.
                if (null != mInteractAdapter) {
                    mInteractAdapter.getData().clear();
                    mInteractAdapter.notifyDataSetChanged();
                }
                offset = 0;
                mPresenter.getDeviceInteractHistory(mDeviceUniqueInfoParam, 0, UnikarTimeUtils.getCurrentTime());
            }

            @Override
            public void onRelease(float direction) {
            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {
            }

            // Pull-down requests the next page using the accumulated offset and the start time
            // from the last response.
            @Override
            public void onRefresh(boolean isPullDown) {
                if (mDeviceInteractInfoArrayList != null && mDeviceInteractInfoArrayList.size() > 0) {
                    mStartTime = Utils.getTimeByLongStr(mDeviceInteractInfoArrayList.get(0).getTime());
                }
                mPresenter.getDeviceInteractHistory(mDeviceUniqueInfoParam, offset, mStartTime);

            }
        });
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // Device info fetched from now on refreshes the title instead of opening the device popup.
        isShowPop = false;
        mStartTime = UnikarTimeUtils.getCurrentTime();
        initPage();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible, paging restarts: offset 0, current time, empty
        // list.
        if (!hidden) {
            offset = 0;
            mStartTime = UnikarTimeUtils.getCurrentTime();
            if (null != mInteractAdapter) {
                mInteractAdapter.getData().clear();
                mInteractAdapter.notifyDataSetChanged();
            }
            initPage();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        isShowPop = false;
        // Device info is re-queried on every resume. isShowPop was just cleared, so the result
        // only updates the title.
        mPresenter.getDeviceAllInfo();
        if (mXrvRefresh != null) {
            mXrvRefresh.setPullRefreshEnable(true);
        }
    }


    @Override
    @OnClick({R.id.rl_devices_list, R.id.iv_messages, R.id.iv_manage_device})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_devices_list:
                // Disabled until the popup's dismiss listener re-enables it, so repeated taps
                // cannot stack popups.
                mRlDevicesList.setEnabled(false);
                // Tells showDeviceAllInfo to open the device list instead of updating the title.
                isShowPop = true;
                mPresenter.getDeviceAllInfo();
                break;
            case R.id.iv_messages:
                if (badgeView != null) {
                    badgeView.setVisibility(View.GONE);
                }
                // Opening the messages screen hides the unread badge.
                ActivityUtils.startActivity(getActivity(), InteractMessageFragment.class);
                break;
            case R.id.iv_manage_device:
                Bundle bundle = new Bundle();
                bundle.putInt("REQUEST_CODE", Constant.NO_BIND_DEVICE);
                // The request code is NO_BIND_DEVICE. onActivityResult checks only the result code, BIND_SCUESS.
                ActivityUtils.startActivity(this, AddDeviceFragment.class, bundle, Constant.NO_BIND_DEVICE);
                break;
            default:
                break;
        }
    }

    private void initPage() {
        // Uses the device identity stored in shared preferences. It is kept in
        // mDeviceUniqueInfoParam so refresh callbacks query the same device.
        String deviceAppkey = SharedPreferencesHelper.getDeviceAppkey(getActivity());
        String deviceUdid = SharedPreferencesHelper.getDeviceUdid(getActivity());
        DeviceUniqueInfo uniqueInfo = new DeviceUniqueInfo(deviceUdid, deviceAppkey);
        mDeviceUniqueInfoParam = uniqueInfo;
        mPresenter.getDeviceInteractHistory(uniqueInfo, offset, mStartTime);
    }

    private void showDeviceListPop(DeviceAllInfo data) {
        PopupWindowManageDevice mManageDevicePopup = new PopupWindowManageGuard(getActivity(), data, this);
        mManageDevicePopup.setFocusable(true);
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        // Dims the activity while the popup is open. The dismiss listener restores alpha 1.
        params.alpha = 0.7f;
        getActivity().getWindow().setAttributes(params);
        // 获取控件location
        int[] location = new int[2];
        mIvPopDevices.getLocationOnScreen(location);
        View contentView = mManageDevicePopup.getContentView();
        // Measuring with unspecified specs gives the popup content a width before it is shown.
        contentView.measure(0, 0);
        // popwindow的位置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Centres the popup under the title bar. For example, a 1080 px container and 400 px
            // content give an x offset of 540 − 200 = 340.
            mManageDevicePopup.showAsDropDown(mRlContainer, mRlContainer.getWidth() / 2 - contentView.getMeasuredWidth() / 2, 0);
        }
        mManageDevicePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mRlDevicesList.setEnabled(true);
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
            }
        });
        mManageDevicePopup.update();
    }

    /**
     * @function PopupWindow的点击事件
     */
    @Override
    public void onSelected(DeviceUniqueInfo uniqueInfo, DeviceBaseInfo baseInfo, DeviceDetailInfo detailInfo) {
        if (mDeviceInteractInfoArrayList != null) {
            mDeviceInteractInfoArrayList.clear();
        }
        // Subsequent refresh and load-more calls target the newly selected device.
        mDeviceUniqueInfoParam = uniqueInfo;
        if (mInteractAdapter.getData() != null) {
            mInteractAdapter.getData().clear();
            mInteractAdapter.notifyDataSetChanged();
        }
        offset = 0;
        mStartTime = UnikarTimeUtils.getCurrentTime();
        DeviceMgrUtils.saveControlledDevice(uniqueInfo, baseInfo, detailInfo);
        showControlledDevice(baseInfo, detailInfo);
        // This fragment also receives this event. onEvent clears the list and re-queries device
        // info with isShowPop false.
        EventBus.getDefault().post(uniqueInfo);
    }

    @Override
    public void showInteractHistoryList(List<InteractMultipleModel> interactMultipleModelList, InteractHistory interactHistory) {
        Logger.d("interactHistory:" + JsonParseUtil.object2Json(interactHistory));
        // Both loading indicators are stopped for every response, including an empty one.
        mXrvRefresh.stopLoadMore();
        mXrvRefresh.stopRefresh();
        if (interactHistory != null && interactHistory.getList() != null && interactHistory.getList().size() > 0) {
            // Sorts the page oldest first. Because the page is inserted at index 0, earlier pages
            // end up above the rows already shown.
            Collections.sort(interactHistory.getList(), new Comparator<DeviceInteractInfo>() {
                @Override
                public int compare(DeviceInteractInfo deviceInteractInfo, DeviceInteractInfo t1) {
                    return (deviceInteractInfo.getTime() < t1.getTime() ? -1 : (deviceInteractInfo.getTime() > t1.getTime() ? 1 : 0));
                }
            });
            // The offset advances only when the response has rows. An empty page leaves offset and
            // start time unchanged.
            offset = offset + interactHistory.getStepSize();
            mStartTime = interactHistory.getStartTime();
            // An empty start time in the response falls back to the current time.
            if (mStartTime.equals("")) {
                mStartTime = UnikarTimeUtils.getCurrentTime();
            }
            if (mInteractAdapter != null) {
                Logger.d("count");
                mInteractAdapter.addData(0, interactHistory.getList());
            }
            showHaveNoInteract();
        } else {
            showHaveNoInteract();
        }
    }

    /**
     * @function 根据是否有交互记录切换空视图
     */
    private void showHaveNoInteract() {
        // With no rows the empty-interaction view replaces the refresh view.
        if (mInteractAdapter != null && mInteractAdapter.getData().size() <= 0) {
            mLlNoInteract.setVisibility(View.VISIBLE);
            mXrvRefresh.setVisibility(View.GONE);
        } else {
            mLlNoInteract.setVisibility(View.GONE);
            mXrvRefresh.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @function 初始化标题 以及 守护设备
     * @param simpleInfo
     * @param detailInfo
     */
    private void initTitle(DeviceBaseInfo simpleInfo, DeviceDetailInfo detailInfo) {
        if (simpleInfo != null) {
            String deviceName = DeviceMgrUtils.createDeviceName(detailInfo, getActivity());
            mTvGuardTitle.setText(deviceName);
            mLlNoDevice.setVisibility(View.GONE);
            mRvInteractList.setVisibility(View.VISIBLE);
            mIvPopDevices.setVisibility(View.VISIBLE);
        } else {
            mIvPopDevices.setVisibility(View.GONE);
            mLlNoDevice.setVisibility(View.VISIBLE);
            mRvInteractList.setVisibility(View.GONE);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void showAudioUrl(String audioUrl) {
        Logger.d("audioUrl:" + audioUrl);
        if (audioUrl != null) {
            initVoiceAnim();
            playAudio(audioUrl);
        }
    }

    @Override
    public void showDeviceAllInfo(DeviceAllInfo data) {
        // Shows the no-device view when base infos are null or empty, or when detail infos are
        // empty.
        if (data.getBaseInfos() == null || data.getBaseInfos().size() == 0 || data.getDetailInfos().size() == 0) {
            mRlDevicesList.setEnabled(true);
            mLlNoInteract.setVisibility(View.GONE);
            mLlNoDevice.setVisibility(View.VISIBLE);
            mXrvRefresh.setVisibility(View.GONE);
        } else {
            if (isShowPop) {
                showDeviceListPop(data);
            } else {
                // Resolves which device is controlled from the udid stored in preferences, then
                // saves it again together with its base and detail info.
                DeviceUniqueInfo uniqueInfo = DeviceMgrUtils.getControlledDeviceUnique(SharedPreferencesHelper.getDeviceUdid(getContext().getApplicationContext()), data);
                String udid = uniqueInfo.getUdid();
                DeviceBaseInfo simpleInfo = DeviceMgrUtils.getControlledDeviceSimple(udid, data);
                DeviceDetailInfo detailInfo = DeviceMgrUtils.getControlledDeviceDetail(udid, data);
                DeviceMgrUtils.saveControlledDevice(uniqueInfo, simpleInfo, detailInfo);
                mPresenter.queryUnreadMessageCount(uniqueInfo.getUdid(), uniqueInfo.getdAppkey());
                initTitle(simpleInfo, detailInfo);
            }
        }
    }

    @Override
    public void showUnreadMessage(MessageCountInfo messageCountInfo) {
        if (messageCountInfo != null) {
            int count = messageCountInfo.getCount();
            // One badge is created and attached to the messages icon, then reused for later count responses.
            if (badgeView == null) {
                badgeView = new BadgeView(getActivity());
                badgeView.setTextSize(8);
                badgeView.setBackground(20, Color.parseColor("#FF3638"));
                badgeView.setBadgeGravity(181);
                badgeView.setTargetView(mIvMessages);
            }
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setText(count + "");

        }
    }

    /**
     * @function 显示受控设备信息
     * @param simpleInfo
     * @param detailInfo
     */
    private void showControlledDevice(DeviceBaseInfo simpleInfo, DeviceDetailInfo detailInfo) {
        String deviceName = DeviceMgrUtils.createDeviceName(detailInfo, getActivity());
        mTvGuardTitle.setText(deviceName);
        if (mInteractAdapter != null) {
            mInteractAdapter.getData().clear();
            mInteractAdapter.notifyDataSetChanged();
        }
        initPage();
    }

    /**
     * @function 播放音频
     * @param audioUrl
     */
    private void playAudio(String audioUrl) {
        try {
            mMediaPlayer.setDataSource(audioUrl);
            // Preparation runs asynchronously. The OnPreparedListener from initMediaPlayer starts
            // playback.
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            mInteractAdapter.notifyDataSetChanged();
            return;
        }
        // The animation is the one captured in initVoiceAnim. It starts as soon as preparation is
        // requested.
        if (mAnimationDrawable != null) {
            mAnimationDrawable.start();
        }
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mAnimationDrawable != null) {
                    mAnimationDrawable.stop();
                }
                // Rebinds the rows after playback ends so the animated icon is no longer shown.
                mInteractAdapter.notifyDataSetChanged();
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mAnimationDrawable != null) {
                    mAnimationDrawable.stop();
                }
                mInteractAdapter.notifyDataSetChanged();
                // Returning false makes MediaPlayer also call the OnCompletionListener after the
                // error.
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The player is released with the view. It is only recreated by initMediaPlayer in
        // initView.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
        badgeView = null;
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Constant.BIND_SCUESS) {
            mPresenter.getDeviceAllInfo();
        }
    }

    @Subscribe
    public void onEvent(DeviceUniqueInfo info) {
        isShowPop = false;
        if (mInteractAdapter != null) {
            mInteractAdapter.getData().clear();
            mInteractAdapter.notifyDataSetChanged();
        }
        mPresenter.getDeviceAllInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
