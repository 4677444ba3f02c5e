/*
 * Top-level screen that loads the category list on a worker thread, sorts it by order number, and
 * builds one XimalayaContentFragment per category in a ViewPager linked to a TabLayout. The two
 * sort labels keep mTypeFlag and their highlight colours in step, and on a change they post an
 * UpdageXimalayaBean with the selected tab's category id for the content fragments to receive. The
 * header buttons close the screen, open search, or open the player when the device is online.
 */
package cn.briroza.robot.wlxq.ui.ximalaya;

import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;
import cn.briroza.robot.wlxq.util.ActivityJumpUtils;
import cn.briroza.robot.wlxq.util.DeviceMgrUtils;
import cn.briroza.robot.wlxq.util.Toaster;
import cn.briroza.robot.wlxq.util.Utils;

import com.altemex.kar.audio.bean.XiMaLaYaCategoryInfo;
import com.altemex.kar.audio.manager.KarXiMaLaYaManager;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.vui.lib.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class XimalayaFragment extends AppBaseFragment {
    private static final int GET_CATEGORYS_LIST = 100015;
    private final static int TYPE_FLAG_PLAY_MORE = 1;
    private final static int TYPE_FLAG_MORE_NEW = 2;
    @BindView(R.id.tvXiMaLaYaPlayMore)
    TextView tvXiMaLaYaPlayMore;
    @BindView(R.id.tvXiMaLaYaMoreNew)
    TextView tvXiMaLaYaMoreNew;
    @BindView(R.id.editFragmentSearchInput)
    TextView editFragmentSearchInput;
    @BindView(R.id.llXiMaLaYaMore)
    LinearLayout llXiMaLaYaMore;
    @BindView(R.id.rl_device_status)
    RelativeLayout rlDeviceStatus;
    @BindView(R.id.iv_device_status)
    ImageView ivDeviceStatus;
    @BindView(R.id.rlXiMaLaYaContentSearch)
    RelativeLayout rlXiMaLaYaContentSearch;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ximalaya_tab)
    TabLayout ximalayaTab;
    @BindView(R.id.ximalaya_pager)
    ViewPager ximalayaPager;
    @BindView(R.id.imgXimalayaSearch)
    ImageView imgXimalayaSearch;
    @BindView(R.id.rlMeBabyTitle)
    RelativeLayout rlMeBabyTitle;
    private KarXiMaLaYaManager karXiMaLaYaManager;
    /**
     * Starts as play-count order, matching the label colours set in initView.
     */
    private int mTypeFlag = TYPE_FLAG_PLAY_MORE;
    private List<XiMaLaYaCategoryInfo.ResultBean.ListBean> titleDatas;
    /**
     * One content fragment per category, added in sorted order so pager index i matches titleDatas
     * index i.
     */
    List<XimalayaContentFragment> lingChildFragments = new ArrayList();

    @Override
    protected int getContentView() {
        return R.layout.fragment_ximalaya;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View parent) {
        super.initView(savedInstanceState, parent);
        karXiMaLaYaManager = new KarXiMaLaYaManager(getActivity());
        getToolBarContainer().setVisibility(View.GONE);
        tvXiMaLaYaPlayMore.setTextColor(getResources().getColor(R.color.geling_color_blue));
        tvXiMaLaYaMoreNew.setTextColor(getResources().getColor(R.color.geling_color_black));
        getCategorysList();
    }

    private void getCategorysList() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The manager may return null or an empty list. Both are handled when the message
                // arrives.
                List<XiMaLaYaCategoryInfo.ResultBean.ListBean> audioList = karXiMaLaYaManager.getCategorysList();
                Message message = Message.obtain();
                message.what = GET_CATEGORYS_LIST;
                message.obj = audioList;
                getMainHandler().sendMessage(message);
            }
        });
    }

    @Override
    protected void handleMessage(Message message) {
        switch (message.what) {
            case GET_CATEGORYS_LIST:
                titleDatas = (ArrayList<XiMaLaYaCategoryInfo.ResultBean.ListBean>) message.obj;
                if (titleDatas != null && titleDatas.size() != 0) {
                    // The entry is marked before initData sorts, so the marked item is the first
                    // one as returned, not necessarily the first after sorting.
                    titleDatas.get(0).setSelected(true);
                    initData(titleDatas);
                } else {
                    Log.d(TAG, "titleDatas is empty!!");
                }
                break;
        }
    }

    private void initData(List<XiMaLaYaCategoryInfo.ResultBean.ListBean> titleDatas) {
        Collections.sort(titleDatas, new Comparator<XiMaLaYaCategoryInfo.ResultBean.ListBean>() {
            @Override
            public int compare(XiMaLaYaCategoryInfo.ResultBean.ListBean o1, XiMaLaYaCategoryInfo.ResultBean.ListBean o2) {
                // Sorts ascending by orderNum parsed as an integer, so "3" comes before "12",
                // unlike a string comparison. An orderNum that is not numeric throws
                // NumberFormatException.
                return Integer.parseInt(o1.getOrderNum()) > Integer.parseInt(o2.getOrderNum()) ? 1 : (Integer.parseInt(o1.getOrderNum()) == Integer.parseInt(o2.getOrderNum()) ? 0 : -1);
            }
        });
        for (XiMaLaYaCategoryInfo.ResultBean.ListBean bean : titleDatas) {
            lingChildFragments.add(XimalayaContentFragment.newInstance(bean.getId()));
        }
        // The pager adapter receives the fragments and the sorted categories in the same order,
        // which keeps each tab's title aligned with its page.
        XimalayaPagerAdapter adapter = new XimalayaPagerAdapter(getChildFragmentManager(), lingChildFragments, titleDatas);
        ximalayaPager.setAdapter(adapter);
        ximalayaTab.setupWithViewPager(ximalayaPager);
        Utils.setIndicator(ximalayaTab, 20);

    }

    @OnClick({R.id.iv_back, R.id.rlXiMaLaYaContentSearch, R.id.rl_device_status, R.id.tvXiMaLaYaPlayMore, R.id.tvXiMaLaYaMoreNew})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.rl_device_status:
                int onlineStatus = DeviceMgrUtils.getOnlineStatus();
                // Only a status of 1 opens the player. Any other value shows the offline toast.
                if (onlineStatus == 1) {
                    ActivityJumpUtils.toMusicPlayer(getActivity());
                } else {
                    Toaster.showShortToast(getActivity(), R.string.device_off_line);
                }
                break;
            case R.id.rlXiMaLaYaContentSearch:
                ActivityUtils.startActivity(this, XiMaLaYaSearchFragment.class);
                break;
            case R.id.tvXiMaLaYaPlayMore:
                // Tapping the already active mode does nothing. A change highlights the new label
                // and posts the selected tab's id: only that tab reloads, and of the others only
                // those still without items take the new mode.
                if (mTypeFlag != TYPE_FLAG_PLAY_MORE) {
                    tvXiMaLaYaPlayMore.setTextColor(getResources().getColor(R.color.geling_color_blue));
                    tvXiMaLaYaMoreNew.setTextColor(getResources().getColor(R.color.geling_color_black));
                    mTypeFlag = TYPE_FLAG_PLAY_MORE;
                    postSortChange();
                }
                break;
            case R.id.tvXiMaLaYaMoreNew:
                if (mTypeFlag != TYPE_FLAG_MORE_NEW) {
                    tvXiMaLaYaPlayMore.setTextColor(getResources().getColor(R.color.geling_color_black));
                    tvXiMaLaYaMoreNew.setTextColor(getResources().getColor(R.color.geling_color_blue));
                    mTypeFlag = TYPE_FLAG_MORE_NEW;
                    postSortChange();
                }
                break;
        }
    }

    /**
     * Sends the new sort mode with the id of the currently selected category. It does nothing if
     * the categories are not loaded yet or no tab is selected, where getSelectedTabPosition
     * returns -1.
     */
    private void postSortChange() {
        int position = ximalayaTab.getSelectedTabPosition();
        if (titleDatas != null && position >= 0 && position < titleDatas.size()) {
            EventBus.getDefault().post(new UpdageXimalayaBean(mTypeFlag, titleDatas.get(position).getId()));
        }
    }
}
