/*
 * Runs the Wi-Fi step of device setup. It fills the SSID from the phone's connected network or
 * from a tapped scan-list entry, takes a password, and hands the combined credentials to
 * NetworkModeFragment. mWifiListPresenter, which is created in initData, drives scanning. A
 * broadcast receiver asks it for results each time the system reports a finished scan, and the
 * public showWifiList(List) takes a list and refreshes the adapter. onResume plays a prompt sound
 * that enables the next button and checks location permission before scanning. onPause releases
 * the player. A BIND_SCUESS result from the next step closes this screen too.
 */
package cn.briroza.robot.wlxq.ui.device;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.adapter.WifiListAdapter;
import cn.briroza.robot.wlxq.constants.Constant;
import cn.briroza.robot.wlxq.model.device.WifiItemInfo;
import cn.briroza.robot.wlxq.presenter.WifiListPresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;
import cn.briroza.robot.wlxq.util.Toaster;
import cn.briroza.robot.wlxq.util.Utils;

import com.orhanobut.logger.Logger;
import com.altemex.vui.lib.basics.utils.ActivityUtils;

import java.util.List;

public class ConfigureWifiFragment extends AppBaseFragment implements OnClickListener {
    @BindView(R.id.rl_configure_ssid)
    RelativeLayout mRlConfigureSsid;
    @BindView(R.id.tv_wifi_name)
    TextView mTvWifiName;
    @BindView(R.id.et_wifi_name)
    EditText mEtWifiName;
    @BindView(R.id.tv_password)
    TextView mTvPassword;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.btn_show_passwd)
    ImageView mBtnShowPasswd;
    @BindView(R.id.rl_configure_password)
    RelativeLayout mRlConfigurePassword;
    @BindView(R.id.ll_input)
    LinearLayout mLlInput;
    @BindView(R.id.btn_configure_next)
    Button mBtnNext;
    @BindView(R.id.iv_wifi_expand)
    ImageView mIvWifiExpand;
    @BindView(R.id.iv_wifi_fold)
    ImageView mIvWifiFold;
    @BindView(R.id.tv_wifi_input_expand)
    TextView mTvWifiInput;
    @BindView(R.id.tv_wifi_name_expand)
    TextView mTvWifiNameExpand;
    @BindView(R.id.lv_wifi_list)
    ListView mLvWifiList;
    @BindView(R.id.rl_configure_ssid_expand)
    RelativeLayout mRlExpand;
    @BindView(R.id.tv_wifi_input_choose)
    TextView mTvWifiInputChoose;

    /**
     * A single dialog instance is reused. showSettingDialog creates it only on the first call and
     * afterwards only re-shows it.
     */
    private AlertDialog mDialog;
    private WifiListAdapter mWifiListAdapter;
    /**
     * This is the latest list given to showWifiList(List). List taps index into it by position, so
     * it has to match the rows the adapter shows.
     */
    private List<WifiItemInfo> mWifiNameList;
    /**
     * A value of 0 means no code came in the arguments. toSoundWave replaces it with 667 before
     * starting the next step.
     */
    private int requestCode = 0;

    /**
     * The receiver is registered in initData for SCAN_RESULTS_AVAILABLE_ACTION, and each finished
     * scan prompts the presenter to read results.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mWifiListPresenter.getScanResult();
        }
    };
    private WifiListPresenter mWifiListPresenter;
    private IntentFilter mFilter;
    /**
     * This is the chosen network. Its cipher type decides the separator in toSoundWave, and while
     * it is null the next step is refused.
     */
    private WifiItemInfo mCurrentWifiItem;

    private MediaPlayer mMediaPlayer;

    @Override
    protected int getContentView() {
        return R.layout.fragment_configure_network;
    }

    @Override
    public WifiListPresenter initPresenter() {
        // No presenter is given to the base class. mWifiListPresenter is built by hand in initData
        // instead.
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        getToolBarContainer().setVisibility(View.GONE);

        initEditText();
        initTextWatch();
        // This checks the connection as soon as the view is built and fills the SSID field from
        // the connected network.
        showNetStatusDialog();
        // When no arguments are given, requestCode stays at 0.
        if (getArguments() != null) {
            requestCode = getArguments().getInt("REQUEST_CODE");
            Logger.d("wifi requestCode:" + requestCode);
        }
    }

    /**
     * The SSID field takes no keyboard input. Its text comes only from code: the connected network
     * or a list tap.
     */
    private void initEditText() {
        mEtWifiName.setCursorVisible(false);
        mEtWifiName.setFocusable(false);
        mEtWifiName.setFocusableInTouchMode(false);
    }

    private void initTextWatch() {
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The show-password toggle is visible only while the password field holds text.
                if (s.length() > 0) {
                    mBtnShowPasswd.setVisibility(View.VISIBLE);
                } else {
                    mBtnShowPasswd.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    @OnClick({R.id.btn_configure_next, R.id.iv_wifi_expand, R.id.iv_wifi_fold, R.id.btn_show_passwd})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_show_passwd:
                hideAndShowPassword();
                break;
            case R.id.btn_configure_next:
                toSoundWave();
                break;
            case R.id.iv_wifi_expand:
                showWifiList();
                break;
            case R.id.iv_wifi_fold:
                closeListview();
                break;
        }
    }

    private void closeListview() {
        mRlExpand.setVisibility(View.GONE);
        mLlInput.setVisibility(View.VISIBLE);
    }

    /**
     * The SSID and password are joined according to cipher type. For example, SSID "Home" with
     * password "abc123" gives "Home#!#abc123" for type 0, "Home#$#abc123" for type 1, and
     * "Homeabc123" for any other type. The raw SSID and password are also passed as separate
     * values.
     */
    private void toSoundWave() {
        Bundle bundle = new Bundle();
        String selectedWifi = mEtWifiName.getText().toString();
        String selectedPassword = mEtPassword.getText().toString();
        // An empty password blocks the step as well, as does a missing network item, and each case
        // shows the same toast.
        if (TextUtils.isEmpty(selectedWifi) || TextUtils.isEmpty(selectedPassword) || mCurrentWifiItem == null) {
            Toaster.showShortToast(getActivity(), R.string.device_selected_empty);
        } else {
            Logger.d("getCipherType:" + mCurrentWifiItem.getCipherType());
            if (mCurrentWifiItem.getCipherType() == 0) {
                bundle.putString("ssidAndPassword", selectedWifi + "#!#"
                        + selectedPassword);
            } else if (mCurrentWifiItem.getCipherType() == 1) {
                bundle.putString("ssidAndPassword", selectedWifi + "#$#"
                        + selectedPassword);
            } else {
                bundle.putString("ssidAndPassword", selectedWifi + selectedPassword);
            }
            bundle.putString("selectedWifi", selectedWifi);
            bundle.putString("selectedPassword", selectedPassword);

            if (requestCode == 0) {
                requestCode = 667;
            }

            bundle.putInt("REQUEST_CODE" , requestCode);
            // The activity is started with requestCode so that its result comes back to
            // onActivityResult here.
            ActivityUtils.startActivity(this, NetworkModeFragment.class, bundle,requestCode);
        }
    }

    /**
     * The toggle is decided by the current transformation: plain text switches to masked, and
     * anything else switches to plain. The selected state of the button follows the mode, and the
     * cursor is placed back at the end after each switch.
     */
    private void hideAndShowPassword() {
        if (mEtPassword.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
            mBtnShowPasswd.setSelected(false);
            mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mEtPassword.setSelection(mEtPassword.getText().toString().length());
        } else {
            mBtnShowPasswd.setSelected(true);
            mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mEtPassword.setSelection(mEtPassword.getText().toString().length());
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The presenter receives the main-thread handler and this fragment.
        mWifiListPresenter = new WifiListPresenter(getMainHandler(), this);
        mFilter = new IntentFilter();
        mFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);

        // The receiver is registered on the activity, and onDestroy unregisters it from the same
        // activity.
        getActivity().registerReceiver(mBroadcastReceiver, mFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The prompt sound plays on every resume, including a return from the next step.
        playAudio();
        // Both location permissions are requested with code 1 only when neither is granted. The
        // answer is handled in onRequestPermissionsResult, and if either permission is already
        // granted the scan starts at once.
        if (!Utils.selfPermissionGranted(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                && !Utils.selfPermissionGranted(getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION)) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    1);
        } else {
            mWifiListPresenter.startScan();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The connection is checked again each time the fragment becomes visible.
        if (!hidden) {
            showNetStatusDialog();
        }
    }


    /**
     * 网络状态提示
     */
    private void showNetStatusDialog() {
        mCurrentWifiItem = mWifiListPresenter.getConnectWifi();
        // The not-connected dialog is shown when Wi-Fi is off or the presenter reports no
        // connected network.
        if (!Utils.getWifiState(getActivity()) || mCurrentWifiItem == null) {
            showSettingDialog(getString(R.string.device_not_connected_title),
                    getString(R.string.device_not_connected_message));
        }

        if (mCurrentWifiItem != null) {
            // The frequency check triggers only for values from 5000 to 5999. For example, 5180
            // triggers it and 2437 does not.
            if (mCurrentWifiItem.getFrequency() > 4999 && mCurrentWifiItem.getFrequency() < 6000) {
                showSettingDialog(getString(R.string.device_freq_not_corrected_title),
                        getString(R.string.device_freq_not_corrected_message));
            }
            // The SSID field is filled even when the frequency dialog is raised, so the user can
            // still continue.
            mEtWifiName.setText(mCurrentWifiItem.getSsid());
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Opening the list hides the keyboard, swaps the input panel for the list panel and creates a
     * fresh adapter each time.
     */
    private void showWifiList() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mLlInput.getWindowToken(), 0);
        mLlInput.setVisibility(View.GONE);
        mRlExpand.setVisibility(View.VISIBLE);
        mWifiListAdapter = new WifiListAdapter(getActivity());
        mLvWifiList.setAdapter(mWifiListAdapter);
        mLvWifiList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mWifiNameList, so a tap before any list has been delivered has
                // no list to read from.
                mCurrentWifiItem = mWifiNameList.get(position);
                String ssid = mWifiNameList.get(position).getSsid();

                mEtWifiName.setText(ssid);
                mTvWifiInput.setText(ssid);
                mTvWifiInputChoose.setVisibility(View.VISIBLE);
                mRlExpand.setVisibility(View.GONE);
                mLlInput.setVisibility(View.VISIBLE);

                // This highlights the tapped network in the list.
                mWifiListAdapter.setCurrentSSID(mTvWifiInput.getText().toString().trim());

            }
        });
        // The connected network is offered in the header only while the SSID field is empty.
        WifiItemInfo wifiItemInfo = mWifiListPresenter.getConnectWifi();
        if (wifiItemInfo != null && TextUtils.isEmpty(mEtWifiName.getText().toString())) {
            mTvWifiInput.setText(wifiItemInfo.getSsid());
            mTvWifiInputChoose.setVisibility(View.VISIBLE);
        }
        // This starts a new scan and also asks for current results without waiting for the scan
        // broadcast.
        mWifiListPresenter.startScan();
        mWifiListPresenter.getScanResult();

        mTvWifiInput.setText(mEtWifiName.getText().toString());
        if (!TextUtils.isEmpty(mEtWifiName.getText().toString())) {
            if (mWifiListAdapter != null) {
                mWifiListAdapter.setCurrentSSID(mEtWifiName.getText().toString());
            }
            mTvWifiInputChoose.setVisibility(View.VISIBLE);
        } else {
            mTvWifiInputChoose.setVisibility(View.GONE);
        }
    }

    /**
     * The list is always stored. The adapter is refreshed only if the list panel has been opened,
     * because before that mWifiListAdapter is null.
     */
    public void showWifiList(List<WifiItemInfo> wifiInfoList) {
        mWifiNameList = wifiInfoList;
        if (mWifiListAdapter != null) {
            mWifiListAdapter.setData(wifiInfoList);
            mWifiListAdapter.setCurrentSSID(mTvWifiInput.getText().toString().trim());
            mWifiListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Both buttons dismiss the dialog. The go-setting button first opens the system Wi-Fi settings
     * screen.
     */
    private void showSettingDialog(String title, String message) {
        Logger.d("confignet:showSettingDialog");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v = LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_configure_network, null);
        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
        TextView tvMessage = (TextView) v.findViewById(R.id.tv_message);
        tvTitle.setText(title);
        tvMessage.setText(message);

        v.findViewById(R.id.tv_return).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        v.findViewById(R.id.tv_go_setting).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                ConfigureWifiFragment.this.startActivity(intent);
                mDialog.dismiss();
            }
        });
        builder.setView(v);

        // The builder's view is used only when the dialog is first created. Later calls show the
        // existing dialog if it is hidden and leave it unchanged if it is showing.
        if (mDialog == null) {
            mDialog = builder.create();
            mDialog.show();
        } else if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            // Code 1 matches the request made in onResume.
            case 1:
                // An empty result array leads to no action.
                if (grantResults == null || grantResults.length == 0) {

                } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                        || grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    mWifiListPresenter.startScan();
                } else {
                    // When both location permissions are refused, the user is told and the
                    // activity is closed, because scanning cannot go on.
                    Toaster.showShortToast(getActivity(), "请打开定位权限");
                    getActivity().finish();
                }
                break;
        }
    }

    /**
     * A new player is created on every call and plays the asset sound_step2.wav. The next button
     * is enabled when playback completes, when the player reports an error, or when loading the
     * asset throws.
     */
    public void playAudio() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setLooping(false);
        try {
            AssetFileDescriptor fd = getActivity().getAssets().openFd("sound_step2.wav");
            // The player is reset before the data source is set, and the descriptor is closed once
            // the source is taken.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            fd.close();
            mMediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            // If preparation fails, the next button is enabled right away so the user is not left
            // waiting for a sound that cannot play.
            mBtnNext.setEnabled(true);
        }
        mMediaPlayer.start();
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mBtnNext.setEnabled(true);
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mBtnNext.setEnabled(true);
                return false;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result BIND_SCUESS from the next step is passed up, and this screen closes too.
        if (resultCode == Constant.BIND_SCUESS) {
            getActivity().setResult(Constant.BIND_SCUESS);
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // The player is released before the base pause. It is paired with playAudio in onResume,
        // which makes a new player each time.
        releaseMediaPlayer();
        super.onPause();
    }

    private void releaseMediaPlayer() {
        // The null check covers a pause that comes before any resume has created a player.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
    }
}
