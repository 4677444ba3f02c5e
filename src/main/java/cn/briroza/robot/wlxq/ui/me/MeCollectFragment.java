/*
 * Shows the user's favorite audios in a paged list and lets the user play them or change their
 * favorite state. initData creates the KarAudioManager and starts the first query on a worker
 * thread; the result reaches handleMessage through the main handler as a GET_AUDIO_LIST message.
 * handleMessage appends the page to mAudioList, which the adapter shares, and advances the cts
 * offset for the next load-more. Tapping a row opens the player only when the device status is 1,
 * and tapping a row's child view opens a bottom popup whose collect callbacks clear the list and
 * reload it from offset 0. Each onResume creates a DeviceStatusPresenter whose callbacks swap the
 * device-status icon and its animation.
 */
package cn.briroza.robot.wlxq.ui.me;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.adapter.MeCollectAndRecentAdapter;
import cn.briroza.robot.wlxq.constants.Constant;
import cn.briroza.robot.wlxq.interfaces.OnClickChildItemListener;
import cn.briroza.robot.wlxq.model.PlayListEnum;
import cn.briroza.robot.wlxq.mqtt.MusicMqttMessageHandler;
import cn.briroza.robot.wlxq.presenter.IDeviceStatusListener;
import cn.briroza.robot.wlxq.presenter.device.DeviceStatusPresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;
import cn.briroza.robot.wlxq.util.ActivityJumpUtils;
import cn.briroza.robot.wlxq.util.DeviceMgrUtils;
import cn.briroza.robot.wlxq.util.SharedPreferencesUtils;
import cn.briroza.robot.wlxq.util.Toaster;
import cn.briroza.robot.wlxq.view.music.PopupWindowMusicFromBottom;

import com.andview.refreshview.XRefreshView;
import com.orhanobut.logger.Logger;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.audio.manager.KarAudioManager;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的 我的收藏 页面
 */
public class MeCollectFragment extends AppBaseFragment implements IDeviceStatusListener, OnClickChildItemListener, View.OnClickListener {
    /**
     * Assigned only in playing(); until then it stays null, so stop() and pause() check it, and
     * the MQTT handler may receive null.
     */
    private AnimationDrawable mAnimationDrawable;

    private static final String TAG = "MeCollectFragment";

    @BindView(R.id.rlvMeCollectMain)
    RecyclerView rlvMeCollectMain;

