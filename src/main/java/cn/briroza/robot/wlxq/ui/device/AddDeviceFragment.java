/*
 * Shows the add-device screen and sends the user on to either a device-start page or a device-bind
 * page. The REQUEST_CODE argument read in initData decides the title, the back arrow and what
 * every back path does. Before either page is launched, a code of 0 is replaced by 667 and kept in
 * the field. So once the user has launched a page from a screen opened with code 0, later back
 * presses finish the activity without asking. Confirming the exit dialog logs the user out, and a
 * BIND_SCUESS result either opens MainActivity or is passed on to the caller.
 */
package cn.briroza.robot.wlxq.ui.device;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.OnClick;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.constants.Constant;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;
import cn.briroza.robot.wlxq.ui.easeui.utils.UiUtils;
import cn.briroza.robot.wlxq.ui.home.MainActivity;
import cn.briroza.robot.wlxq.util.UserInfoUtils;
import cn.briroza.robot.wlxq.view.dialog.CommonContentDialog;

import com.orhanobut.logger.Logger;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;

public class AddDeviceFragment extends AppBaseFragment implements View.OnClickListener, CommonContentDialog.OnClickBtnListener {
    /**
     * Stays 0 when no REQUEST_CODE argument arrives. Both 0 and NO_BIND_DEVICE take the exit-confirmation
     * path on back.
     */
    private int requestCode = 0;
    /**
     * Right-hand toolbar image. It is given the id btn_title_right so that its click lands in the
     * shared onClick switch and leads to toDeviceBind.
     */
    private ImageView img_right;

    @Override
    protected int getContentView() {
        return R.layout.fragment_add_device;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        isFinish = false;
        if (getArguments() != null) {
            requestCode = getArguments().getInt("REQUEST_CODE");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState, View parent) {
        super.initView(savedInstanceState, parent);
        getToolBar().setBackgroundColor(Color.parseColor("#4992FF"));
        // The toolbar is hidden here, but it still gets its title and right-hand image below, so
        // those views exist yet stay unseen while the toolbar is GONE.
        getToolBar().setVisibility(View.GONE);
        // backPressed calls getView(), so it can only run once the fragment's root view has been
        // created.
        backPressed();
        // Codes NO_BIND_DEVICE and 0 get the first-robot title and the icon_net_back arrow. Every other code
        // gets the generic add-device title.
        if (requestCode == Constant.NO_BIND_DEVICE || requestCode == 0) {
            mTvTitle = UiUtils.setCenterTitle(getActivity(), getToolBar(), getString(R.string.add_first_robot));
            mBtnBack.setImageResource(R.drawable.icon_net_back);
        } else {
            mTvTitle = UiUtils.setCenterTitle(getActivity(), getToolBar(), getString(R.string.title_add_device));
            mBtnBack.setImageResource(R.drawable.icon_back);
        }
        img_right = UiUtils.addImage2Toolbar(getToolBar(), R.drawable.dialog_add_device, 5);
        // Without this id the onClick switch would not match the image, and tapping it would do
        // nothing.
        img_right.setId(R.id.btn_title_right);
        img_right.setOnClickListener(this);
        // The toolbar back button, rlback and the hardware back key all share one rule: codes 0
        // and NO_BIND_DEVICE ask before leaving, any other code just finishes.
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (requestCode == 0 || requestCode == Constant.NO_BIND_DEVICE) {
                    showMergeCompletePop();
                } else {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Shows the exit question through the child fragment manager under tag "df". The confirm
     * listener is attached right after show, and its confirm path is onConfirm.
     */
    private void showMergeCompletePop() {
        CommonContentDialog commonContentDialog = CommonContentDialog.newInstance(getString(R.string.is_exit), false);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        commonContentDialog.show(ft, "df");
        commonContentDialog.setClickConfirm(this);
    }

    /**
     * Both the ButterKnife bindings and img_right's own listener land here. rl_fragment_add_device
     * opens DeviceStartFragment, rl_bdsb and the title image open DeviceBindFragment, and rlback
     * follows the shared back rule.
     */
    @OnClick({R.id.rl_bdsb, R.id.btn_title_right, R.id.rlback, R.id.rl_fragment_add_device})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_fragment_add_device:
                // Example: with code 0 the field becomes 667. That value goes both into the bundle
                // and out as the launch code, and it stays 667 for every later back press.
                if (requestCode == 0) {
                    requestCode = 667;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("REQUEST_CODE", requestCode);
                ActivityUtils.startActivity(this, DeviceStartFragment.class, bundle, requestCode);
                break;
            case R.id.rl_bdsb:
            case R.id.btn_title_right:
                toDeviceBind();
                break;
            case R.id.rlback:
                if (requestCode == 0 || requestCode == Constant.NO_BIND_DEVICE) {
                    showMergeCompletePop();
                } else {
                    getActivity().finish();
                }
                break;
            case R.id.tg:
                // MainActivity is started only when MainActivity.isLive is false. This activity
                // finishes in either case.
                if (!MainActivity.isLive) {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    startActivity(intent);
                }
                System.out.println("====>MainActivity.isLive" + MainActivity.isLive);
                getActivity().finish();
                break;
        }
    }

    /**
     * Same 0-to-667 replacement as the start-page case, so both launch paths send the same
     * non-zero code.
     */
    private void toDeviceBind() {
        if (requestCode == 0) {
            requestCode = 667;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("REQUEST_CODE", requestCode);
        ActivityUtils.startActivity(this, DeviceBindFragment.class, bundle, requestCode);
    }

    /**
     * This parameter shadows the field and holds the code of the launch that returned. Result BIND_SCUESS
     * with code NO_BIND_DEVICE opens MainActivity. Result BIND_SCUESS with any other code passes it up to the
     * caller. Every other result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("resultCode:" + resultCode);
        if (requestCode == Constant.NO_BIND_DEVICE && resultCode == Constant.BIND_SCUESS) {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            startActivity(intent);
            getActivity().finish();
        } else if (resultCode == Constant.BIND_SCUESS) {
            getActivity().setResult(Constant.BIND_SCUESS);
            getActivity().finish();
        }
    }

    @Override
    public void onConfirm() {
        // The only action reachable from the exit dialog's confirm button is a logout.
        UserInfoUtils.logout(getActivity());
    }

    /**
     * The root view is made focusable in touch mode and given focus so that its key listener
     * receives the hardware back key.
     */
    private void backPressed() {
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN of KEYCODE_BACK is handled. The UP event and all other keys
                // return false and pass on.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (requestCode == Constant.NO_BIND_DEVICE || requestCode == 0) {
                            showMergeCompletePop();
                        } else {
                            getActivity().finish();
                        }
                        // Returning true consumes the key, so the activity's own back handling
                        // does not also run.
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        });
    }
}
