/*
 * Runs a one-shot check of the recording environment. It sends a fixed text and an audio path
 * taken from the fragment arguments to the presenter for oral evaluation, and animates while it
 * waits. It then shows either a success panel or a failure panel with a tips popup. initView
 * prepares the retry URL list, the connect time and the animation, and initData starts the first
 * evaluation. Results arrive through onTestSuccess or onTestFailed, and a failure triggers up to
 * three further attempts before the failure panel appears. Each button leaves this screen by
 * starting another activity and finishing the host.
 */
package cn.briroza.robot.wlxq.ui.tts.tts;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;
import cn.briroza.robot.wlxq.ui.tts.tts.presenter.testnoise.TTSTestNoiseContract;
import cn.briroza.robot.wlxq.ui.tts.tts.presenter.testnoise.TTSTestNoisePresenterImpl;
import cn.briroza.robot.wlxq.util.ActivityJumpUtils;
import cn.briroza.robot.wlxq.util.Toaster;
import cn.briroza.robot.wlxq.view.popup.CustomPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * story bubbing test noise fragment
 */
public class TTSTestNoiseFragment extends AppBaseFragment<TTSTestNoiseContract.TTSTestNoiseView, TTSTestNoiseContract.ITTSTestNoisePresenter> implements TTSTestNoiseContract.TTSTestNoiseView {

    @BindView(R.id.tv_test_ing)
    TextView mTvTestIng;
    @BindView(R.id.iv_start_test)
    ImageView mIvStartTest;
    @BindView(R.id.rl_test_ing)
    RelativeLayout mRlTestIng;
    @BindView(R.id.ll_test_ing)
    LinearLayout mLlTestIng;
    @BindView(R.id.tv_test_failed)
    ImageView mTvTestFailed;
    @BindView(R.id.ll_test_failed)
    LinearLayout mLlTestFailed;
    @BindView(R.id.ll_restart_test)
    LinearLayout mLlRestartTest;
    @BindView(R.id.btn_skip_start)
    Button mBtnSkipStart;
    @BindView(R.id.ll_test_ok)
    LinearLayout mLlTestOk;
    @BindView(R.id.tv_bottom_tips)
    TextView mTvBottomTips;
    @BindView(R.id.ll_bottom_tips)
    RelativeLayout mLlBottomTips;
    @BindView(R.id.tv_test_ok)
    TextView mTvTestOk;
    @BindView(R.id.iv_voice_test_ok)
    ImageView mIvVoiceTestOk;
    @BindView(R.id.btn_start_record)
    Button mBtnStartRecord;


    /**
     * Frame animation taken from mIvStartTest; initAnim starts it, and it stops only when a final
     * result is shown.
     */
    private AnimationDrawable mAnimationDrawable;
    /**
     * The same text is submitted on every attempt; its length of 20 characters also sets
     * connectTime.
     */
    private String testText = "白日依山尽黄河入海流欲穷千里目更上一层楼";
    /**
     * Time value passed unchanged to every oralEvaluate call, computed from the length of testText
     * in initConnectTime.
     */
    private long connectTime;
    private String path;
    /**
     * Count of failed attempts so far, and also the 1-based position in urlList of the endpoint
     * used for the next retry; it is never reset.
     */
    private int reconnectTimes = 0;
    /**
     * Endpoints for retries 1 to 3, read at index reconnectTimes - 1.
     */
    private List<String> urlList = new ArrayList<>();


    private void testNoise() {
        // Requires a "test_noise" string in the arguments; the path is kept so that retries resend
        // the same audio.
        path = getArguments().getString("test_noise");
        // The first attempt uses the endpoint directly rather than urlList, and connectTime must
        // already have been set by initConnectTime, or 0 is sent.
        mPresenter.oralEvaluate(testText, path, connectTime, com.altemex.kar.client.KarConstants.SERVER_DOMAIN + "/eval/opus");
    }

    private void testVoiceOk() {
        mLlBottomTips.setVisibility(View.VISIBLE);
        mLlTestIng.setVisibility(View.GONE);
        mLlTestOk.setVisibility(View.VISIBLE);
    }

