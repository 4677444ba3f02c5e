/*
 * Shows the recently played audio from KarAudioManager's history in a pull-to-refresh list, opens
 * the player for a tapped item, and animates a device-status icon. initData creates the list and
 * manager and loads the first page on a worker thread. Results come back to the main handler as
 * GET_AUDIO_LIST and are merged in handleMessage. Pulling down resets pageIndex to 0 and pulling
 * up advances it, and both reuse the same load path. Each onResume builds a DeviceStatusPresenter
 * whose callbacks switch the status icon between its animated and static images.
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
import cn.briroza.robot.wlxq.interfaces.OnClickChildItemListener;
import cn.briroza.robot.wlxq.model.PlayListEnum;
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
 * 我的最近播放歌曲
 */
public class MeRecentFragment extends AppBaseFragment implements IDeviceStatusListener, OnClickChildItemListener {


    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.rlvMeCollectMain)
    RecyclerView rlvMeCollectMain;
    @BindView(R.id.tv_empty_content)
    TextView tv_empty_content;
    private ArrayList<Audio> mAudioList;
    private MeCollectAndRecentAdapter mMeCollectAndRecentAdapter;
    @BindView(R.id.xrv_refresh)
    XRefreshView mXrvRefresh;
    private static final String TAG = "MeRecentFragment";
    /**
     * Status icon; playing() swaps in an animation and offline, stop and pause restore the static
     * image.
     */
    @BindView(R.id.iv_device_status) //设备状态图片
            ImageView iv_device_status;
    private DeviceStatusPresenter mDeviceStatusPresenter;
    private AnimationDrawable mAnimationDrawable;
    private KarAudioManager karAudioManager;

    /**
     * Zero-based page number sent with pageSize: pageIndex 1 with size 10 asks for the second
     * batch of ten.
     */
    private int pageIndex = 0;
    private int pageSize = 10;
    private static final int GET_AUDIO_LIST = 10001;

    @Override
    protected int getContentView() {
        return R.layout.fragment_me_recent;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter; device state comes from the separate DeviceStatusPresenter created in
        // onResume.
        return null;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        mAudioList = new ArrayList<>();
        initKarAudioManager();
        getAudioDatas();
    }

    @Override
    protected void initView(Bundle savedInstanceState, View parent) {
        super.initView(savedInstanceState, parent);
        // The shared toolbar is hidden because this layout supplies its own back button, iv_back.
        getToolBarContainer().setVisibility(View.GONE);
        initRecentListView();
        initRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh presenter replaces the previous one on every resume, so status is queried again
        // each time the screen returns.
        mDeviceStatusPresenter = new DeviceStatusPresenter();
        mDeviceStatusPresenter.setDeviceStatusListener(this);
        mDeviceStatusPresenter.getDeviceStatus();
        // Redraws rows on return, for example after coming back from the player.
        mMeCollectAndRecentAdapter.notifyDataSetChanged();
    }

    private void initKarAudioManager() {
        karAudioManager = new KarAudioManager(mAppContext);
    }

    //初始化最近播放列表
    private void initRecentListView() {
        rlvMeCollectMain.setLayoutManager(new LinearLayoutManager(getContext()));

        mMeCollectAndRecentAdapter = new MeCollectAndRecentAdapter(getContext(), mAudioList);
        mMeCollectAndRecentAdapter.setMeCollect(true);
        mMeCollectAndRecentAdapter.setOnItemClickListener(new MeCollectAndRecentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mMeCollectAndRecentAdapter.notifyDataSetChanged();
                // Status 1 counts as online; the tapped audio id is saved before the player opens
                // with the whole list, the tapped item and its position, tagged as the HISTORY
                // play list.
                if (DeviceMgrUtils.getOnlineStatus() == 1) {
                    SharedPreferencesUtils.savePlayFid(mAudioList.get(position).getAudioId());
                    ActivityJumpUtils.toMusicPlayer(MeRecentFragment.this, mAudioList, mAudioList.get(position), position, PlayListEnum.HISTORY.getType(), mAudioList.get(position).getDataSource());
                } else {
                    Toaster.showShortToast(getActivity(), R.string.device_off_line);
                }
            }
        });
        rlvMeCollectMain.setAdapter(mMeCollectAndRecentAdapter);
        mMeCollectAndRecentAdapter.setOnClickChildItemListener(this);
        mMeCollectAndRecentAdapter.setKarAudioManager(karAudioManager);
    }

    private void getAudioDatas() {
        // The history query runs off the main thread, and its result is handed over in a Message
        // so views are touched only in handleMessage.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Both paging values are passed as strings, size first and then index.
                List<Audio> audios = karAudioManager.queryHistoryAudioList(String.valueOf(pageSize), String.valueOf(pageIndex));
                //结果
                Message msg = Message.obtain();
                msg.what = GET_AUDIO_LIST;
                msg.obj = audios;
                getMainHandler().sendMessage(msg);
            }
        });

    }

    //处理返回的消息
    @Override
    protected void handleMessage(Message message) {
        switch (message.what) {
            case GET_AUDIO_LIST:
                mXrvRefresh.stopRefresh();
                mXrvRefresh.stopLoadMore();
                // The cast requires the query to return an ArrayList; a null result skips the
                // merge but still stops the refresh animations.
                ArrayList<Audio> data = (ArrayList<Audio>) message.obj;
                if (data != null) {
                    // Page 0 replaces the list and later pages append. A refresh after loading
                    // pages 0 to 2 resets to 0, clears the list, and shows just the first ten
                    // again.
                    if (pageIndex == 0) {
                        mAudioList.clear();
                    }
                    mAudioList.addAll(data);
                    mMeCollectAndRecentAdapter.notifyDataSetChanged();
                }
                // The empty hint follows the total list size, not the size of the latest page.
                if (mAudioList.size() == 0) {
                    tv_empty_content.setVisibility(View.VISIBLE);
                } else {
                    tv_empty_content.setVisibility(View.GONE);
                }

                break;
        }
    }


    @OnClick({R.id.iv_back, R.id.rl_device_status})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.rl_device_status://设备状态图片
                // The same online check as an item tap; the status area opens the player without
                // choosing a track.
                if (DeviceMgrUtils.getOnlineStatus() == 1) {
                    ActivityJumpUtils.toMusicPlayer(getActivity());
                } else {
                    Toaster.showShortToast(getActivity(), R.string.device_off_line);
                }
                break;
        }
    }


    //初始化下拉刷新
    private void initRefresh() {

        mXrvRefresh.setPullRefreshEnable(true);
        mXrvRefresh.setPullLoadEnable(true);
        mXrvRefresh.setMoveHeadWhenDisablePullRefresh(false);//设置在禁止下拉刷新可用时,Header是否可以移动
        mXrvRefresh.setAutoRefresh(false);//初始化完成后不自动进入刷新状态
        mXrvRefresh.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onRefresh(boolean isPullDown) {
                // A pull-down always restarts from the first page.
                pageIndex = 0;
                getAudioDatas();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // pageIndex advances before the load, whether or not the previous page returned
                // items.
                pageIndex++;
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


    //设备状态回调
    @Override
    public void online() {

    }

    @Override
    public void onGetStatusComplete() {

    }

    @Override
    public void offline() {
        // Only acts after playing() has set an animation; otherwise the icon is left as it is.
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
            iv_device_status.setImageResource(R.drawable.icon_music_playing1);
        }
    }

    @Override
    public void playing() {
        iv_device_status.setImageResource(R.drawable.drawable_music_palystate);
        // The cast requires drawable_music_palystate to be an animation drawable.
        mAnimationDrawable = (AnimationDrawable) iv_device_status.getDrawable();
        mAnimationDrawable.start();
    }

    @Override
    public void stop() {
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

    @Override
    public void onChildItemClick(int type, int position, View view) {
        showPop(type, position, view);
    }

    private void showPop(int type, int position, View view) {
        // position indexes mAudioList directly, so it must match the adapter's current rows.
        final Audio mAudio = mAudioList.get(position);
        final PopupWindowMusicFromBottom popupWindowMusicFromBottom = new PopupWindowMusicFromBottom(getActivity(), mAudio, true);
        popupWindowMusicFromBottom.setBottomMusicPopupListener(new PopupWindowMusicFromBottom.BottomMusicPopupListener() {
            @Override
            public void clickEventCollect() {
                Logger.d("clickEventCollect");

            }

            @Override
            public void clickEventDelCollect() {
                Logger.d("clickEventDelCollect");

            }

        });

        // Non-focusable popup.
        popupWindowMusicFromBottom.setFocusable(false);
        popupWindowMusicFromBottom.showPopupView(view);
    }
}
