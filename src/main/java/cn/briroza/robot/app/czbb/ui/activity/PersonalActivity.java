/*
 * Shows the logged-in user's profile from the persisted login info and lets the user change the
 * nickname. Tapping the nickname opens a text dialog. A non-empty trimmed name is sent to the
 * user-update endpoint with the current mobile and device id. Only when the request succeeds is
 * the name written into the shared login bean, persisted, re-bound to the layout and announced
 * with a UserChangeEvent, so screens such as Main2Fragment reload the user. On failure nothing
 * local changes.
 */
package cn.briroza.robot.app.czbb.ui.activity;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.common.Const;
import cn.briroza.robot.app.czbb.common.basic.BasicActivity;
import cn.briroza.robot.app.czbb.logic.bean.LoginInfoBean;
import cn.briroza.robot.app.czbb.logic.bean.UserChangeEvent;
import cn.briroza.robot.app.czbb.logic.persistent.APPDataPersistent;
import cn.briroza.robot.app.czbb.utils.GlideUtills;
import cn.briroza.robot.app.databinding.ActivityPersonalBinding;
import cn.briroza.xframework.core.common.http.AbstractRequest;
import cn.briroza.xframework.core.common.http.DefaultResponseListener;
import cn.briroza.xframework.core.common.http.ResponseListener;
import cn.briroza.xframework.core.common.http.Result;
import cn.briroza.xframework.core.common.http.StringReqeust;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.yanzhenjie.nohttp.NoHttp;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人信息: 头像、昵称、手机号和身份. 点昵称可修改, 改好后保存在登录信息里并通知其它页面刷新.
 */
public class PersonalActivity extends BasicActivity<ActivityPersonalBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    protected void createViewBinding() {
        // This login bean instance is bound here and later changed by userUpdateName, which
        // re-sets the binding so the layout shows the new name.
        LoginInfoBean bean = APPDataPersistent.getInstance().getLoginInfoBean();
        mViewDataBinding.setBean(bean);
        mViewDataBinding.setClickListener(this);
        // The default avatar serves as both the loading placeholder and the error image, so it
        // shows while loading or when the head picture fails.
        GlideUtills.loadRoundImageView(this, bean.getHeadpic(), mViewDataBinding.headIv, R.drawable.touxiangx, R.drawable.touxiangx);
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first; only the nickname view is handled here.
        super.onClick(view);
        if (view == mViewDataBinding.nickname) {
            showEditName();
        }
    }

    private void showEditName() {
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder.setTitle("修改昵称")
                .setPlaceholder("请输入昵称")
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // Leading and trailing spaces are trimmed, so an input of three spaces
                        // becomes empty and is rejected.
                        String name = builder.getEditText().getText().toString().trim();
                        if (TextUtils.isEmpty(name)) {
                            Toast.makeText(PersonalActivity.this, "昵称不能为空", Toast.LENGTH_SHORT).show();
                            // Returning before dismiss leaves the dialog open so the user can
                            // correct the name.
                            return;
                        }
                        userUpdateName(name);
                        // The dialog closes once the request is queued, before the server answers;
                        // the outcome is reported by toast.
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * 与修改手机号用同一个接口, 一并带上当前的手机号和设备.
     */
    private void userUpdateName(final String name) {
        // Read once and captured by the listener, so the success callback updates this same bean.
        final LoginInfoBean bean = APPDataPersistent.getInstance().getLoginInfoBean();
        StringReqeust request = new StringReqeust(Const.URL_USER_UPDATE);
        request.add("name", name);
        request.add("mobile", bean.getMobile());
        // Without a bound device the mid parameter is left out entirely.
        if (bean.getDevice() != null) {
            request.add("mid", bean.getDevice().getMid());
        }
        request.addHeader("token", bean.getToken());
        execute(request, new ResponseListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                super.onSucceed(what, result);
                // Local state changes only after success, in this order: memory, then persistence,
                // then the layout, then other screens.
                bean.setName(name);
                APPDataPersistent.getInstance().saveLoginUserBean();
                mViewDataBinding.setBean(bean);
                Toast.makeText(PersonalActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                // Subscribers of UserChangeEvent, such as Main2Fragment, fetch the user again.
                EventBus.getDefault().post(new UserChangeEvent());
            }

            @Override
            public void onFailed(int what, String error) {
                super.onFailed(what, error);
                // The bean keeps its old name; only the error text from the framework is shown.
                Toast.makeText(PersonalActivity.this, "修改失败:" + error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Queues the request on NoHttp's global queue with what=0. DefaultResponseListener wraps the
     * listener and forwards success and failure to it.
     */
    protected <T> void execute(AbstractRequest<T> request, ResponseListener<T> listener) {
        NoHttp.getRequestQueueInstance().add(0, request, new DefaultResponseListener<T>(request, listener));
    }
}
