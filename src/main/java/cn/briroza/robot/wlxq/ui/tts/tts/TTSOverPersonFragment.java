/*
 * Shows a tips screen when a voice cannot be created, built from a status bean and a result code
 * passed in the arguments. newInstance stores both in a Bundle and getBundleData reads them back
 * in initData. initView then picks a detail message by result code and fills a time-window
 * template from the bean. The only action is the finish button, which closes the host activity; no
 * presenter is used.
 */
package cn.briroza.robot.wlxq.ui.tts.tts;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;

import com.altemex.kar.tts.bean.CttsStatusBean;
import com.altemex.vui.lib.basics.base.BasePresenter;

public class TTSOverPersonFragment extends AppBaseFragment {
    @BindView(R.id.btn_finish)
    Button mBtnFinish;
    @BindView(R.id.tv_ctts_tips)
    TextView mTvCttsTips;
    @BindView(R.id.tv_detail_tips)
    TextView mTvDetailTips;
    private CttsStatusBean mCttsStatusBean;
    /**
     * Result code from the arguments; it stays 0 when no arguments were set.
     */
    private int mResultCode;

    @Override
    protected int getContentView() {
        return R.layout.fragment_tts_over_person_tips;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.tts_create_voice);
    }

    /**
     * Arguments carry the bean and the code so they are restored along with the fragment. The bean
     * must be Serializable for putSerializable.
     */
    public static TTSOverPersonFragment newInstance(CttsStatusBean cttsStatusBean, int resultCode) {
        TTSOverPersonFragment fragment = new TTSOverPersonFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_to_over_person", cttsStatusBean);
        bundle.putInt("bundle_to_over_person_result_code", resultCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View parent) {
        super.initView(savedInstanceState, parent);
        initView();
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // initView reads mCttsStatusBean and mResultCode, so they must be filled before it runs;
        // otherwise the null-bean branch shows only the default text.
        getBundleData();
    }

    private void getBundleData() {
        if (getArguments() != null) {
            mCttsStatusBean = (CttsStatusBean) getArguments().getSerializable("bundle_to_over_person");
            mResultCode = getArguments().getInt("bundle_to_over_person_result_code");
        }
    }


    private void initView() {
        if (mCttsStatusBean != null) {
            // Code 8002 selects the too-many-persons message and 8003 the outside-hours message.
            // Any other code leaves the detail text as the layout set it.
            if (mResultCode == 8002) {
                //超过最大调用代码
                mTvDetailTips.setText(R.string.tts_create_max_person);
            } else if (mResultCode == 8003) {
                //超出时间范围
                mTvDetailTips.setText(R.string.tts_create_over_time);
            }
            String testStr = getResources().getString(R.string.tts_suit_time_tips);
            // Default template values, used when the bean lacks any of the three fields.
            String result = String.format(testStr, "7:00", "24:00", "200");
            Log.d("TTSOverPersonFragment", "unEmpty:" + unEmpty());
            // Bean values replace the defaults only when opening time, end time and max number are
            // all non-empty. For example, an empty end time keeps 7:00, 24:00 and 200.
            if (unEmpty()) {
                result = String.format(testStr, mCttsStatusBean.getOpenTime(), mCttsStatusBean.getEndTime(), mCttsStatusBean.getMaxNum());
            }

            mTvCttsTips.setText(result);
        } else {
            String testStr = getResources().getString(R.string.tts_suit_time_tips);
            String result = String.format(testStr, "7:00", "24:00", "200");
            mTvCttsTips.setText(result);
        }
    }

    /**
     * Assumes mCttsStatusBean is non-null; it is only called inside the non-null branch of
     * initView.
     */
    private boolean unEmpty() {
        return !TextUtils.isEmpty(mCttsStatusBean.getOpenTime()) && !TextUtils.isEmpty(mCttsStatusBean.getEndTime()) && !TextUtils.isEmpty(mCttsStatusBean.getMaxNum());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @OnClick(R.id.btn_finish)
    public void onViewClicked() {
        getActivity().finish();
    }
}