    @BindView(R.id.tv_empty_content)
    TextView tv_empty_content;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_device_status)
    ImageView iv_device_status;
    @BindView(R.id.xrv_refresh)
    XRefreshView mXrvRefresh;

    private MeCollectAndRecentAdapter mMeCollectAndRecentAdapter;
    /**
     * The adapter and the player launch use this same instance, which is never reassigned, so
     * in-place changes followed by notifyDataSetChanged are what update the list.
     */
    private ArrayList<Audio> mAudioList = new ArrayList<>();

    private DeviceStatusPresenter mDeviceStatusPresenter;
    /**
     * Message code that tags the favorites query result, so handleMessage can tell it from other
     * messages on the main handler.
     */
    private final static int GET_AUDIO_LIST = 10001;

    private KarAudioManager karAudioManager;

    @Override
    protected int getContentView() {
        return R.layout.fragment_me_collect;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected void initData(Bundle paramBundle) {
        super.initData(paramBundle);
        initKarAudioManager();
        getAudioDatas();
    }

    @Override
    protected void initView(Bundle savedInstanceState, View parentView) {
        super.initView(savedInstanceState, parentView);

        //隐藏标题栏
        getToolBarContainer().setVisibility(View.GONE);
        initCollectListView();
        initRefresh();
    }


    @Override
    public void onResume() {
        super.onResume();

        // A new presenter is built on every resume with this fragment as listener, so the status
        // icon is fetched again whenever the page becomes visible.
        mDeviceStatusPresenter = new DeviceStatusPresenter();
        mDeviceStatusPresenter.setDeviceStatusListener(this);
        mDeviceStatusPresenter.getDeviceStatus();

        // Redraws rows already loaded when the page returns, without querying again.
        mMeCollectAndRecentAdapter.notifyDataSetChanged();
    }


    /**
     * 初始化 KarAudioManager
     */
    private void initKarAudioManager() {
        karAudioManager = new KarAudioManager(mAppContext);
    }

    /**
     * 初始化 RecyclerView
     */
    private void initCollectListView() {
        rlvMeCollectMain.setLayoutManager(new LinearLayoutManager(getContext()));
        mMeCollectAndRecentAdapter = new MeCollectAndRecentAdapter(getContext(), mAudioList);
        mMeCollectAndRecentAdapter.setMeCollect(false);
        mMeCollectAndRecentAdapter.setOnItemClickListener(new MeCollectAndRecentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mMeCollectAndRecentAdapter.notifyDataSetChanged();
                // Only status 1 counts as online; any other value shows the offline toast and
                // opens nothing.
                int DeviceStatusCurrentState = DeviceMgrUtils.getOnlineStatus();

                if (DeviceStatusCurrentState == 1) {
                    //保存当前播放音频到 sp
                    long currentAudioId = mAudioList.get(position).getAudioId();
                    // The tapped audio's id is stored before the player is launched with the whole
                    // list, the tapped item and its index, under the collection play-list type.
                    SharedPreferencesUtils.savePlayFid(currentAudioId);
                    ActivityJumpUtils.toMusicPlayer(MeCollectFragment.this, mAudioList, mAudioList.get(position), position,
                            PlayListEnum.COLLECTION.getType(),  Constant.OTHER );

                } else {
                    Toaster.showShortToast(getActivity(), R.string.device_off_line);
                }
            }
        });
        rlvMeCollectMain.setAdapter(mMeCollectAndRecentAdapter);
        mMeCollectAndRecentAdapter.setOnClickChildItemListener(this);
        mMeCollectAndRecentAdapter.setKarAudioManager(karAudioManager);
    }

    /**
     * Offset passed to queryFavoriteAudioList; handleMessage sets it to the number of audios
     * loaded so far. Example: a first page of 20 audios on an empty list makes cts 20, so the next
     * load-more asks for items from 20.
     */
    private int cts = 0;

    /**
     * 获取收藏列表
     */
    private void getAudioDatas() {
        // The query runs on a worker thread and only posts its result. mAudioList and the views
        // are changed in handleMessage on the main thread.
        ThreadUtils.execute(new Runnable() {
            public void run() {
                List<Audio> audios = karAudioManager.queryFavoriteAudioList(cts);
                Message message = Message.obtain();
                message.what = GET_AUDIO_LIST;
                message.obj = audios;
                getMainHandler().sendMessage(message);
            }
        });
    }

    /**
     * Resets the paging state before querying again.
     */
    private void reloadAudioDatas() {
        // The list is cleared and cts reset together so the new query starts from offset 0 into an
        // empty list, not after the old rows.
        mAudioList.clear();
        cts = 0;
        // Notifying right after the clear keeps the adapter from drawing rows that no longer exist
        // while the new query runs.
        mMeCollectAndRecentAdapter.notifyDataSetChanged();
        getAudioDatas();
    }

    @Override
    protected void handleMessage(Message msg) {
        int what = msg.what;

        switch (what) {
            case GET_AUDIO_LIST:

                // Both indicators are stopped because this message can follow either the first
                // load or a load-more.
                mXrvRefresh.stopRefresh();
                mXrvRefresh.stopLoadMore();

                // msg.obj must be an ArrayList of Audio as posted by getAudioDatas. A null result
                // turns off load-more, while an empty list is appended as nothing.
                ArrayList<Audio> tempList = (ArrayList<Audio>) msg.obj;
                if(tempList != null) {
                    mAudioList.addAll(tempList);
                    // The next offset equals the number of items now held, so pages follow on
                    // without gaps or repeats.
                    cts = mAudioList.size();
                    mMeCollectAndRecentAdapter.notifyDataSetChanged();
                } else {
                    mXrvRefresh.setPullLoadEnable(false);
                }

                // The empty-state text depends on the whole list, not on this page, so a later
                // empty page keeps rows already shown.
                if (mAudioList.size() == 0){
                    tv_empty_content.setVisibility(View.VISIBLE);
                } else {
                    tv_empty_content.setVisibility(View.GONE);
                }
                break;
            default:
                break;

        }
    }

    @OnClick({R.id.iv_back, R.id.rl_device_status})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.rl_device_status:
                // The same online rule as the row tap: status 1 opens the player screen, and
                // anything else shows the offline toast.
                int DeviceStatusCurrentState = DeviceMgrUtils.getOnlineStatus();
                if (DeviceStatusCurrentState == 1) {
                    ActivityJumpUtils.toMusicPlayer(getActivity());
                } else {
                    Toaster.showShortToast(getActivity(), R.string.device_off_line);
                }
                break;
        }
    }


    @Override
    public void online() {

    }



    @Override
    public void onGetStatusComplete() {


    }



    @Override
    public void offline() {
        // Only sets the idle icon; a running animation drawable is not stopped here.
        iv_device_status.setImageResource(R.drawable.icon_music_playing1);

    }

    @Override
    public void playing() {
        iv_device_status.setImageResource(R.drawable.drawable_music_palystate);
        // The drawable just set is cast to AnimationDrawable and kept so stop(), pause() and the
        // MQTT handler can stop it later.
        mAnimationDrawable = (AnimationDrawable) iv_device_status.getDrawable();
        mAnimationDrawable.start();
    }

    @Override
    public void stop() {
        // Stops the animation and restores the idle icon only if playing() has run before.
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
            iv_device_status.setImageResource(R.drawable.icon_music_playing1);
        }
    }

    @Override
    public void pause() {
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
            iv_device_status.setImageResource(R.drawable.icon_music_playing1);
        }
    }

    /**
     * 处理式播放过程中 Mqtt 消息的回调 .
     */
    @Override
    protected void onMqttMessgeCallBack(String message) {
        super.onMqttMessgeCallBack(message);
        // Hands the current animation, possibly null, to the shared MQTT handler so incoming
        // play-state messages can drive the icon.
        MusicMqttMessageHandler.handleMttMessage(message, mAnimationDrawable);
    }

    /**
     * 控制播放 POP
     */
    private void showPop(int viewId, final int itemPosition, View anchor) {
        // itemPosition indexes mAudioList directly, so it must be a position inside the current
        // list.
        Audio currentAudio = mAudioList.get(itemPosition);

        PopupWindowMusicFromBottom popupWindowMusicFromBottom = new PopupWindowMusicFromBottom(getActivity(), currentAudio, true);
        // 添加监听器
        popupWindowMusicFromBottom.setBottomMusicPopupListener(new PopupWindowMusicFromBottom.BottomMusicPopupListener() {
            @Override
            public void clickEventCollect() {
                Logger.d("clickEventCollect");
                // Clears what is loaded and reloads the favorites from offset 0.
                reloadAudioDatas();
            }

            @Override
            public void clickEventDelCollect() {
                Logger.d("clickEventDelCollect");
                reloadAudioDatas();
            }
        });
        popupWindowMusicFromBottom.setFocusable(false);
        popupWindowMusicFromBottom.showPopupView(anchor);
    }

    /**
     * RecyclerView Item child view click event
     */
    @Override
    public void onChildItemClick(int viewId, int itemPosition, View anchor) {
        showPop(viewId, itemPosition, anchor);
    }

    @Override
    public void onClick(View view) {
    }

    //初始化下拉控件
    private void initRefresh() {
        // Pull-down refresh is off, and its callbacks below are empty; paging moves only through
        // load-more.
        mXrvRefresh.setPullRefreshEnable(false);//刷新是否可用。
        mXrvRefresh.setPullLoadEnable(true);//加载更多是否可用
        mXrvRefresh.setMoveHeadWhenDisablePullRefresh(false);//当刷新控件不可用时是否移动mHeaderView
        mXrvRefresh.setAutoRefresh(false);//设置自动刷新
        mXrvRefresh.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onRefresh(boolean isPullDown) {

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Loads the next page from the current cts, which handleMessage has already
                // advanced.
                getAudioDatas();
            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }
        });

    }
}
