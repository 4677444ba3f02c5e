/*
 * Home music page: shows the controlled device's name, online state, battery and avatar above a
 * banner carousel, a category grid and an album list, and lets the user add or switch devices.
 * Device data comes from the presenter through the MainPageView callbacks, chiefly showDeviceInfo.
 * Page content is requested from the music skill manager in initLocalData and arrives in the
 * callback field, which routes each reply by tag and sub-tag into the three views. The isShowPop
 * flag links a tap on the device row to the next showDeviceInfo call, which then opens the device
 * list popup. A device picked there is saved, posted on EventBus and picked up again by this
 * fragment's own subscriber, while MQTT messages refresh the online state and play animation.
 */
package cn.briroza.robot.wlxq.ui.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.adapter.AlbumAdapter1;
import cn.briroza.robot.wlxq.adapter.CategoryAdapter;
import cn.briroza.robot.wlxq.application.KarApplication;
import cn.briroza.robot.wlxq.constants.Constant;
import cn.briroza.robot.wlxq.dao.KARDBHelper;
import cn.briroza.robot.wlxq.dao.TagContentDB;
import cn.briroza.robot.wlxq.gangxiang.model.ApiService;
import cn.briroza.robot.wlxq.gangxiang.util.EmptyCheck;
import cn.briroza.robot.wlxq.gangxiang.util.SharedUtils;
import cn.briroza.robot.wlxq.gangxiang.util.ToastUtils;
import cn.briroza.robot.wlxq.interfaces.IntentCallback;
import cn.briroza.robot.wlxq.interfaces.impl.IntentImpl;
import cn.briroza.robot.wlxq.model.SectionModel;
import cn.briroza.robot.wlxq.model.album.AlbumTagModel;
import cn.briroza.robot.wlxq.model.chat.TagContentBean;
import cn.briroza.robot.wlxq.model.device.DeviceAllInfo;
import cn.briroza.robot.wlxq.mqtt.MusicMqttMessageHandler;
import cn.briroza.robot.wlxq.presenter.main.MainPageContract;
import cn.briroza.robot.wlxq.presenter.main.MainPagePresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;
import cn.briroza.robot.wlxq.util.ActivityJumpUtils;
import cn.briroza.robot.wlxq.util.ComparatorSection;
import cn.briroza.robot.wlxq.util.DeviceMgrUtils;
import cn.briroza.robot.wlxq.util.GlideCircleTransform;
import cn.briroza.robot.wlxq.util.ImageLoaderUtils;
import cn.briroza.robot.wlxq.util.MobileUtils;
import cn.briroza.robot.wlxq.util.Toaster;
import cn.briroza.robot.wlxq.view.ExpandGridView;
import cn.briroza.robot.wlxq.view.ExpandListView;
import cn.briroza.robot.wlxq.view.dialog.LoadingFragment;
import cn.briroza.robot.wlxq.view.popup.PopupWindowAddDevice;
import cn.briroza.robot.wlxq.view.popup.PopupWindowManageDevice;
import cn.briroza.robot.wlxq.view.roundedimageview.RoundedImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.pay.unisound.mzbanner.MZBannerView;
import com.pay.unisound.mzbanner.holder.MZHolderCreator;
import com.pay.unisound.mzbanner.holder.MZViewHolder;
import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarEvent;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.client.skill.ContentTypeEnum;
import com.altemex.kar.client.skill.MusicSkillParams;
import com.altemex.kar.client.skill.UniKarMusicSkillManager;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.view.BadgeView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @描述 音乐
 */
