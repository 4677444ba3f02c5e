/*
 * Lets the user create or edit one child's profile (name, gender, birthday, tag and avatar) and
 * saves it through KarChildManager. The profile arrives as a serialized MeBabyInfo under "data" in
 * the host activity's intent extras. When it is absent, an empty one is created, so every later
 * handler can write into mMeBabyInfo. The name, birthday and tag editors each write both the
 * visible TextView and the matching ChildInfo field, and the gender buttons write ChildInfo
 * directly. On confirm the save runs on a worker thread and posts its result code to the main
 * handler, which closes the activity with result 1002 when the code is 0. Avatar picks go through
 * TakePhoto, whose permission flow passes through invoke and onRequestPermissionsResult.
 */
package cn.briroza.robot.wlxq.ui.me;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.application.KarApplication;
import cn.briroza.robot.wlxq.model.MeBabyInfo;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;
import cn.briroza.robot.wlxq.util.GlideCircleTransform;
import cn.briroza.robot.wlxq.util.Toaster;
import cn.briroza.robot.wlxq.util.UnikarTimeUtils;
import cn.briroza.robot.wlxq.view.NestRadioGroup;
import cn.briroza.robot.wlxq.view.dialog.CommonEditDialog;
import cn.briroza.robot.wlxq.view.popup.PopupWindowChoosePic;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.altemex.kar.child.bean.ChildInfo;
import com.altemex.kar.child.manager.KarChildManager;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.vui.lib.utils.ThreadUtils;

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

