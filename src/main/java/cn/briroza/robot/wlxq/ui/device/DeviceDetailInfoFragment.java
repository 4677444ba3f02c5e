/*
 * Shows the currently controlled device and lets the user edit it: avatar, display name, battery
 * state, stored app key, UDID, and image and app versions. initView reads deviceinfo on every
 * line, so initData must have set it first. Renaming, avatar upload and unbinding all go through
 * the presenter. Replies reach mIntentCallback through intentImpl, which initView wires to the
 * presenter and onDestroyView detaches. Photo picking runs through one TakePhoto instance. This
 * fragment forwards saved state, activity results and permission replies to that instance and
 * receives its take callbacks.
 */
package cn.briroza.robot.wlxq.ui.device;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.application.KarApplication;
import cn.briroza.robot.wlxq.constants.Constant;
import cn.briroza.robot.wlxq.interfaces.IntentCallback;
import cn.briroza.robot.wlxq.interfaces.impl.IntentImpl;
import cn.briroza.robot.wlxq.model.DeviceInfo;
import cn.briroza.robot.wlxq.model.device.UnbindDeviceBean;
import cn.briroza.robot.wlxq.presenter.device.DeviceDetailContract;
import cn.briroza.robot.wlxq.presenter.device.DeviceDetailPresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;
import cn.briroza.robot.wlxq.util.DeviceMgrUtils;
import cn.briroza.robot.wlxq.util.GlideCircleTransform;
import cn.briroza.robot.wlxq.util.Toaster;
import cn.briroza.robot.wlxq.util.Utils;
import cn.briroza.robot.wlxq.view.dialog.ChatGroupDeleteDeviceDialog;
import cn.briroza.robot.wlxq.view.dialog.CommonEditDialog;
import cn.briroza.robot.wlxq.view.popup.PopupWindowChoosePic;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.logger.Logger;
import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarEvent;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.JsonTool;
import com.altemex.kar.util.SharedPreferencesHelper;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

/**
 * One object fills several roles: presenter view, rename watcher, delete listener, photo
 * permission gate and photo result listener. Each callback below belongs to one of these roles.
 */
