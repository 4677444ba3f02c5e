/*
 * Lets a signed-in user view and edit their profile: nickname, gender, birthday and avatar, plus
 * links to password reset and logout. On start it asks the presenter for the profile and fills the
 * views in showUserInfo; edits stay local in the labels and mGender until confirm sends them
 * together through updateUserData. Avatar changes take a separate path, from the photo popup
 * through TakePhoto to takeSuccess, which uploads at once. TakePhoto needs the lifecycle calls
 * below (create, save state, activity result, permission result) forwarded in order, and it shares
 * invokeParam with the permission callbacks.
 */
package cn.briroza.robot.wlxq.ui.me;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.application.KarApplication;
import cn.briroza.robot.wlxq.gangxiang.base.MessageManager;
import cn.briroza.robot.wlxq.presenter.me.MeEditContract;
import cn.briroza.robot.wlxq.presenter.me.MeEditPresenter;
import cn.briroza.robot.wlxq.ui.change.SelectActivity;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;
import cn.briroza.robot.wlxq.ui.user.ResetPasswordFragment;
import cn.briroza.robot.wlxq.util.EmojiUtils;
import cn.briroza.robot.wlxq.util.GlideCircleTransform;
import cn.briroza.robot.wlxq.util.SharedPreferencesUtils;
import cn.briroza.robot.wlxq.util.Toaster;
import cn.briroza.robot.wlxq.util.UnikarTimeUtils;
import cn.briroza.robot.wlxq.view.NestRadioGroup;
import cn.briroza.robot.wlxq.view.dialog.CommonEditDialog;
import cn.briroza.robot.wlxq.view.dialog.LogoutDialog;
import cn.briroza.robot.wlxq.view.popup.PopupWindowChoosePic;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Calendar;
import java.util.Date;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

/**
 * 用户信息编辑
 */
public class MeEditUserInfoFragment extends AppBaseFragment<MeEditContract.MeEditView, MeEditContract.IMeEditPresenter> implements CommonEditDialog.ChatNameWatcher, MeEditContract.MeEditView, LogoutDialog.ConfirmListener, TakePhoto.TakeResultListener, InvokeListener {
    /**
     * Bundle keys under which newInstance stores its two arguments.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.civ_me_edit_head)
    ImageView mCivMeEditHead;
    @BindView(R.id.iv_choose_pic)
    ImageView mIvChoosePic;
    @BindView(R.id.civ_group_pic)
    ImageView mCivGroupPic;
    @BindView(R.id.fl_head_img)
    FrameLayout mFlHeadImg;
    @BindView(R.id.tv_me_edit_account)
    TextView mTvMeEditAccount;
    @BindView(R.id.rb_boy)
    RadioButton mRbBoy;
    @BindView(R.id.rb_girl)
    RadioButton mRbGirl;
    @BindView(R.id.nrg_info)
    NestRadioGroup mNrgInfo;
    @BindView(R.id.iv_name_right)
    ImageView mIvNameRight;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.rl_user_name)
    RelativeLayout mRlUserName;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.iv_birthday_right)
    ImageView mIvBirthdayRight;
    @BindView(R.id.rl_birthday)
    RelativeLayout mRlBirthday;
    @BindView(R.id.rl_gender)
    RelativeLayout mRlGender;
    @BindView(R.id.rl_pass_word)
    RelativeLayout mRlPassWord;
    @BindView(R.id.iv_group_pic)
    ImageView mIvGroupPic;
    @BindView(R.id.rl_group_pic)
    RelativeLayout mRlGroupPic;
    @BindView(R.id.tv_logout)
    TextView mTvLogout;
    /**
     * Rebuilt from scratch on each save attempt, so it holds only the fields updateUserData sets.
     */
    private UserInfo userInfo;

    private MyTimePickerView mTimePickerView;
    /**
     * Gender string sent on save; it starts as 男 and changes only through the radio group
     * listener.
     */
    private String mGender = "男";

    private StringCallback mStringCallback;

    /**
     * Created lazily by getTakePhoto; always read through that method so the proxy exists before
     * use.
     */
    private TakePhoto takePhoto;
    /**
     * Pending photo request, kept while a runtime permission answer is awaited.
     */
    private InvokeParam invokeParam;

    @Override
    protected int getContentView() {
        return R.layout.fragment_me_edit_user_info;
    }

    @Override
    public MeEditContract.IMeEditPresenter initPresenter() {
        return new MeEditPresenter(getMainHandler());
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // Requests the current profile from the presenter; the MeEditView methods below are where
        // this fragment shows the outcome.
        mPresenter.getUserInfo(0);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View parent) {
        // Lets TakePhoto restore state saved in onSaveInstanceState.
        getTakePhoto().onCreate(savedInstanceState);
        super.initView(savedInstanceState, parent);
        getToolBarContainer().setVisibility(View.GONE);
        initRadioButton();
        initCustomTimePicker();
    }