public class MeBabyInfoEditFragment extends AppBaseFragment
        implements CommonEditDialog.ChatNameWatcher, InvokeListener, TakePhoto.TakeResultListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * These are the what codes of messages posted from the save worker threads back to
     * handleMessage, one for each kind of save.
     */
    private static final int MAG_WHAT_ADD_CHILD = 10007;
    private static final int MAG_WHAT_UPDATE_CHILD = 10008;
    /**
     * This is the request code for the tag screen. onActivityResult accepts a returned tag only
     * when it is paired with result code 1004.
     */
    private static final int REQUEST_CODE = 1003;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.rb_boy)
    RadioButton mRbBoy;
    @BindView(R.id.rb_girl)
    RadioButton mRbGirl;
    @BindView(R.id.nrgMeBabyEditChooseSex)
    NestRadioGroup nrgMeBabyEditChooseSex;
    @BindView(R.id.rlMeBabyAge)
    RelativeLayout rlMeBabyAge;
    @BindView(R.id.tvMeBabyBirthday)
    TextView tvMeBabyBirthday;
    @BindView(R.id.tvMeBabyName)
    TextView tvMeBabyName;
    @BindView(R.id.rlMeBabyName)
    RelativeLayout rlMeBabyName;
    @BindView(R.id.tvMeBabyFlag)
    TextView tvMeBabyFlag;
    @BindView(R.id.rlMeBabyFlag)
    RelativeLayout rlMeBabyFlag;
    @BindView(R.id.rlMeBabyHeart_head)
    ImageView rlMeBabyHeart_head;
    /**
     * Working copy of the profile. It is null only until updateViews runs inside initView; after
     * that, every handler dereferences it without a check.
     */
    MeBabyInfo mMeBabyInfo;
    private String mParam1;
    private String mParam2;
    private MyTimePickerView mTimePickerView;
    private KarChildManager mKarChildManager;
    private TakePhoto takePhoto;
    /**
     * Kept between invoke returning WAIT and onRequestPermissionsResult, so the pending TakePhoto
     * call can be handed back to PermissionManager once the user answers the permission prompt.
     */
    private InvokeParam invokeParam;

    /**
     * setCompoundDrawables draws each icon at bounds already set on it, so the bounds must come
     * first. Here 45..135 by 0..90 gives a 90x90 icon shifted 45 px from the button's left edge.
     * The check listener reads mMeBabyInfo at click time, not now, so it can be attached before
     * the profile is loaded.
     */
    private void initRadioButton() {
        Drawable drawableLeft = getResources().getDrawable(R.drawable.icon_user_boy);
        drawableLeft.setBounds(45, 0, 135, 90);
        mRbBoy.setCompoundDrawables(drawableLeft, null, null, null);
        Drawable drawableLeft1 = getResources().getDrawable(R.drawable.icon_user_girl);
        drawableLeft1.setBounds(45, 0, 135, 90);
        mRbGirl.setCompoundDrawables(drawableLeft1, null, null, null);
        nrgMeBabyEditChooseSex.setOnCheckedChangeListener(new NestRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(NestRadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_boy) {
                    mMeBabyInfo.getChildInfo().setGender("男");
                } else if (checkedId == R.id.rb_girl) {
                    mMeBabyInfo.getChildInfo().setGender("女");
                }
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_me_baby_edit;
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
    protected void initView(Bundle savedInstanceState, View parent) {
        super.initView(savedInstanceState, parent);
        // The shared title bar is hidden because this layout supplies its own back and confirm
        // controls.
        this.getToolBarContainer().setVisibility(View.GONE);
        initRadioButton();
        // The profile must be read before updateViews, which either fills the views from it or
        // replaces a null profile with an empty one.
        Intent intent = getActivity().getIntent();
        if (intent != null && intent.getExtras() != null) {
            mMeBabyInfo = (MeBabyInfo) intent.getExtras().getSerializable("data");
        }
        initCustomTimePicker();
        updateViews();
    }

    /**
     * The manager built here is used from worker threads in commitChildDataFix and takeSuccess, so
     * both rely on initData having run.
     */
    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        //初始化SDK
        mKarChildManager = new KarChildManager(mAppContext);
    }

    /**
     * With a profile, copies name, birthday and tag into the views and checks exactly one gender
     * button: boy only when the gender equals the boy string, girl for any other value. Without
     * one, creates an empty MeBabyInfo holding a new ChildInfo so later setters have a target, and
     * the views keep their layout defaults.
     */
    private void updateViews() {
        if (mMeBabyInfo != null) {
            tvMeBabyName.setText(mMeBabyInfo.getChildInfo().getName());
            tvMeBabyBirthday.setText(mMeBabyInfo.getChildInfo().getBirthday());
            tvMeBabyFlag.setText(mMeBabyInfo.getChildInfo().getTag());
            if (mMeBabyInfo.getChildInfo().getGender().equals("男")) {
                mRbBoy.setChecked(true);
                mRbGirl.setChecked(false);
            } else {
                mRbBoy.setChecked(false);
                mRbGirl.setChecked(true);
            }
        } else {
            mMeBabyInfo = new MeBabyInfo();
            ChildInfo childInfo = new ChildInfo();
            mMeBabyInfo.setChildInfo(childInfo);
        }
    }

    public static MeBabyInfoEditFragment newInstance(String param1, String param2) {
        MeBabyInfoEditFragment fragment = new MeBabyInfoEditFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * One handler serves all six clickable rows. Each case either opens an editor whose callback
     * updates mMeBabyInfo, or acts on the profile as it currently stands.
     */
    @OnClick({R.id.iv_back, R.id.rlMeBabyAge, R.id.rlMeBabyName, R.id.tv_confirm, R.id.rlMeBabyFlag, R.id.rlMeBabyHeart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.tv_confirm:
                // When mMeBabyInfo.isNull() is true, nothing is saved and only a toast is shown.
                if (mMeBabyInfo.isNull()) {
                    Toaster.showLongToast(getActivity(), R.string.null_of_message);
                } else {
                    commitChildDataFix(mMeBabyInfo);
                }
                break;
            case R.id.rlMeBabyHeart:
                showSelectePicPop();
                break;
            case R.id.rlMeBabyName:
                showSetNameDialog();
                break;
            case R.id.rlMeBabyAge:
                if (mTimePickerView != null) {
                    mTimePickerView.show();
                }
                break;
            case R.id.rlMeBabyFlag:
                // Opens the tag screen for a result. The chosen tag comes back through
                // onActivityResult under REQUEST_CODE.
                ActivityUtils.startActivity(this, MeBabyInfoFlagFragment.class, null, this.REQUEST_CODE);
                break;
        }
    }


    private void showSelectePicPop() {
        PopupWindowChoosePic popupWindowChoosePic = new PopupWindowChoosePic(getActivity(), getTakePhoto());
        popupWindowChoosePic.setFocusable(true);// 获取焦点
        popupWindowChoosePic.setAnimationStyle(R.style.Animations_GrowFromBottom);
        // The popup sits at the bottom of the window, centred horizontally. rlMeBabyAge only
        // supplies the window token that showAtLocation needs.
        popupWindowChoosePic.showAtLocation(rlMeBabyAge, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindowChoosePic.update();
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        // Created once and reused. TakePhotoImpl reports results to this fragment as its
        // TakeResultListener, and the wrapper built from this fragment as InvokeListener routes
        // calls through invoke for the permission check.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler
                    .of(this)
                    .bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto sees every result first, so camera and gallery returns reach takeSuccess,
        // takeFail or takeCancel. The tag result is then picked out by request code 1003 together
        // with result code 1004.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.REQUEST_CODE && resultCode == 1004 && data != null) {
            String flag = data.getStringExtra("flag");
            tvMeBabyFlag.setText(flag);
            mMeBabyInfo.getChildInfo().setTag(flag);
        }
    }

    private void backToInfoFragment() {
        Intent intent = new Intent();
        // Result code 1002 with an empty intent is set only after a save returned 0; no data is
        // passed back to the caller.
        getActivity().setResult(1002, intent);
        getActivity().finish();
    }

    /**
     * Index -1 marks a child not yet stored, which is added with name, gender, birthday and tag.
     * Any other index is an existing child, updated by its childID. Both manager calls run through
     * ThreadUtils, and the int result travels in message.obj to handleMessage on the main thread.
     */
    private void commitChildDataFix(MeBabyInfo babyInfo) {
        if (babyInfo.getIndex() != -1) {
            //更新宝宝信息
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {

                    int reCode = mKarChildManager.updateChildInfo(babyInfo.getChildInfo().getChildID(), babyInfo.getChildInfo().getName(), babyInfo.getChildInfo().getGender(), babyInfo.getChildInfo().getBirthday(), babyInfo.getChildInfo().getTag());
                    Message message = Message.obtain();
                    message.what = MAG_WHAT_UPDATE_CHILD;
                    message.obj = reCode;
                    getMainHandler().sendMessage(message);
                }
            });
        } else {
            //添加宝宝信息
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {

                    int reCode = mKarChildManager.addChild(babyInfo.getChildInfo().getName(), babyInfo.getChildInfo().getGender(), babyInfo.getChildInfo().getBirthday(), babyInfo.getChildInfo().getTag());
                    Message message = Message.obtain();
                    message.what = MAG_WHAT_ADD_CHILD;
                    message.obj = reCode;
                    getMainHandler().sendMessage(message);
                }
            });

        }
    }

    @Override
    protected void handleMessage(Message message) {
        int code = 0;
        switch (message.what) {
            case MAG_WHAT_ADD_CHILD:
                if ((code = (int) message.obj) == 0) {
                    backToInfoFragment();
                }
                break;
            case MAG_WHAT_UPDATE_CHILD:
                if ((code = (int) message.obj) == 0) {
                    backToInfoFragment();
                }
                break;
        }
    }

    /**
     * Builds a year-month-day wheel picker. The boolean array shows the first three columns and
     * hides hours, minutes and seconds. Both the initial selection and the upper bound of the
     * range are the current moment.
     */
    private void initCustomTimePicker() {

        /**
         * Calendar的月份是从0-11的,所以调用Calendar的set方法来设置时间时,月份的范围也要是从0-11
         * setRangDate方法控制起始终止时间
         */
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are 0-based, so month index 1 is the second month of 2000. The range ends
        // today.
        startDate.set(2000, 1, 1);
        Calendar endDate = Calendar.getInstance();
        mTimePickerView = new MyTimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tvMeBabyBirthday.setText(UnikarTimeUtils.getTime(date));
                mMeBabyInfo.getChildInfo().setBirthday(UnikarTimeUtils.getTime(date));
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.layout_birthday_selecte, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout replaces the default buttons. Confirm must call
                        // returnData before dismiss so that onTimeSelect fires. Cancel only
                        // dismisses, which leaves the birthday unchanged.
                        TextView tvConfirm = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tvConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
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
                .setDividerColor(Color.TRANSPARENT)
                .build();
    }

    private void showSetNameDialog() {
        // The dialog opens pre-filled with the name currently shown. The new name returns through
        // onRenameCompleted because this fragment is registered as its ChatNameWatcher.
        CommonEditDialog meSetUserNickNameDialog = CommonEditDialog
                .newInstance(tvMeBabyName.getText().toString(), "");
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        meSetUserNickNameDialog.show(ft, "df");
        meSetUserNickNameDialog.setChatNameWatcher(this);
    }

    @Override
    public void onRenameCompleted(String name) {
        tvMeBabyName.setText(name);
        mMeBabyInfo.getChildInfo().setName(name);
    }

    /**
     * TakePhoto 权限管理 重写onRequestPermissionsResult，具体代码实现
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Maps the user's answer to a permission type, then passes it to PermissionManager
        // together with the InvokeParam saved by invoke.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }

    /**
     * TakePhoto 权限管理 重写invoke返回授权参数，具体代码实现
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // Only a WAIT outcome, meaning a prompt is pending, stores the parameter; any other
        // outcome stores nothing.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * TakePhoto 选择图片 监听回调-成功
     */
    @Override
    public void takeSuccess(final TResult data) {
        // Logs the compressed path, but both uploads and displays the original file. The upload
        // runs off the main thread and is skipped when the child has no ID yet, as with a child
        // still being added. The preview is shown in every case.
        Log.i(TAG, "takeSuccess：" + data.getImage().getCompressPath());
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mMeBabyInfo.getChildInfo().getChildID())) {
                    return;
                }
                mKarChildManager.updateChildAvatar(data.getImage().getOriginalPath(), mMeBabyInfo.getChildInfo().getChildID());
            }
        });
        showHeadImg(data.getImage().getOriginalPath());

    }

    /**
     * TakePhoto 选择图片 监听回调-失败
     */
    @Override
    public void takeFail(TResult result, String msg) {
        Log.i(TAG, "takeFail:" + msg);
    }

    /**
     * TakePhoto 选择图片 监听回调-取消
     */
    @Override
    public void takeCancel() {
        Log.i(TAG, getResources().getString(R.string.msg_operation_canceled));
    }

    private void showHeadImg(String imgPath) {
        // Loads the file into the avatar view cropped to a circle, showing the default head while
        // loading and on error. Glide is given the application's base context, so the load is not
        // tied to this fragment's lifecycle.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.centerCrop()
                .transform(new GlideCircleTransform(getActivity()))
                .placeholder(R.drawable.icon_default_user_head)
                .error(R.drawable.icon_default_user_head);
        Glide.with(KarApplication.getInstance().getBaseContext()).load(imgPath)
                .apply(requestOptions).into(rlMeBabyHeart_head);
    }
}