public class AudioMainFragment extends AppBaseFragment<MainPageContract.MainPageView, MainPageContract.IMainPagePresenter> implements View.OnClickListener, MainPageContract.MainPageView, PopupWindowManageDevice.OnDeviceSelectedListener {
    @BindView(R.id.gv_category)
    ExpandGridView gv_category;
    @BindView(R.id.lv_album)
    ExpandListView lv_album;
    @BindView(R.id.sv_story)
    ScrollView sv_story;
    @BindView(R.id.iv_device_status)
    ImageView mIvDeviceStatus;
    @BindView(R.id.iv_device_status_point)
    ImageView mIvDeviceStatusPoint;
    @BindView(R.id.tv_device_name)
    TextView mTvDeviceName;
    @BindView(R.id.tv_device_status)
    TextView mTvDeviceStatus;
    @BindView(R.id.rl_device_name)
    RelativeLayout mRlDeviceName;
    @BindView(R.id.rl_device_status)
    RelativeLayout mRlDeviceStatus;
    @BindView(R.id.fl_head_img)
    FrameLayout mFlHeadImg;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.rl_search_bar)
    RelativeLayout mRlSearchBar;
    @BindView(R.id.rl_add_device)
    RelativeLayout mRlAddDevice;
    @BindView(R.id.tv_add_device)
    TextView mTvAddDevice;
    @BindView(R.id.iv_manage_device)
    ImageView mIvManageDevice;
    @BindView(R.id.rl_device_battery)
    RelativeLayout mRlDeviceBattery;
    @BindView(R.id.tv_device_battery)
    TextView mTvDeviceBattery;
    @BindView(R.id.rl_device)
    RelativeLayout mRlDevice;
    @BindView(R.id.iv_device_head)
    ImageView mIvDeviceHead;
    @BindView(R.id.iv_manage)
    ImageView mIvManage;
    /**
     * Each carousel page is a TagContentDB from the banner reply; a page click opens the item at
     * the same index in bannerBeans.
     */
    @BindView(R.id.mz_banner)
    MZBannerView<TagContentDB> bannerView;
    /**
     * Hidden by showDeviceName once base info for a controlled device exists; nothing in this
     * fragment makes it visible again.
     */
    @BindView(R.id.rl_device_nobind)
    TextView rl_device_nobind;

    private CategoryAdapter adapter;
    private IntentImpl intentImpl = new IntentImpl();
    /**
     * Screen width read once in initData and handed to every new album adapter in updateAlbum.
     */
    private int device_width;
    private BadgeView badgeGuard;
    /**
     * Last banner list received; kept as a field because the page click listener reads it by
     * position, so it must match the pages last given to bannerView.
     */
    private List<TagContentDB> bannerBeans;
    /**
     * Music skill manager used for banner, category and album requests; built in
     * initRequestManager, which every request in initLocalData depends on.
     */
    private UniKarMusicSkillManager manager;
    private UniKarDeviceManager mUniKarDeviceManager;
    /**
     * True only between a tap on the device row and the next showDeviceInfo; initData, onResume
     * and onEvent reset it so background reloads never open the device popup.
     */
    private boolean isShowPop = false;

    /**
     * Created on the first showLoading call and never cleared, so the loading dialog is shown at
     * most once per fragment instance; later device replies only dismiss it again.
     */
    private LoadingFragment mLoadingFragment;
    private StringCallback mStringCallback;
    /**
     * Set in playing() from the animated status icon and passed to MusicMqttMessageHandler on each
     * MQTT message.
     */
    private AnimationDrawable mAnimationDrawable;

    @Override
    protected int getContentView() {
        return R.layout.fragment_story;
    }

    @Override
    public MainPageContract.IMainPagePresenter initPresenter() {
        return new MainPagePresenter(getMainHandler());
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    public void onDestroy() {
        // Undoes initData and showLoading: detaches intentImpl, cancels the loading timer so
        // onFinish cannot run after the fragment is gone, and unregisters from EventBus so onEvent
        // stops firing.
        super.onDestroy();
        intentImpl.detachView();
        timer.cancel();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Built before the user info request below, because getUserInfo passes this callback
        // straight to ApiService.register when the reply comes back.
        initmStringCallback();
        mPresenter.queryRecommendKeyword();
        FragmentActivity context = getActivity();
        // intentImpl gets its activity and result callback before initRequestManager hands
        // intentImpl.uniKarCallback to both managers, so the managers are wired to an intentImpl
        // that is already set up.
        intentImpl.attachView(context);
        intentImpl.setIntentCallback(callback);
        device_width = MobileUtils.getDeviceWidth(context);
        initRequestManager();
        isShowPop = false;
        // Paired with the unregister in onDestroy; the DeviceUniqueInfo that onSelected posts also
        // reaches this fragment's own onEvent.
        EventBus.getDefault().register(this);
        mPresenter.getUserInfo();
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        getToolBarContainer().setVisibility(View.GONE);
        initEditText();
    }

    /**
     * The search field is made non-focusable so it only shows the recommended keyword as its hint;
     * searching starts from rl_search_bar in onViewClicked, which passes that hint to the search
     * page.
     */
    private void initEditText() {
        mEtSearch.setFocusable(false);
        mEtSearch.setFocusableInTouchMode(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume refreshes device status and device info, shows the loading dialog (first
        // time only, see showLoading), clears any pending popup request and reloads banner,
        // category and albums; the avatar is drawn from the cached controlled device now and again
        // by showDeviceInfo from fresh data.
        mPresenter.getDeviceStatus();
        showLoading();
        mPresenter.getDeviceInfo();
        isShowPop = false;
        initLocalData();
        if (KarApplication.getInstance().getControlledDevice() != null) {
            showHeadImg(KarApplication.getInstance().getControlledDevice().getAvatarURL());
        }
    }
    
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide and show of a fragment do not trigger onResume, so page content is reloaded here
        // when it becomes visible; device info is not refreshed on this path.
        if (!hidden) {
            initLocalData();
        }
    }

    @OnClick({R.id.rl_device_status, R.id.iv_device_status, R.id.iv_manage_device, R.id.rl_device, R.id.rl_add_device})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_device_status:
            case R.id.iv_device_status:
                // Status 1 counts as online: only then does a tap on the play-state icon open the
                // music player; any other value shows the offline toast.
                int onlineStatus = DeviceMgrUtils.getOnlineStatus();
                if (onlineStatus == 1) {
                    jumpToMusicActivity();
                } else {
                    Toaster.showShortToast(getActivity(), R.string.device_off_line);
                }
                break;
            case R.id.iv_manage_device:
            case R.id.rl_add_device:
                // Both the manage icon and the add-device row open the same add-device popup under
                // the tapped view; the window is dimmed to 70% opacity while it is open and
                // restored to full opacity in its dismiss listener.
                PopupWindowAddDevice popupWindowAddDevice = new PopupWindowAddDevice(this);
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 0.7f;
                getActivity().getWindow().setAttributes(params);
                popupWindowAddDevice.setFocusable(true);
                popupWindowAddDevice.showAsDropDown(v, 0, 0);
                popupWindowAddDevice.update();
                popupWindowAddDevice.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                        params.alpha = 1f;
                        getActivity().getWindow().setAttributes(params);
                    }
                });
                break;
            case R.id.rl_device:
                // The device row stays disabled while its device info is fetched. It is enabled
                // again in the device list popup's dismiss listener, or when no popup is opened.
                mRlDevice.setEnabled(false);
                isShowPop = true;
                mPresenter.getDeviceInfo();
                break;
        }
    }

    @Override
    public void online() {
        // Only the status dot changes here; the online or offline label is set in showDeviceName
        // and onMqttMessgeCallBack.
        mIvDeviceStatusPoint.setImageResource(R.drawable.icon_device_online_point);
    }

    @Override
    public void offline() {
        showOfflineView();
    }

    @Override
    public void playing() {
        // The play-state drawable is cast to AnimationDrawable and started; stop and pause swap in
        // the static icon, replacing the animated drawable on screen.
        mIvDeviceStatus.setImageResource(R.drawable.drawable_music_palystate);
        mAnimationDrawable = (AnimationDrawable) mIvDeviceStatus.getDrawable();
        mAnimationDrawable.start();
    }

    @Override
    public void stop() {
        mIvDeviceStatus.setImageResource(R.drawable.shouye04);
    }

    @Override
    public void pause() {
        mIvDeviceStatus.setImageResource(R.drawable.shouye04);
    }

    @Override
    public void onGetStatusComplete() {
    }

    @Override
    public void showRecommendKeyword(String keyWord) {
        // The hint also serves as the default query: onViewClicked passes it to the search page.
        mEtSearch.setHint(keyWord);
        mEtSearch.setSelection(0);
    }

    @Override
    public void getUserInfo(UserInfo userInfo) {
        // Registers the logged-in user with ApiService using the KAR account, the login name, the
        // nickname (an empty string when missing) and the avatar URL; the reply goes to
        // mStringCallback with request id 1.
        ApiService.register(userInfo.getKarAccount(), SharedUtils.getLoginName(), EmptyCheck.isEmpty(userInfo.getNickName()) ? "" : userInfo.getNickName(), userInfo.getAvatarURL(), mStringCallback, 1);
    }

    @Override
    public void onSelected(DeviceUniqueInfo uniqueInfo, DeviceBaseInfo baseInfo, DeviceDetailInfo detailInfo) {

        // Called from the device list popup. Saves the chosen device as controlled, redraws its
        // header, asks for its status and reloads page content; the EventBus post then reaches
        // onEvent here too, which fetches device info again with isShowPop cleared, so the popup
        // does not reopen.
        DeviceMgrUtils.saveControlledDevice(uniqueInfo, baseInfo, detailInfo);
        showControlledDevice(baseInfo, detailInfo);
        mPresenter.getDeviceStatus();
        initLocalData();
        EventBus.getDefault().post(uniqueInfo);
    }

    /**
     * Both arguments are dereferenced: name and battery read the base info and the avatar URL
     * comes from the detail info.
     */
    private void showControlledDevice(DeviceBaseInfo deviceSimpleInfo, DeviceDetailInfo deviceDetailInfo) {
        showDeviceName(deviceSimpleInfo, deviceDetailInfo);
        showDeviceBattery(deviceSimpleInfo);
        showHeadImg(deviceDetailInfo.getAvatarURL());
    }

    private void showDeviceName(DeviceBaseInfo deviceSimpleInfo, DeviceDetailInfo deviceDetailInfo) {
        if (deviceSimpleInfo != null) {
            rl_device_nobind.setVisibility(View.GONE);
        }
        // Online value 1 shows the name with the online label and makes the name row visible; any
        // other value shows the offline label and leaves the row's visibility as it was.
        String deviceName = DeviceMgrUtils.createDeviceName(deviceDetailInfo, getActivity());
        if (deviceSimpleInfo.getOnline() == 1) {
            mTvDeviceName.setText(deviceName);
            mTvDeviceStatus.setText("(" + getResources().getString(R.string.music_device_status_online) + ")");
            mRlDeviceName.setVisibility(View.VISIBLE);
        } else {
            mTvDeviceName.setText(deviceName);
            mTvDeviceStatus.setText("(" + getResources().getString(R.string.music_device_status_offline) + ")");
        }
    }

    private void showDeviceBattery(DeviceBaseInfo deviceSimpleInfo) {
        // The exact string "-1%" is shown as charging; any other value, for example "80%", is
        // appended to the battery label unchanged.
        if (deviceSimpleInfo.getBatPer().equals("-1%")) {
            mTvDeviceBattery.setText(getString(R.string.battery_charging));
        } else {
            mTvDeviceBattery.setText(this.getString(R.string.music_device_battery) + deviceSimpleInfo.getBatPer());
        }
    }

    private void showHeadImg(String imgPath) {
        // The avatar is center-cropped and drawn round; the default device icon shows while it
        // loads and when the load fails. Glide is given the application context, so the request
        // follows the app lifecycle rather than this fragment's.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.centerCrop().transform(new GlideCircleTransform(getActivity())).placeholder(R.drawable.icon_chat_group_defaule_device).error(R.drawable.icon_chat_group_defaule_device);
        Glide.with(KarApplication.getInstance().getBaseContext()).load(imgPath).apply(requestOptions).into(mIvDeviceHead);
    }

    private void initRequestManager() {
        // Both managers share intentImpl.uniKarCallback, so device and music results arrive
        // through one path and are told apart in callback by tag and sub-tag.
        mUniKarDeviceManager = new UniKarDeviceManager(getActivity().getApplicationContext());
        manager = new UniKarMusicSkillManager(getActivity().getApplicationContext());
        mUniKarDeviceManager.setKarCallback(intentImpl.uniKarCallback);
        manager.setKarCallback(intentImpl.uniKarCallback);
    }

    private void jumpToMusicActivity() {
        ActivityJumpUtils.toMusicPlayer(getActivity());
    }

    private void showDeviceListPop(DeviceAllInfo deviceAllInfo) {
        // Dims the window to 70% opacity and anchors under the device row; its dismiss listener is
        // what re-enables mRlDevice after a row tap that led here.
        PopupWindowManageDevice popupWindowManageDevice = new PopupWindowManageDevice(getActivity(), deviceAllInfo, this);
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 0.7f;
        getActivity().getWindow().setAttributes(params);
        popupWindowManageDevice.setFocusable(true);
        popupWindowManageDevice.showAsDropDown(mRlDevice, 0, 0);
        popupWindowManageDevice.update();
        popupWindowManageDevice.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mRlDevice.setEnabled(true);
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
            }
        });
    }

    private void initLocalData() {
        // Three separate requests; callback routes each reply by tag and sub-tag, not by the order
        // of these calls.
        getBanner();
        getCategory();
        getAlbum();
    }

    private void getBanner() {
        MusicSkillParams param = new MusicSkillParams();
        // Banner and category share getPageContent and differ only by content type; callback
        // matches the reply's sub-tag against these same content type names.
        param.setContentType(ContentTypeEnum.BANNER.getName());
        // Appkey and udid are reread from preferences on every request, so an appkey stored by
        // showDeviceInfo applies to the next reload.
        param.setDeviceAppkey(SharedPreferencesHelper.getDeviceAppkey(getActivity()));
        param.setDeviceUdid(SharedPreferencesHelper.getDeviceUdid(getActivity()));
        manager.getPageContent(param);
    }

    private void getCategory() {
        MusicSkillParams param = new MusicSkillParams();
        param.setContentType(ContentTypeEnum.CATEGORY.getName());
        param.setDeviceAppkey(SharedPreferencesHelper.getDeviceAppkey(getActivity()));
        param.setDeviceUdid(SharedPreferencesHelper.getDeviceUdid(getActivity()));
        manager.getPageContent(param);
    }

    private void getAlbum() {
        // No content type is set for albums; they go through getAlbumList instead of
        // getPageContent.
        MusicSkillParams param = new MusicSkillParams();
        param.setDeviceAppkey(SharedPreferencesHelper.getDeviceAppkey(getActivity()));
        param.setDeviceUdid(SharedPreferencesHelper.getDeviceUdid(getActivity()));
        manager.getAlbumList(param);
    }

    /**
     * Receives the manager results through intentImpl; events are ignored and errors only show
     * their message as a toast.
     */
    IntentCallback callback = new IntentCallback() {

        @Override
        public void onEvent(KarEvent event) {
        }

        @Override
        public void onError(KarError error) {
            Toaster.showShortToast(getActivity(), error.getErrorMsg());
        }

        @Override
        public void onResult(KarResult result) {
            // HOMEPAGE_CONTENT replies are parsed as AlbumTagModel and only error code 0 replaces
            // the album list. The sub-tag check below runs independently of this tag check.
            if (result.getTag().equals(TAGEnum.HOMEPAGE_CONTENT)) {
                Log.d(TAG, "result : " + new Gson().toJson(result.getOrigResult()));
                AlbumTagModel albumTagModel = JsonParseUtil.json2Object(result.getOrigResult(), AlbumTagModel.class);
                if (albumTagModel != null && albumTagModel.getErrorCode() == 0) {
                    updateAlbum(albumTagModel.getResult());
                    if (albumTagModel.getResult().size() > 0) {
                    }
                }
            }
            if (!TextUtils.isEmpty(result.getSubTag())) {
                if (result.getSubTag().equals(ContentTypeEnum.CATEGORY.getName())) {
                    TagContentBean tagContentBean = JsonParseUtil.json2Object(result.getOrigResult(), TagContentBean.class);
                    if (tagContentBean != null && tagContentBean.getErrorCode() == 0) {
                        List<TagContentDB> storyBeans = tagContentBean.getList();
                        // The list is copied before trimming so the adapter also gets the
                        // untrimmed list; the copy is shallow, so the renaming below also shows at
                        // index 9 of the copy.
                        List<TagContentDB> allStoryBeans = storyBeans == null ? null : new ArrayList<>(storyBeans);
                        if (storyBeans != null) {
                            int size = storyBeans.size();
                            // With 14 categories the grid gets items 0 to 9, item 9 renamed to the
                            // watch-more text with the local more drawable as its URI, while the
                            // copy keeps all 14; with exactly 10 the last item is replaced the
                            // same way; with 9 or fewer nothing changes.
                            if (size >= 10) {
                                storyBeans.get(9).setName(getString(R.string.watch_more));
                                storyBeans.get(9).setUri("drawable://" + R.drawable.kan_gengduo);
                                storyBeans = storyBeans.subList(0, 10);
                            }
                        }
                        updateCategory(storyBeans, allStoryBeans);
                    } else {
                        // A failed parse or a nonzero error code shows the reply's message, and
                        // the grid keeps its previous adapter.
                        Toaster.showShortToast(getActivity(), result.getMessage());
                    }
                } else if (result.getSubTag().equals(ContentTypeEnum.BANNER.getName())) {
                    Log.d(TAG, "BANNER result : " + new Gson().toJson(result));
                    TagContentBean tagContentBean = JsonParseUtil.json2Object(result.getOrigResult(), TagContentBean.class);
                    if (tagContentBean != null && tagContentBean.getErrorCode() == 0) {
                        List<TagContentDB> storyBeans = tagContentBean.getList();
                        // Assigned before updateBanner so the click listener and setPages both use
                        // this list.
                        bannerBeans = storyBeans;
                        updateBanner();
                        // The local cache is replaced only when the new list is non-empty: old
                        // banner rows are deleted first, then the new ones inserted, so an empty
                        // reply keeps the last cached banners even though the carousel gets the
                        // empty list.
                        if (storyBeans != null && storyBeans.size() > 0) {
                            KARDBHelper.newInstance(getActivity()).deleteTagContentByType(ContentTypeEnum.BANNER.getName());
                            KARDBHelper.newInstance(getActivity()).insertTagContentList(storyBeans);
                        }
                    } else {
                        Toaster.showShortToast(getActivity(), result.getMessage());
                    }
                }
            }

        }

    };

    public void updateBanner() {
        bannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // bannerBeans is read at click time, so the index always refers to the latest list
                // given to setPages.
                ActivityJumpUtils.toBannerDetail(AudioMainFragment.this, bannerBeans.get(position));
            }
        });
        bannerView.setPages(bannerBeans, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });

    }

    /**
     * Static, so it holds no reference to the fragment. It is created through the MZHolderCreator
     * in updateBanner; onBind uses the image view found in createView, so createView must run
     * first on the same holder.
     */
    public static class BannerViewHolder implements MZViewHolder<TagContentDB> {
        private RoundedImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mImageView = (RoundedImageView) view.findViewById(R.id.banner_image);
            mImageView.setCornerRadius(5.0f);
            return view;
        }

        @Override
        public void onBind(Context context, int i, TagContentDB TagContentDB) {
            // 数据绑定
            ImageLoaderUtils.getInstance().getImgFromNetByUrl(TagContentDB.getUri(), mImageView, R.drawable.banner_im);
        }
    }

    public void updateCategory(List<TagContentDB> storyBeans, List<TagContentDB> allStoryBeans) {

        // A new adapter is set on each category reply, given the trimmed list for the grid and the
        // full list alongside it.
        adapter = new CategoryAdapter(getActivity(), storyBeans, allStoryBeans);
        gv_category.setAdapter(adapter);
    }

    public void updateAlbum(List<SectionModel> sectionModel) {
        // Sorts the caller's list in place with ComparatorSection before the adapter is built, so
        // the list shown and the list passed in share that order.
        ComparatorSection comparator = new ComparatorSection();
        Collections.sort(sectionModel, comparator);
        AlbumAdapter1 adapter = new AlbumAdapter1(getActivity(), sectionModel, device_width);
        lv_album.setAdapter(adapter);
    }

    private List<TagContentDB> sortContentList(List<TagContentDB> storyBeans) {
        if (storyBeans != null) {
            for (int i = 0; i < storyBeans.size(); i++) {
                for (int j = 0; j < storyBeans.size() - i - 1; j++) {
                    if (storyBeans.get(j).getPosition() > storyBeans.get(j + 1).getPosition()) {
                        TagContentDB temp = storyBeans.get(j);
                        storyBeans.set(j, storyBeans.get(j + 1));
                        storyBeans.set(j + 1, temp);
                    }
                }
            }
        }
        return storyBeans;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.rl_add_device, R.id.rl_search_bar})
    public void onViewClicked(View view) {
        // rl_add_device is bound here too but has no case, so only onClick acts on it.
        switch (view.getId()) {
            case R.id.rl_search_bar:
                ActivityJumpUtils.toSearchMainFragment(this, mEtSearch.getHint().toString());
                break;
        }
    }

    @Override
    public void showDeviceInfo(DeviceAllInfo deviceAllInfo) {
        // Dismisses the loading dialog that onResume showed first. The device branch needs
        // non-null, non-empty base infos and non-empty detail infos; it picks the controlled
        // device by the udid stored in preferences, then saves and draws it.
        mLoadingFragment.dismiss();
        if (deviceAllInfo.getBaseInfos() != null && deviceAllInfo.getBaseInfos().size() != 0 && deviceAllInfo.getDetailInfos().size() != 0) {
            mIvDeviceStatusPoint.setVisibility(View.VISIBLE);
            mRlDeviceName.setVisibility(View.VISIBLE);
            DeviceUniqueInfo deviceUniqueInfo = DeviceMgrUtils.getControlledDeviceUnique(SharedPreferencesHelper.getDeviceUdid(getContext().getApplicationContext()), deviceAllInfo);
            String udid = deviceUniqueInfo.getUdid();
            DeviceBaseInfo deviceSimpleInfo = DeviceMgrUtils.getControlledDeviceSimple(udid, deviceAllInfo);
            DeviceDetailInfo deviceDetailInfo = DeviceMgrUtils.getControlledDeviceDetail(udid, deviceAllInfo);
            DeviceMgrUtils.saveControlledDevice(deviceUniqueInfo, deviceSimpleInfo, deviceDetailInfo);
            showControlledDevice(deviceSimpleInfo, deviceDetailInfo);
            // A pending row tap opens the device list popup and leaves the row disabled until that
            // popup is dismissed; otherwise the row is re-enabled, unread messages are queried and
            // the device appkey is stored for later content requests.
            if (isShowPop) {
                showDeviceListPop(deviceAllInfo);
            } else {
                mRlDevice.setEnabled(true);
                mPresenter.queryUnreadMessageCount(deviceUniqueInfo.getUdid(), deviceUniqueInfo.getdAppkey());
                SharedPreferencesHelper.setDeviceAppkey(getActivity(), deviceUniqueInfo
                        .getdAppkey());
            }
        } else {
            // Without devices the row is re-enabled, the name row and status dot are hidden and
            // the no-device toast is shown.
            mRlDevice.setEnabled(true);
            mRlDeviceName.setVisibility(View.GONE);
            mIvDeviceStatusPoint.setVisibility(View.GONE);
            ToastUtils.showShort(getActivity(), R.string.wbdsb);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code BIND_SCUESS triggers a device reload. Other results are ignored.
        if (resultCode == Constant.BIND_SCUESS) {
            mPresenter.getDeviceInfo();
        }
    }

    @Subscribe
    public void onEvent(DeviceUniqueInfo deviceUniqueInfo) {
        isShowPop = false;
        mPresenter.getDeviceInfo();
    }

    @Override
    public void showLoading() {
        // The dialog is created and shown only while mLoadingFragment is null, and the timer
        // starts with it; since the field is never cleared, later calls do nothing.
        if (mLoadingFragment == null) {
            mLoadingFragment = new LoadingFragment();
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            mLoadingFragment.show(ft, "df");
            timer.start();
        }
    }

    /**
     * Runs 10 seconds with a tick each second, created when the fragment is constructed. onFinish
     * dismisses the dialog with state loss allowed, so it closes after 10 seconds even if no
     * device reply arrives and even after the state has been saved.
     */
    private CountDownTimer timer = new CountDownTimer(10 * 1000, 1 * 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            System.out.println("====>millisUntilFinished:" + millisUntilFinished);
        }

        @Override
        public void onFinish() {
            mLoadingFragment.dismissAllowingStateLoss();
        }
    };

    @Override
    protected void onMqttMessgeCallBack(String topic) {
        super.onMqttMessgeCallBack(topic);
        int onlineStatus = DeviceMgrUtils.getOnlineStatus();
        Logger.d("onMqttMessgeCallBack:" + onlineStatus);
        if (onlineStatus == 1) {
            mIvDeviceStatusPoint.setImageResource(R.drawable.shouye10);
            mTvDeviceStatus.setText("(" + getResources().getString(R.string.music_device_status_online) + ")");
        } else {
            showOfflineView();
        }
        MusicMqttMessageHandler.handleMttMessage(topic, mAnimationDrawable);
    }


    /**
     * Shared by offline() and the MQTT path: offline label, offline dot and the static play icon,
     * which replaces any running play animation drawable.
     */
    private void showOfflineView() {
        mTvDeviceStatus.setText("(" + getResources().getString(R.string.music_device_status_offline) + ")");
        mIvDeviceStatusPoint.setImageResource(R.drawable.shouye02);
        mIvDeviceStatus.setImageResource(R.drawable.shouye04);
    }


    private void initmStringCallback() {
        // Built once in initData as the reply handler for the ApiService.register call made in
        // getUserInfo.
        mStringCallback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                switch (id) {

                }
            }
        };
    }
}
