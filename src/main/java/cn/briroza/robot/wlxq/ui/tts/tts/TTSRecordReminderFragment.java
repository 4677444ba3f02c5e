/*
 * Shows the recording-tips screen and routes the user onward once recording and storage
 * permissions are held. Each of the two buttons sets clickTag and then calls audioTask. audioTask
 * either jumps at once or asks EasyPermissions for the three permissions. When all are granted,
 * EasyPermissions runs audioTask again through its annotation, and jumpToView opens the screen
 * that clickTag chose and finishes the host activity. clickTag must be set before audioTask runs,
 * because jumpToView reads it, possibly only after the permission dialog returns.
 */
package cn.briroza.robot.wlxq.ui.tts.tts;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBasePresenter;
import cn.briroza.robot.wlxq.util.ActivityJumpUtils;
import cn.briroza.robot.wlxq.util.BitmapUtils;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 录音提示
 */
public class TTSRecordReminderFragment extends BaseTTSFragment implements EasyPermissions.PermissionCallbacks {

    /**
     * These fields are filled in by TTSRecordReminderFragment_ViewBinding from the inflated
     * layout, so they are null before binding and after unbind.
     */
    @BindView(R.id.btn_test_enviroment)
    Button mBtnTestEnviroment;
    @BindView(R.id.btn_skip_start)
    Button mBtnSkipStart;
    @BindView(R.id.ll_tips)
    LinearLayout mLlTips;
    @BindView(R.id.ll_main_reminder)
    LinearLayout mLlMainReminder;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private static final String TAG = "TTSRecord";

    private static final int RC_AUDIO_AND_WRITE = 124;

    private static final int CLICK_SKIP = 0;//跳过提示
    private static final int CLICK_NORMAL = 1;//正常点击

    /**
     * hasPermissions checks the whole array, so a single missing permission sends the user to the
     * request dialog.
     */
    private static final String[] AUDIO_AND_WRITE =
            {Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Kept in a field so that, when audioTask reruns after the permission dialog, jumpToView still
     * goes where the pressed button chose; it defaults to the prepare path.
     */
    private int clickTag = CLICK_NORMAL;


    @Override
    protected int getContentView() {
        return R.layout.fragment_ttsrecord_reminder;
    }

    @Override
    public AppBasePresenter initPresenter() {
        return super.initPresenter();
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.tts_create_voice);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View parent) {
        super.initView(savedInstanceState, parent);
        initView();
    }


    /**
     * Stores both strings in the argument bundle under ARG_PARAM1 and ARG_PARAM2.
     */
    public static TTSRecordReminderFragment newInstance(String param1, String param2) {
        TTSRecordReminderFragment fragment = new TTSRecordReminderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    private void initView() {
        setBackground(R.drawable.icon_tts_none_blue_bg,mLlMainReminder);
    }

    /**
     * Decodes the drawable resource through BitmapUtils; if it returns null, the view keeps its
     * current background.
     */
    private void setBackground(int res,View view){
        Bitmap bitmap = BitmapUtils.readBitMap(getActivity(), res);
        if (bitmap!=null){
            BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
            // setBackground exists only from API 16, so older devices use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= 16){
                view.setBackground(bitmapDrawable);
            }else {
                view.setBackgroundDrawable(bitmapDrawable);
            }
        }
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.btn_test_enviroment, R.id.btn_skip_start})
    public void onViewClicked(View view) {
        // Both buttons only differ in the tag they set, so the permission check and jump logic
        // stay in one place.
        switch (view.getId()) {
            case R.id.btn_test_enviroment://环境测试
                clickTag = CLICK_NORMAL;
                audioTask();
                break;
            case R.id.btn_skip_start://跳过提示
                clickTag = CLICK_SKIP;
                audioTask();
                break;
        }
    }

    /**
     * 接收Activity回调权限结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and reruns the method annotated with this request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @AfterPermissionGranted(RC_AUDIO_AND_WRITE)
    private void audioTask() {
        // If everything is already held, the jump happens immediately; otherwise this method is
        // re-entered by EasyPermissions after a full grant.
        if (EasyPermissions.hasPermissions(getContext(), AUDIO_AND_WRITE)) {
            jumpToView();
        } else {
            EasyPermissions.requestPermissions(this, "申请录音权限", RC_AUDIO_AND_WRITE, AUDIO_AND_WRITE);
        }
    }

    //权限申请成功,再去做其他事情
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // The jump is made by audioTask, re-run through @AfterPermissionGranted once all are held.
        Log.d(TAG, "onPermissionsGranted:" + requestCode + ":" + perms.size());
    }

    private void jumpToView() {
        if (clickTag == CLICK_SKIP){
            //跳转到录制故事
            ActivityJumpUtils.toTTSStoryRecord(this);
        }else {
            //跳转到录音提示,录音页面
            ActivityJumpUtils.toTTSRecordPrepare(this);
        }
        // Finishing the host activity removes this tips screen, so going back from the next screen
        // does not return here.
        getActivity().finish();
    }

    //权限申请失败
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Denial is only logged, so the user stays on this screen and can press a button again to
        // retry.
        Log.d(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());
    }
}
