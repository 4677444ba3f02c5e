/*
 * Shows the headset preparation screen with its own layout, the create-voice title and a visible
 * bottom tips bar. Tapping start opens the poem-reading test and finishes the host activity, and
 * tapping the tips bar opens a popup with the recording notes. Pressing back first runs the
 * parent's back handling, then asks the user to confirm giving up creating the voice.
 */
package cn.briroza.robot.wlxq.ui.tts.tts;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBasePresenter;
import cn.briroza.robot.wlxq.util.ActivityJumpUtils;
import cn.briroza.robot.wlxq.view.popup.CustomPopupWindow;

/**
 * 录音测试前的准备页: 提示戴好耳机, 点击开始后进入朗读古诗的环境测试; 底部可查看录音注意事项.
 */
public class TTSHeadsetRecordTestFragment extends BaseTTSFragment {
    @BindView(R.id.iv_start_record)
    LinearLayout mIvStartRecord;
    @BindView(R.id.ll_bottom_tips)
    RelativeLayout mLlBottomTips;
    @BindView(R.id.tv_bottom_tips)
    TextView mTvBottomTips;
    @BindView(R.id.ll_headset)
    RelativeLayout mLlHeadset;

    @Override
    protected int getContentView() {
        return R.layout.fragment_tts_headset_record_test;
    }

    /**
     * Returns the parent's presenter unchanged.
     */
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
        // Set after the parent's initView, so this page always shows the tips entry.
        mLlBottomTips.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.iv_start_record, R.id.ll_bottom_tips})
    public void onViewClicked(View view) {
        // Only the two ids listed in @OnClick reach this method; any other id falls through the
        // switch and does nothing.
        switch (view.getId()) {
            case R.id.iv_start_record:
                // 测试页完成后会接着进入录制故事, 这一页不再留在返回栈中.
                ActivityJumpUtils.toTTSReadingPoem(this);
                getActivity().finish();
                break;
            case R.id.ll_bottom_tips:
                // The popup takes the attention text and its title string and is shown anchored to
                // the tips bar.
                CustomPopupWindow customPopupWindow = new CustomPopupWindow(getActivity(),
                        getString(R.string.tts_record_attention), getString(R.string.tts_atteion_totle));
                customPopupWindow.showPop(mLlBottomTips);
                break;
        }
    }

    @Override
    protected void onKeyBack() {
        // The parent's back handling runs first, then the confirmation dialog is shown.
        super.onKeyBack();
        showExitDialog("确定要放弃创建声音吗？", false);
    }
}