public class DeviceDetailInfoFragment
        extends AppBaseFragment<DeviceDetailContract.DeviceDetailView, DeviceDetailContract.IDeviceDetailPresenter>
        implements CommonEditDialog.ChatNameWatcher, ChatGroupDeleteDeviceDialog.DeleteDeviceListener,
        DeviceDetailContract.DeviceDetailView, InvokeListener, TakePhoto.TakeResultListener {
    @BindView(R.id.iv_back)
    ImageView           mIvBack;
    @BindView(R.id.tv_confirm)
    TextView            mTvConfirm;
    @BindView(R.id.civ_me_edit_head)
    ImageView           mCivMeEditHead;
    @BindView(R.id.iv_choose_pic)
    ImageView           mIvChoosePic;
    @BindView(R.id.fl_head_img)
    FrameLayout         mFlHeadImg;
    @BindView(R.id.tv_device_name)
    TextView            mTvDeviceName;
    @BindView(R.id.tv_device_battery)
    TextView            mTvDeviceBattery;
    @BindView(R.id.iv_device_battery)
    ImageView           iv_device_battery;
    @BindView(R.id.view_line)
    View                mViewLine;
    @BindView(R.id.civ_group_pic)
    ImageView           mCivGroupPic;
    @BindView(R.id.iv_group_pic)
    ImageView           mIvGroupPic;
    @BindView(R.id.rl_group_pic)
    RelativeLayout      mRlGroupPic;
    @BindView(R.id.tv_product)
    TextView            mTvProduct;
    @BindView(R.id.rl_product_tag)
    RelativeLayout      mRlProductTag;
    @BindView(R.id.tv_device)
    TextView            mTvDevice;
    @BindView(R.id.rl_device_tag)
    RelativeLayout      mRlDeviceTag;
    @BindView(R.id.tv_firmware_version)
    TextView            mTvFirmwareVersion;
    @BindView(R.id.rl_firmware_version)
    RelativeLayout      mRlFirmwareVersion;
    @BindView(R.id.tv_app_version)
    TextView            mTvAppVersion;
    @BindView(R.id.rl_app_version)
    RelativeLayout      mRlAppVersion;
    @BindView(R.id.tv_sn_version)
    TextView            mTvSnVersion;
    @BindView(R.id.rl_sn_version)
    RelativeLayout      mRlSnVersion;
    /**
     * Built lazily by getTakePhoto and kept for the fragment's life. Every forwarding method uses
     * that getter, so none of them sees null.
     */
    private TakePhoto takePhoto;
    /**
     * Set only when a permission check answers WAIT, so onRequestPermissionsResult can resume that
     * same pending photo request. Otherwise it stays null.
     */
    private InvokeParam invokeParam;
    @BindView(R.id.iv_edit_name)
    ImageView mIvEditName;
    @BindView(R.id.tv_unbind_device)
    TextView  mTvUnbindDevice;
    /**
     * Taken from the application in initData. initView, rename and showHeadImg's first call all
     * read from it.
     */
    private DeviceInfo      deviceinfo;
    /**
     * Relays presenter replies to mIntentCallback. It is attached in initView and detached in
     * onDestroyView.
     */
    private IntentImpl      intentImpl = new IntentImpl();
    /**
     * Argument keys that newInstance writes.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @Override protected int getContentView() {
        return R.layout.fragment_device_detail_info;
    }
    /**
     * The presenter is given the handler from getMainHandler.
     */
    @Override public DeviceDetailContract.IDeviceDetailPresenter initPresenter() {
        return new DeviceDetailPresenter(getMainHandler());
    }
    @Override protected String getPageTitle() {
        return null;
    }
    /**
     * TakePhoto receives the saved state before the base setup runs; this pairs with
     * onSaveInstanceState below. The toolbar is hidden because the layout has its own back and
     * confirm controls.
     */
    @Override protected void initView(Bundle savedInstanceState, View parent) {
        getTakePhoto().onCreate(savedInstanceState);
        super.initView(savedInstanceState, parent);
        getToolBarContainer().setVisibility(View.GONE);
        initView();
    }
    /**
     * Throws NullPointerException if deviceinfo is null or getBatPer returns null.
     */
    private void initView() {
        showHeadImg(deviceinfo.getAvatarURL());
        String deviceName = DeviceMgrUtils.createDeviceName(deviceinfo, getActivity());
        mTvDeviceName.setText(deviceName);
        mTvProduct.setText(SharedPreferencesHelper.getDeviceAppkey(getActivity()));
        mTvDevice.setText(deviceinfo.getUdid());
        mTvFirmwareVersion.setText(deviceinfo.getImgVer());
        mTvAppVersion.setText(deviceinfo.getAppVer());

        // Only the exact string "-1%" selects the animated icon and fixed label. Any other value,
        // such as "80%", is mapped to an icon by Utils.getBattery and appended to the battery_num
        // text.
        if (deviceinfo.getBatPer().equals("-1%")) {//正在充电中
            mTvDeviceBattery.setText(R.string.battery_charging);
            iv_device_battery.setImageResource(R.drawable.batter_animation);
            // The cast holds only while batter_animation is an animation-list drawable. The
            // animation stays still until start is called.
            AnimationDrawable mAnimationDrawable = (AnimationDrawable) iv_device_battery.getDrawable();
            mAnimationDrawable.start();
        } else {
            iv_device_battery.setImageResource(Utils.getBattery(deviceinfo.getBatPer()));
            mTvDeviceBattery.setText(getString(R.string.battery_num)+deviceinfo.getBatPer());
        }
        // The presenter's replies go through intentImpl.uniKarCallback into mIntentCallback, which
        // is how an unbind reply reaches onResult below.
        intentImpl.attachView(getActivity());
        intentImpl.setIntentCallback(mIntentCallback);
        mPresenter.setCallback(intentImpl.uniKarCallback);
    }

    /**
     * Loads a URL or local file path into the head view, center-cropped into a circle. The default
     * device icon shows while loading and on failure. Glide is bound to the application context,
     * so the request does not follow this fragment's lifecycle.
     */
    private void showHeadImg(String imgPath) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.centerCrop()
                .transform(new GlideCircleTransform(getActivity()))
                .placeholder(R.drawable.icon_chat_group_defaule_device)
                .error(R.drawable.icon_chat_group_defaule_device);
        Glide.with(KarApplication.getInstance().getBaseContext())
                .load(imgPath)
                .apply(requestOptions)
                .into(mCivMeEditHead);
    }

    /**
     * The device comes from the application singleton, not from this fragment's arguments.
     */
    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        getArguments().getString("device_detail");
        deviceinfo = KarApplication.getInstance().getControlledDevice();
    }

    /**
     * The proxy passes photo actions through invoke() for a permission check before TakePhotoImpl
     * runs them. Later calls return the same instance.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(
                    new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment DeviceDetailInfoFragment.
     */
    public static DeviceDetailInfoFragment newInstance(String param1, String param2) {
        DeviceDetailInfoFragment fragment = new DeviceDetailInfoFragment();
        Bundle                   args     = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Handles five click targets in one place. Back and confirm both just finish the host activity
     * and set no result code.
     */
    @OnClick({R.id.iv_back, R.id.tv_confirm, R.id.iv_choose_pic, R.id.iv_edit_name, R.id.tv_unbind_device})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.tv_confirm:
                getActivity().finish();
                break;
            case R.id.iv_choose_pic:
                showSelectePicPop();
                break;
            case R.id.iv_edit_name:
                showSetNameDialog();
                break;
            case R.id.tv_unbind_device:
                showDeleteDialog();
                break;
        }
    }

    /**
     * Shows the picker at the bottom of the window. It receives the shared TakePhoto, so a chosen
     * image ends in takeSuccess.
     */
    private void showSelectePicPop() {
        PopupWindowChoosePic pop = new PopupWindowChoosePic(getActivity(), getTakePhoto());
        pop.setFocusable(true);
        pop.setAnimationStyle(R.style.Animations_GrowFromBottom);
        pop.showAtLocation(mRlGroupPic, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        pop.update();
    }

    /**
     * Prefills the dialog with the name now shown. Registering this fragment as watcher routes the
     * new name to onRenameCompleted.
     */
    private void showSetNameDialog() {
        CommonEditDialog commonEditDialog = CommonEditDialog.newInstance(mTvDeviceName.getText()
                        .toString(),
                "");

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        commonEditDialog.show(ft, "df");
        commonEditDialog.setChatNameWatcher(this);
    }

    /**
     * Confirming in this dialog reaches onDeleted through the listener, and onDeleted asks the
     * presenter to unbind.
     */
    private void showDeleteDialog() {
        ChatGroupDeleteDeviceDialog chatGroupRenameDialog = new ChatGroupDeleteDeviceDialog();
        chatGroupRenameDialog.setDeleteDeviceListener(this);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        chatGroupRenameDialog.show(ft, "df");
    }

    /**
     * The label changes at once, before the server call. The device's gender and birthday are sent
     * unchanged.
     */
    @Override public void onRenameCompleted(String name) {
        mTvDeviceName.setText(name);
        mPresenter.updateDeviceInfo(name, deviceinfo.getGender(),deviceinfo.getBirthday());
    }

    @Override public void onDeleted() {
        mPresenter.unBindDevice();
    }

    /**
     * Shows the unbind success text and blanks the stored app key with an empty string. It then
     * finishes without a result code, unlike unBind.
     */
    @Override public void onBindDeviceSucceed() {
        Toaster.showShortToast(getActivity(), R.string.unbind_scueess);
        SharedPreferencesHelper.setDeviceAppkey(getActivity(), "");
        getActivity().finish();
    }

    @Override public void onBindDeviceFailed() {
        Toaster.showShortToast(getActivity(), R.string.unbind_fail);
    }

    @Override public void upLoadAvatarOk() {
    }

    @Override public void upLoadAvatarFailed(String message) {

    }

    /**
     * The caller receives result code UNBIND_DEVICE. Any change must match the place where that code is
     * checked.
     */
    @Override public void unBind() {
        // The result must be set before finish for the caller to receive it.
        getActivity().setResult(Constant.UNBIND_DEVICE);
        getActivity().finish();
    }

    /**
     * Any error, whatever the request, is shown as an unbind failure. Results are logged, but only
     * those tagged UNBIND_DEVICE are acted on.
     */
    IntentCallback mIntentCallback = new IntentCallback() {
        @Override public void onEvent(KarEvent event) {
            Log.d(TAG, event + "");
        }

        @Override public void onError(KarError karError) {
            Toaster.showShortToast(getActivity(), getString(R.string.unbind_fail));
        }

        @Override
        public void onResult(KarResult result) {
            Logger.d(TAG + JsonTool.toJson(result));
            if (result.getTag().equals(TAGEnum.UNBIND_DEVICE)) {
                // For example, err 0 calls unBind, err 1 toasts the server's message, and a reply
                // that does not parse toasts the generic failure text.
                UnbindDeviceBean unbindDeviceBean = JsonParseUtil.json2Object(result.getOrigResult(),
                        UnbindDeviceBean.class);
                if (unbindDeviceBean != null) {
                    if (unbindDeviceBean.getErr() == 0) {//解绑成功
                        unBind();
                    } else {//解绑失败
                        Toaster.showShortToast(getActivity(), unbindDeviceBean.getMessage());
                    }
                } else {
                    Toaster.showShortToast(getActivity(), getString(R.string.unbind_fail));
                }
            }
        }
    };

    /**
     * Saving TakePhoto's state here lets its onCreate in initView restore it after recreation.
     */
    @Override public void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Camera or gallery results go to TakePhoto, which ends in takeSuccess, takeFail or
     * takeCancel.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The compressed path is only logged. The original path is uploaded, shown and stored as the
     * application device's avatar URL right away, before any upload reply.
     */
    @Override public void takeSuccess(TResult result) {
        Log.i(TAG, "takeSuccess：" + result.getImage().getCompressPath());
        mPresenter.upLoadAvatar(result.getImage().getOriginalPath());
        showHeadImg(result.getImage().getOriginalPath());
        KarApplication.getInstance().getControlledDevice().setAvatarURL(result.getImage().getOriginalPath());
    }

    @Override public void takeFail(TResult result, String msg) {
        Log.i(TAG, "takeFail:" + msg);
    }

    @Override public void takeCancel() {
        Log.i(TAG, getResources().getString(R.string.msg_operation_canceled));
    }

    /**
     * Reached through the proxy before each photo action. A WAIT answer keeps the request so it
     * can resume after the permission dialog.
     */
    @Override public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this),
                invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * Converts the grant results to a permission type, then lets the library continue or drop the
     * request saved in invoke.
     */
    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode,
                permissions, grantResults);
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }

    /**
     * Undoes the attachView made in initView.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        if (null != intentImpl) {
            intentImpl.detachView();
        }
    }
}
