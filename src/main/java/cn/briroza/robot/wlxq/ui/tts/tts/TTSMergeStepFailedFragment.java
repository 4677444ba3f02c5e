/*
 * Screen shown when the voice merge step fails. initData reads the "error_tag" argument into
 * mStatus, and both the view setup and the button handler branch on it. With "system_error" the
 * button is relabelled and simply closes the activity. With "merge_failed" the button starts the
 * merge screen again with "step_restart" and then closes this one. The hardware back key and the
 * toolbar back button both open the base class's exit dialog with isEdit false, so confirming
 * cancels the merge task and finishes on either result.
 */
package cn.briroza.robot.wlxq.ui.tts.tts;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBasePresenter;
import cn.briroza.robot.wlxq.ui.easeui.utils.UiUtils;
import cn.briroza.robot.wlxq.util.ActivityJumpUtils;

public class TTSMergeStepFailedFragment extends BaseTTSFragment {
    @BindView(R.id.iv_tts_merge_failed)
    ImageView mIvTtsMergeFailed;
    @BindView(R.id.tv_mergr_failed_tips)
    TextView mTvMergrFailedTips;
    @BindView(R.id.ll_merge_failed)
    LinearLayout mLlMergeFailed;
    @BindView(R.id.btn_restart_merge)
    Button mBtnRestartMerge;
    private String mStatus;

    @Override
    protected int getContentView() {
        return R.layout.fragment_ttsmerge_step_failed;
    }

    @Override
    public AppBasePresenter initPresenter() {
        // The base class returns null, so this screen has no presenter.
        return super.initPresenter();
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.tts_merge_voice_title);
    }

    /**
     * param1 is stored as "error_tag".
     */
    public static TTSMergeStepFailedFragment newInstance(String param1, String param2) {
        TTSMergeStepFailedFragment fragment = new TTSMergeStepFailedFragment();
        Bundle args = new Bundle();
        args.putString("error_tag", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        if (getArguments() != null) {
            mStatus = getArguments().getString("error_tag");
        }
    }


    @Override
    protected void initView(Bundle savedInstanceState, View parent) {
        super.initView(savedInstanceState, parent);
        // Calls the private no-argument initView after super, so the bound views are available.
        initView();
    }

    private void initView() {
        // Only "system_error" changes the button label; "merge_failed" and other values keep the
        // layout's default text.
        if (mStatus.equals("system_error")) {
            mBtnRestartMerge.setText(R.string.tts_merge_system_error);
        } else if (mStatus.equals("merge_failed")) {
            //合成失败
        }


    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @OnClick(R.id.btn_restart_merge)
    public void onViewClicked() {
        // A status other than these two values makes the button do nothing.
        if (mStatus.equals("system_error")) {
            getActivity().finish();
        } else if (mStatus.equals("merge_failed")) {
            // Starts the merge screen again and then finishes this activity, so the failure screen
            // is not left behind it.
            ActivityJumpUtils.toMergeIng(this, "step_restart");
            getActivity().finish();
        }
    }

    @Override
    protected void onKeyBack() {
        super.onKeyBack();
        // isEdit false means confirming runs cancleTTTSTask instead of finishing immediately.
        showExitDialog("确定要放弃此声音吗？", false);

    }

    /**
     * 显示工具栏返回按钮，用于物理返回键拦截点击事件，外部自己提示
     *
     * @param toolBar
     */
    @Override
    protected void showBackBtn(Toolbar toolBar) {

        // The toolbar back image is created once and reused; later calls only make it visible
        // again. Its click opens the same exit dialog as the hardware back key.
        if (mBtnBack == null) {
            mBtnBack = UiUtils.addImage2Toolbar(toolBar, R.drawable.icon_back, Gravity.LEFT);
            mBtnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showExitDialog("确定要放弃此声音吗？", false);
                }
            });
        } else {
            mBtnBack.setVisibility(View.VISIBLE);
        }
    }

}
