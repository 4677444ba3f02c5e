/*
 * Drives the "me" screen from a fragment. userGet shows the already-known avatar at once, then
 * fetches the user with the login token. It merges name, avatar, device and user type into the
 * stored login info before updating the views. showBingPhone opens an input dialog whose confirm
 * action checks the number and passes it to userUpdatePhone. That method posts the update and, on
 * success, writes the mobile into both stored beans. Every request goes through
 * BasicLogic.execute, and mActivity comes from the fragment when the logic is constructed.
 */
package cn.briroza.robot.app.czbb.logic;

import android.support.v4.app.Fragment;
import android.text.InputType;
import android.widget.Toast;

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.common.Const;
import cn.briroza.robot.app.czbb.logic.bean.LoginInfoBean;
import cn.briroza.robot.app.czbb.logic.bean.UserBean;
import cn.briroza.robot.app.czbb.logic.persistent.APPDataPersistent;
import cn.briroza.robot.app.czbb.utils.GlideUtills;
import cn.briroza.robot.app.czbb.utils.PhoneFormatCheckUtils;
import cn.briroza.robot.app.databinding.FragmentMeBinding;
import cn.briroza.xframework.core.common.assist.Toastor;
import cn.briroza.xframework.core.common.http.EntityRequest;
import cn.briroza.xframework.core.common.http.ResponseListener;
import cn.briroza.xframework.core.common.http.Result;
import cn.briroza.xframework.core.common.http.StringReqeust;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

/**
 * “我的”页的逻辑: reloads the user (name, avatar, device, identity) and binds a phone number.
 */
public class MeLogic extends BasicLogic<FragmentMeBinding> {

    /**
     * The fragment must already be attached, because BasicLogic takes its activity here. Later
     * calls use mActivity for Glide, dialogs and toasts.
     */
    public MeLogic(Fragment fragment, FragmentMeBinding dataBinding) {
        super(fragment, dataBinding);
    }

    /**
     * Loads the user. The reply is stored even when null; a user is copied into the login info,
     * saved, and shown (name and avatar). usrPic is the avatar the event knew of, shown until the
     * reply comes.
     */
    public void userGet(String usrPic) {
        // When usrPic is null the early load is skipped, and the avatar appears only once the
        // reply arrives.
        if (usrPic != null) {
            GlideUtills.loadRoundImageView(mActivity, usrPic, mDataBinding.usrIv, R.drawable.touxiangx, R.drawable.touxiangx);
        }
        EntityRequest<UserBean> request = new EntityRequest<>(Const.URL_USER_GET, UserBean.class);
        // The login info is dereferenced here, so userGet can run only after a login has been
        // stored.
        request.addHeader("token", APPDataPersistent.getInstance().getLoginInfoBean().getToken());
        execute(request, new ResponseListener<UserBean>() {
            @Override
            public void onSucceed(int what, Result<UserBean> response) {
                super.onSucceed(what, response);
                UserBean userBean = response.getResult();
                APPDataPersistent.getInstance().setUserBean(userBean);
                if (userBean != null) {
                    LoginInfoBean loginInfoBean = APPDataPersistent.getInstance().getLoginInfoBean();
                    loginInfoBean.setHeadpic(userBean.getHeadPic());
                    loginInfoBean.setName(userBean.getName());
                    loginInfoBean.setDevice(userBean.getDevice());
                    loginInfoBean.setUserType(userBean.getUserType());
                    // The merged info is persisted before any view is touched, so it is kept even
                    // if the screen is already gone.
                    APPDataPersistent.getInstance().saveLoginUserBean();
                    // The name is read back from the merged login info rather than from userBean,
                    // so the screen shows what was saved.
                    mDataBinding.nameTx.setText(loginInfoBean.getName());
                    // The reply can come after the screen is gone.
                    if (!mActivity.isDestroyed()) {
                        // Loads the headpic that was just copied from the reply, using the same
                        // placeholder for both loading and error.
                        GlideUtills.loadRoundImageView(mActivity, loginInfoBean.getHeadpic(), mDataBinding.usrIv, R.drawable.touxiangx, R.drawable.touxiangx);
                    }
                }
            }
        });
    }

    /**
     * 绑定手机号: confirm closes the dialog only for a legal number, which is then sent.
     */
    public void showBingPhone() {
        // builder is final so that the confirm action can read its EditText later.
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(mActivity);
        builder.setTitle("您需要先绑定手机号码")
                .setPlaceholder("请输入您的手机号码")
                .setInputType(InputType.TYPE_CLASS_PHONE)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        String text = builder.getEditText().getText().toString();
                        // The length check short-circuits, so isPhoneLegal never sees an empty
                        // field. For an empty or rejected number the dialog stays open and a toast
                        // asks the user again.
                        if (text.length() > 0 && PhoneFormatCheckUtils.isPhoneLegal(text)) {
                            userUpdatePhone(text);
                            // The dialog closes right after the request is queued; the outcome is
                            // reported later by a toast.
                            dialog.dismiss();
                        } else {
                            Toast.makeText(mActivity, "手机号码不正确", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .show();
    }

    /**
     * Sends name, the new mobile and the device mid; on success the mobile is kept in the user and
     * the login info.
     */
    private void userUpdatePhone(final String phone) {
        LoginInfoBean loginInfoBean = APPDataPersistent.getInstance().getLoginInfoBean();
        StringReqeust request = new StringReqeust(Const.URL_USER_UPDATE);
        request.add("name", loginInfoBean.getName());
        request.add("mobile", phone);
        // With no bound device, an empty mid is sent instead of calling getMid on null.
        request.add("mid", loginInfoBean.getDevice() == null ? "" : loginInfoBean.getDevice().getMid());
        request.addHeader("token", loginInfoBean.getToken());
        execute(request, new ResponseListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> response) {
                super.onSucceed(what, response);
                new Toastor(mActivity).showToast("修改成功.");
                // The user bean may be missing if userGet never succeeded, so only the login info
                // is updated unconditionally.
                if (APPDataPersistent.getInstance().getUserBean() != null) {
                    APPDataPersistent.getInstance().getUserBean().setMobile(phone);
                }
                APPDataPersistent.getInstance().getLoginInfoBean().setMobile(phone);
                APPDataPersistent.getInstance().saveLoginUserBean();
            }

            @Override
            public void onFailed(int what, String error) {
                super.onFailed(what, error);
                // The listener's error text is appended after the failure prefix.
                new Toastor(mActivity).showToast("修改失败:" + error);
            }
        });
    }
}
