/*
 * Scans a group QR code and applies to join that group. initView asks for the camera permission if
 * it is missing and, 100 ms later, puts a zxing CaptureFragment in fl_zxing_container.
 * analyzeCallback parses the scanned text as QRCodeInfo JSON. A parsed code hides the scanner and
 * shows the join panel with the group name and an enabled btn_create; any other result shows a
 * toast and restarts the scanner. btn_create sends mQRCodeInfo to the presenter, which reports
 * back through onApplySuccess, closing the page, or onApplyFailed.
 */
package cn.briroza.robot.wlxq.ui.chat;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.model.chat.QRCodeInfo;
import cn.briroza.robot.wlxq.presenter.qrcode.ChatScanQrCodeContract;
import cn.briroza.robot.wlxq.presenter.qrcode.ChatScanQrCodePresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;
import cn.briroza.robot.wlxq.util.Toaster;
import cn.briroza.robot.wlxq.util.Utils;

import com.orhanobut.logger.Logger;
import com.altemex.kar.util.JsonParseUtil;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class ChatScanQrCodeFragment extends AppBaseFragment<ChatScanQrCodeContract.ChatScanQrCodeView, ChatScanQrCodeContract.IChatScanQrCodePresenter> implements ChatScanQrCodeContract.ChatScanQrCodeView {
    @BindView(R.id.fl_zxing_container)
    FrameLayout mFlZxingContainer;
    @BindView(R.id.iv_group_image)
    ImageView mIvGroupImage;
    @BindView(R.id.iv_group_name)
    TextView mIvGroupName;
    @BindView(R.id.btn_create)
    Button mBtnCreate;
    @BindView(R.id.ll_add_group)
    LinearLayout mLlAddGroup;
    @BindView(R.id.rl_user_info)
    RelativeLayout mRlUserInfo;
    @BindView(R.id.iv_loading_view)
    ImageView mIvLoadingView;
    @BindView(R.id.tv_loading_text)
    TextView mTvLoadingText;
    @BindView(R.id.rl_loading_view)
    RelativeLayout mRlLoadingView;
    /**
     * Result of the last analyzed scan; each onAnalyzeSuccess overwrites it, with null when
     * parsing fails.
     */
    private QRCodeInfo mQRCodeInfo;

    @Override
    protected int getContentView() {
        return R.layout.fragment_chat_qrcode;
    }

    @Override
    public ChatScanQrCodeContract.IChatScanQrCodePresenter initPresenter() {
        return new ChatScanQrCodePresenter(getMainHandler());
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.chat_scan_qrcode);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View parent) {
        super.initView(savedInstanceState, parent);
        requestPermission();
        // Capture is scheduled whether or not the permission is granted, since requestPermissions
        // returns without waiting for the user's answer.
        goCapture();
    }

    private void goCapture() {
        // new Handler() binds to the calling thread's Looper, so the delayed runnable runs on the
        // thread that ran initView.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                goCaptureViw();
            }
        }, 100);
    }

    private void goCaptureViw() {
        CaptureFragment captureFragment = new CaptureFragment();
        // Gives the capture fragment fragment_camera_scan as its layout.
        CodeUtils.setFragmentArgs(captureFragment, R.layout.fragment_camera_scan);
        captureFragment.setAnalyzeCallback(analyzeCallback);
        // replace swaps out any earlier capture fragment, so each retry leaves a single scanner in
        // the container; commitAllowingStateLoss lets the commit go through even after state has
        // been saved, in which case it is not kept on restore.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_zxing_container, captureFragment).commitAllowingStateLoss();
    }

    private void requestPermission() {
        if (!Utils.selfPermissionGranted(getActivity(), Manifest.permission.CAMERA)) {
            Toaster.showShortToast(getActivity(), "请打开相机权限");
            // Request code 1 is the one onRequestPermissionsResult checks.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 1);
        }
    }


    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            Logger.d("onAnalyzeSuccess：" + result);
            // Text that json2Object cannot turn into a QRCodeInfo yields null and takes the retry
            // branch below.
            mQRCodeInfo = JsonParseUtil.json2Object(result, QRCodeInfo.class);
            if (mQRCodeInfo != null) {
                mBtnCreate.setEnabled(true);
                mBtnCreate.setTextColor(getResources().getColor(R.color.color_light_gary));
                // The group name shown is the content of the code's data section.
                mIvGroupName.setText(mQRCodeInfo.getData().getContent());
                mFlZxingContainer.setVisibility(View.GONE);
                mLlAddGroup.setVisibility(View.VISIBLE);
            } else {
                mFlZxingContainer.setVisibility(View.VISIBLE);
                mLlAddGroup.setVisibility(View.GONE);
                Toaster.showShortToast(getActivity(), "请扫描正确的群组二维码");
                // Attaching a fresh capture fragment restarts scanning after a code that did not
                // parse.
                goCaptureViw();
            }
        }

        @Override
        public void onAnalyzeFailed() {
            mFlZxingContainer.setVisibility(View.VISIBLE);
            mLlAddGroup.setVisibility(View.GONE);
            Toaster.showShortToast(getActivity(), "请扫描正确的群组二维码");
            goCaptureViw();
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for request code 1 are handled here and not passed to super; results for other
        // codes go to the base class.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && permissions.length > 0 && permissions[0].equals(Manifest.permission.CAMERA)) {
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @OnClick({R.id.btn_create, R.id.ll_add_group})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_create:
                // Sends the last parsed scan; onAnalyzeSuccess enables this button only when a
                // scan parses.
                mPresenter.applyJoinGroup(mQRCodeInfo);
                break;
            case R.id.ll_add_group:
                break;
        }
    }

    @Override
    public void onApplySuccess() {
        Toaster.showShortToast(getActivity(), "申请成功");
        // Closing the host activity ends the scan flow once the application is accepted.
        getActivity().finish();
    }

    @Override
    public void onApplyFailed() {
        Toaster.showShortToast(getActivity(), "申请失败");
    }
}