    private void initRadioButton() {
        //设置Drawable的位置和大小
        Drawable drawable = getResources().getDrawable(R.drawable.icon_user_boy);
        // setCompoundDrawables draws nothing without explicit bounds, so each icon gets a 90 by 90
        // pixel box starting 45 pixels in from the left of its slot.
        drawable.setBounds(45, 0, 135, 90);
        mRbBoy.setCompoundDrawables(drawable, null, null, null);
        Drawable drawable1 = getResources().getDrawable(R.drawable.icon_user_girl);
        drawable1.setBounds(45, 0, 135, 90);
        mRbGirl.setCompoundDrawables(drawable1, null, null, null);
        mNrgInfo.setOnCheckedChangeListener(new NestRadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(NestRadioGroup group, int checkedId) {
                // Ids other than the two buttons leave mGender unchanged.
                switch (checkedId) {
                    case R.id.rb_boy:
                        mGender = "男";
                        break;
                    case R.id.rb_girl:
                        mGender = "女";
                        break;
                }
            }
        });
    }

    public static MeEditUserInfoFragment newInstance(String param1, String param2) {
        MeEditUserInfoFragment fragment = new MeEditUserInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R.id.iv_back, R.id.rl_user_name, R.id.rl_birthday, R.id.rl_pass_word, R.id.tv_logout, R.id.iv_choose_pic, R.id.tv_confirm, R.id.civ_me_edit_head, R.id.civ_group_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.tv_confirm:
                updateUserData();
                break;
            case R.id.iv_choose_pic:
                showSelectePicPop();
                break;
            case R.id.rl_user_name:
                showSetNameDialog();
                break;
            case R.id.rl_birthday:
                // The picker is built in initView, so it is null only if the view has not been set
                // up.
                if (mTimePickerView != null) {
                    mTimePickerView.show();
                }
                break;
            case R.id.rl_pass_word:
                ActivityUtils.startActivity(this, ResetPasswordFragment.class);
                break;
            case R.id.tv_logout:
                showLogoutDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the displayed nickname, birthday and gender together; nothing is saved while the user
     * edits individual fields.
     */
    private void updateUserData() {
        String name = mTvUserName.getText().toString();
        // Checked first, so a nickname with emoji blocks the whole save, including birthday and
        // gender.
        if (EmojiUtils.isEmoji(name)) {
            Toaster.showShortToast(getActivity(), "昵称暂不支持特殊符号，建议您用中文作为昵称");
        } else {
            String birthday = mTvBirthday.getText().toString();
            // Only when both birthday and gender are empty does it finish without calling the
            // presenter.
            if (TextUtils.isEmpty(birthday) && TextUtils.isEmpty(birthday) && TextUtils.isEmpty(mGender)) {
                Toaster.showShortToast(getActivity(), "修改用户信息成功");
                getActivity().finish();
            } else {
                userInfo = new UserInfo();
                userInfo.setNickName(name);
                userInfo.setBirthday(birthday);
                userInfo.setGender(mGender);
                // The account id comes from stored preferences, not from the loaded profile.
                userInfo.setKarAccount(SharedPreferencesUtils.getAccountId(getActivity()));
                // The result comes back through saveOk or saveFailed.
                mPresenter.saveUserInfo(userInfo);
            }
        }


    }

    /**
     * 呢称修改弹出框
     */
    private void showSetNameDialog() {
        // Pre-filled with the current label text; the new name returns through onRenameCompleted.
        CommonEditDialog commonEditDialog = CommonEditDialog.newInstance(mTvUserName.getText().toString(), "");
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        commonEditDialog.show(ft, "df");
        // show only commits the transaction, which runs later, so the watcher is in place before
        // the user can confirm.
        commonEditDialog.setChatNameWatcher(this);
    }

    /**
     * 退出登录
     */
    private void showLogoutDialog() {
        LogoutDialog logoutDialog = new LogoutDialog();
        // Confirming calls onConfirm, which runs logout.
        logoutDialog.setConfirmListener(this);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        logoutDialog.show(ft, "df");
    }

    private void showSelectePicPop() {
        // Passing the shared TakePhoto means images chosen from the popup return to takeSuccess,
        // takeFail or takeCancel here.
        PopupWindowChoosePic popupWindowChoosePic = new PopupWindowChoosePic(getActivity(), getTakePhoto());
        popupWindowChoosePic.setFocusable(true);
        //设置动画
        popupWindowChoosePic.setAnimationStyle(R.style.Animations_GrowFromBottom);
        // The anchor view supplies only the window; the popup sits at the bottom centre of the
        // screen.
        popupWindowChoosePic.showAtLocation(mRlGroupPic, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindowChoosePic.update();
    }

    ///////设置自定义时间选择器////////
    private void initCustomTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so this is 1 February 2000 as the earliest selectable
        // date.
        startDate.set(2000, 01, 01);
        Calendar endDate = Calendar.getInstance();
        // With zero-based months this is 28 March 2027 as the latest date.
        endDate.set(2027, 02, 28);
        //时间选择器
        mTimePickerView = new MyTimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Only the label changes; the birthday is saved on confirm.
                mTvBirthday.setText(UnikarTimeUtils.getTime(date));
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.layout_birthday_selecte, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvConfirm = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tvConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Confirm hands the wheel selection on before closing; cancel at
                                // 300 only closes, so the birthday text is left as it was.
                                mTimePickerView.returnData();
                                mTimePickerView.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mTimePickerView.dismiss();
                            }
                        });
                    }
                })
                .setGravity(Gravity.CENTER)
                .setContentTextSize(14)
                .setTextColorCenter(Color.parseColor("#11BBFF"))
                .setTextColorOut(Color.parseColor("#B0B0B0"))
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "时", "分", "秒")
                .setLineSpacingMultiplier(0)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(true)
                .setDividerColor(Color.parseColor("#00000000"))
                .build();
    }

    @Override
    public void onRenameCompleted(String name) {
        // Updates just the label; the name is saved together with the other fields on confirm.
        mTvUserName.setText(name);
    }

    /**
     * 展示用户信息
     *
     * @param userInfo
     */
    @Override
    public void showUserInfo(UserInfo userInfo) {
        showHeadImg(userInfo.getAvatarURL());
        // The account line shows the stored phone number rather than a field of the loaded
        // profile.
        mTvMeEditAccount.setText("账号：" + SharedPreferencesUtils.getUserPhoneNumber(getActivity()));
        mTvUserName.setText(userInfo.getNickName());
        mTvBirthday.setText(userInfo.getBirthday());
        // Any gender other than 男, including 女, checks the girl button.
        if (userInfo.getGender().equals("男")) {
            mRbBoy.setChecked(true);
        } else {
            mRbGirl.setChecked(true);
        }


    }

    /**
     * 展示用户头像
     *
     * @param imgPath
     */
    private void showHeadImg(String imgPath) {
        // Crops to a circle and shows the default head both while loading and when loading fails.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.centerCrop().transform(new GlideCircleTransform(getActivity()))
                .placeholder(R.drawable.icon_default_user_head)
                .error(R.drawable.icon_default_user_head);
        // Uses the application's base context, so the load is not tied to this fragment's
        // lifecycle.
        Glide.with(KarApplication.getInstance().getBaseContext()).load(imgPath)
                .apply(requestOptions)
                .into(mCivMeEditHead);
    }

    @Override
    public void showUserInfoFailed() {
        Toaster.showShortToast(getActivity(), "获取用户信息失败");
    }

    @Override
    public void saveOk() {
        // Code 9 goes out through MessageManager before the screen closes.
        MessageManager.getInstance().sendMessage(9);
        getActivity().finish();
    }

    @Override
    public void saveFailed(String message) {
        Toaster.showShortToast(getActivity(), message);
        // A failed save also closes the screen after showing the presenter's message.
        getActivity().finish();
    }

    @Override
    public void upLoadAvatarOk() {
        // Unlike a profile save, a successful avatar upload keeps the screen open.
        Toaster.showShortToast(getActivity(), "修改用户信息成功");
    }

    @Override
    public void upLoadAvatarFailed(String message) {
        Toaster.showShortToast(getActivity(), message);
    }

    @Override
    public void logoutOk() {

    }

    @Override
    public void logoutFailed(String message) {

    }

    /**
     * 确认退出
     */
    @Override
    public void onConfirm() {
        logout();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Pairs with the onCreate call in initView so an in-progress pick survives recreation.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto handles camera and gallery results before the base class sees them.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Converts the raw grant result into a permission type, then resumes or drops the request
        // held in invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The proxy routes each TakePhoto call through invoke for a permission check, and the
            // implementation reports results to this fragment as its listener.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        // The compressed path is only logged; both the upload and the preview use the original
        // file path.
        Log.i(TAG, "takeSuccess：" + result.getImage().getCompressPath());
        mPresenter.upLoadAvatar(result.getImage().getOriginalPath());
        // The new avatar shows at once, before the upload result arrives in upLoadAvatarOk or
        // upLoadAvatarFailed.
        showHeadImg(result.getImage().getOriginalPath());
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Log.i(TAG, "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        Log.i(TAG, getResources().getString(R.string.msg_operation_canceled));
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // WAIT means a permission request is outstanding, so the call is kept for
        // onRequestPermissionsResult to resume.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    private void logout() {
        SharedPreferences preferences = getActivity().getSharedPreferences("mode_select", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Stores the text null under mode in the mode_select preferences; commit writes
        // synchronously, so the value is in place before the next screen starts.
        editor.putString("mode", "null");
        editor.commit();
        Intent intent = new Intent(getActivity(), SelectActivity.class);
        // CLEAR_TASK takes effect only together with NEW_TASK; the pair clears the back stack so
        // SelectActivity becomes the new root.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        getActivity().finish();
    }

}
