/*
 * Collects a four-character device code typed one character per box and asks the presenter to bind
 * the device with it. A single text watcher and key listener drive focus for all four boxes:
 * typing a character moves focus forward, and deleting in an empty box moves it back. The bind
 * button is enabled only while every box holds exactly one character. On a successful bind the
 * presenter is asked to create a group for the device. Both group outcomes then show the same
 * bind-success toast, set the activity result and go back.
 */
package cn.briroza.robot.wlxq.ui.device;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.constants.Constant;
import cn.briroza.robot.wlxq.presenter.device.DeviceBindContract;
import cn.briroza.robot.wlxq.presenter.device.DeviceBindPresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;
import cn.briroza.robot.wlxq.util.Toaster;

import com.orhanobut.logger.Logger;
import com.altemex.kar.device.bean.DeviceBindInfoBean;

public class DeviceBindFragment extends AppBaseFragment<DeviceBindContract.DeviceBindView, DeviceBindContract.IDeviceBindPresenter> implements View.OnClickListener,
        TextWatcher, View.OnKeyListener, DeviceBindContract.DeviceBindView {
    /**
     * The four boxes in entry order. getNextEditText and getPreEditText depend on this order.
     */
    @BindView(value = R.id.et_number_first)
    EditText mEtFirst;
    @BindView(R.id.et_number_second)
    EditText mEtSecond;
    @BindView(R.id.et_number_third)
    EditText mEtThird;
    @BindView(R.id.et_number_fourth)
    EditText mEtFourth;
    @BindView(R.id.btn_bind_device)
    Button mBtnBindDevice;

    @Override
    protected int getContentView() {
        return R.layout.fragment_device_bind;
    }

    @Override
    public DeviceBindContract.IDeviceBindPresenter initPresenter() {
        return new DeviceBindPresenter(getMainHandler());
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.device_bind_title);
    }

    /**
     * Concatenates the boxes in order; for example "4", "0", "7", "1" gives "4071". Because the
     * button is enabled only when each box has length 1, an enabled click always sends four
     * characters.
     */
    @Override
    @OnClick(R.id.btn_bind_device)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bind_device:
                String verifyCode = mEtFirst.getText().toString() + mEtSecond.getText().toString()
                        + mEtThird.getText().toString() + mEtFourth.getText().toString();
                mPresenter.bindDevice(verifyCode);
                break;

        }
    }

    /**
     * The fragment itself is the watcher and key listener of every box. The callbacks therefore
     * work out which box is active from focus rather than from their arguments.
     */
    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        mEtFirst.addTextChangedListener(this);
        mEtSecond.addTextChangedListener(this);
        mEtThird.addTextChangedListener(this);
        mEtFourth.addTextChangedListener(this);
        mEtFirst.setOnKeyListener(this);
        mEtSecond.setOnKeyListener(this);
        mEtThird.setOnKeyListener(this);
        mEtFourth.setOnKeyListener(this);

        // Starts disabled because the boxes start empty; afterTextChanged re-evaluates this after
        // every edit.
        mBtnBindDevice.setEnabled(false);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * The Editable does not say which box changed, so the focused box stands in for it. For
     * example, typing '7' into the second box gives length 1 and moves focus to the third box. In
     * the fourth box getNextEditText returns null, so focus stays there.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (editable != null) {
            int length = editable.length();
            if (length == 1) {
                EditText focusEt = getFocusedEditText();
                EditText nextEt = getNextEditText(focusEt);
                if (focusEt != null && nextEt != null) {
                    focusEt.clearFocus();
                    nextEt.requestFocus();
                }
            }
        }

        // Any box with zero or more than one character keeps the button disabled.
        if (mEtFirst.length() == 1 && mEtSecond.length() == 1
                && mEtThird.length() == 1 && mEtFourth.length() == 1) {
            mBtnBindDevice.setEnabled(true);
        } else {
            mBtnBindDevice.setEnabled(false);
        }
    }

    /**
     * Checks the boxes from first to fourth and returns null when none has focus.
     */
    private EditText getFocusedEditText() {
        return mEtFirst.hasFocus() ? mEtFirst : mEtSecond.hasFocus() ? mEtSecond
                : mEtThird.hasFocus() ? mEtThird : mEtFourth.hasFocus() ? mEtFourth : null;
    }

    /**
     * Returns null for the fourth box or any other view, which callers treat as "stay put".
     */
    private EditText getNextEditText(EditText focusEt) {
        return focusEt == mEtFirst ? mEtSecond : focusEt == mEtSecond ? mEtThird
                : focusEt == mEtThird ? mEtFourth : null;
    }

    /**
     * Returns null for the first box, so a delete there never moves focus.
     */
    private EditText getPreEditText(EditText focusEt) {
        return focusEt == mEtSecond ? mEtFirst : focusEt == mEtThird ? mEtSecond
                : focusEt == mEtFourth ? mEtThird : null;
    }

    /**
     * Acts only on the ACTION_DOWN of the delete key in an empty box, moving focus to the previous
     * box. It returns false, so the key is never consumed and the box still gets its normal
     * handling.
     */
    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        EditText focusEt = getFocusedEditText();
        if (TextUtils.isEmpty(focusEt.getText()) && i == KeyEvent.KEYCODE_DEL
                && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            EditText preEt = getPreEditText(focusEt);
            if (preEt != null) {
                focusEt.clearFocus();
                preEt.requestFocus();
            }
        }

        return false;
    }

    /**
     * Chains the second step: a group named by the my_group string is created for the newly bound
     * device's udid.
     */
    @Override
    public void showBindDeviceOk(DeviceBindInfoBean infoBean) {
        Logger.d("showBindDeviceOk");
        mPresenter.createGroup(getString(R.string.my_group), infoBean.getUdid());
    }

    @Override
    public void showBindDeviceFailed(String msg) {
        Toaster.showLongToast(getActivity(), msg);
    }

    @Override
    public void showCreateGroupOk() {
        Logger.d("showCreateGroupOk");
        bindOkToast(getString(R.string.bind_device_ok));
    }

    /**
     * A failed group creation still completes the bind flow with the same success message as
     * showCreateGroupOk.
     */
    @Override
    public void showCreateGroupFailed() {
        Logger.d("showCreateGroupFailed");
        bindOkToast(getString(R.string.bind_device_ok));
    }

    /**
     * Sets the result to Constant.BIND_SCUESS before onBackPressed, so the result is already in
     * place if the back press finishes the activity.
     */
    private void bindOkToast(String msg){
        Toaster.showLongToast(getActivity(), msg);
        getActivity().setResult(Constant.BIND_SCUESS);
        getActivity().onBackPressed();
    }
}