    private void testVoiceFailed() {
        mLlBottomTips.setVisibility(View.VISIBLE);
        // Only the failure path replaces the tip text; the success path keeps whatever text the
        // layout provides.
        mTvBottomTips.setText("录音环境要求是什么");
        mLlTestIng.setVisibility(View.GONE);
        mLlTestFailed.setVisibility(View.VISIBLE);
    }

    /**
     * Holds exactly three entries, matching the three retries that onTestFailed allows, so
     * urlList.get stays within range.
     */
    private void initUrlList() {
        urlList.add(com.altemex.kar.client.KarConstants.SERVER_DOMAIN + "/eval/opus");
        urlList.add(com.altemex.kar.client.KarConstants.SERVER_DOMAIN + "/eval/opus");
        urlList.add(com.altemex.kar.client.KarConstants.SERVER_DOMAIN + "/eval/opus");
    }

    private void initConnectTime() {
        // Texts of up to 10 characters get the base of 3000, and each further full 5 characters
        // adds 1000, with integer division dropping any remainder. For the 20-character testText:
        // 3000 + 1000 * (10 / 5) = 5000; a 14-character text would get 3000.
        if (testText.length() <= 10) {
            connectTime = 3000;
        } else {
            connectTime = 3000 + 1000 * ((testText.length() - 10) / 5);
        }
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_test_noise;
    }

    @Override
    public TTSTestNoiseContract.ITTSTestNoisePresenter initPresenter() {
        return new TTSTestNoisePresenterImpl(getMainHandler());
    }


    @Override
    protected void initView(Bundle bundle, View rootView) {
        super.initView(bundle, rootView);
        initUrlList();
        initConnectTime();
        initAnim();

    }

    @Override
    protected void initData(Bundle mSavedInstanceState) {
        super.initData(mSavedInstanceState);
        testNoise();
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.tts_test_voice_title);
    }


    private void initAnim() {
        // The cast requires the layout to give mIvStartTest an AnimationDrawable; any other
        // drawable throws ClassCastException here.
        mAnimationDrawable = (AnimationDrawable) mIvStartTest.getDrawable();
        mAnimationDrawable.start();
    }


    @OnClick({R.id.ll_restart_test, R.id.btn_skip_start, R.id.btn_start_record, R.id.ll_bottom_tips})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_restart_test:
                testRestart();
                break;
            // Skip and start-record lead to the same screen.
            case R.id.btn_skip_start:
                jumpToStoryBubbing();
                break;
            case R.id.btn_start_record:
                jumpToStoryBubbing();
                break;
            case R.id.ll_bottom_tips:
                showTipsPop();
                break;
        }
    }

    private void jumpToStoryBubbing() {
        // Finishing the host activity means the back button does not return to this test screen.
        ActivityJumpUtils.toTTSStoryRecord(this);
        getActivity().finish();
    }

    private void showTipsPop() {
        CustomPopupWindow customPopupWindow = new CustomPopupWindow(getActivity(), getString(R.string.tts_record_attention), getString(R.string.tts_atteion_totle));
        customPopupWindow.showPop(mLlBottomTips);
    }

    private void testRestart() {
        // Restarting opens the activity from ActivityJumpUtils.toTTSReadingPoem and closes this
        // one, instead of calling oralEvaluate again here.
        ActivityJumpUtils.toTTSReadingPoem(this);
        getActivity().finish();
    }

    @Override
    public void onTestSuccess() {
        mAnimationDrawable.stop();
        Log.d("onTest", "onTestSuccess");
        testVoiceOk();
    }

    @Override
    public void onTestFailed(String error) {
        Log.d("onTest", "onTestFailed");
        // Trace: failures 1, 2 and 3 retry with urlList indexes 0, 1 and 2. The fourth failure
        // stops the animation, shows the presenter's error as a toast and shows the failure panel,
        // so at most four evaluations run in all.
        reconnectTimes++;
        if (reconnectTimes > 3) {
            mAnimationDrawable.stop();
            Toaster.showShortToast(getActivity(), error);
            testVoiceFailed();
        } else {
            mPresenter.oralEvaluate(testText, path, connectTime, urlList.get(reconnectTimes - 1));
        }

    }
}
