/*
 * Lets the user enter a name for a voice profile and submit it through the presenter. A text
 * watcher enables the confirm button only while the field has text, and keeps a length counter
 * updated. On confirm, the name and the mode code currently held in TTSchangePresenterImpl are
 * written into one PronunciationPersonInfo and passed to updatePronunciationPerson. The presenter
 * answers through onSuccess or onFailed. On success the name is cached, the keyboard is closed,
 * the merge screen is opened and this activity is finished.
 */
package cn.briroza.robot.wlxq.ui.tts.tts;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;
import cn.briroza.robot.wlxq.ui.tts.tts.presenter.name.TTSNameContract;
import cn.briroza.robot.wlxq.ui.tts.tts.presenter.name.TTSNamePresenterImpl;
import cn.briroza.robot.wlxq.ui.tts.tts.presenter.playerlist.TTSchangePresenterImpl;
import cn.briroza.robot.wlxq.util.ActivityJumpUtils;
import cn.briroza.robot.wlxq.util.SoftInputUtil;
import cn.briroza.robot.wlxq.util.Toaster;

import com.altemex.kar.tts.bean.PronunciationPersonInfo;
import com.altemex.util.UnisCacheUtils;

public class TTSNameFragment extends
        AppBaseFragment<TTSNameContract.TTSNameView, TTSNameContract.ITTSNamePresnter>
        implements TTSNameContract.TTSNameView {
    @BindView(R.id.et_tts_name)
    EditText mEtTtsName;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    /**
     * Created once and reused on every confirm, so each submission overwrites the same name and
     * mode code fields before the presenter call.
     */
    private PronunciationPersonInfo mPronunciationPersonInfo = new PronunciationPersonInfo();

    @Override
    protected int getContentView() {
        return R.layout.activity_ttsname;
    }

    @Override
    public TTSNameContract.ITTSNamePresnter initPresenter() {
        // The presenter is built with the fragment's main handler, taken from getMainHandler.
        return new TTSNamePresenterImpl(getMainHandler());
    }

    @Override
    protected void initView(Bundle savedInstanceState, View parent) {
        super.initView(savedInstanceState, parent);
        initView();
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.tts_name_title);
    }

    private void initView() {
        mEtTtsName.addTextChangedListener(mTextWatcher);
        // The keyboard opens straight away, so the user can type without tapping the field first.
        SoftInputUtil.openKeybord(mEtTtsName, getActivity());
    }

    @OnClick({R.id.btn_confirm})
    public void onViewClicked() {
        // Empty input only shows a toast and sends nothing. Text made only of spaces counts as
        // non-empty here.
        if (!TextUtils.isEmpty(mEtTtsName.getText().toString())) {
            //调用接口
            if (mPronunciationPersonInfo != null) {
                mPronunciationPersonInfo.setName(mEtTtsName.getText().toString());
                // modeCode is a static field read at click time, so it carries whatever value was
                // last stored there.
                mPronunciationPersonInfo.setModeCode((TTSchangePresenterImpl.modeCode));
                mPresenter.updatePronunciationPerson(mPronunciationPersonInfo);
            }
        }else{
            Toaster.showShortToast(getActivity(),getString(R.string.tts_input_tts_name));
        }
    }

    @Override
    public void onSuccess() {
        jumpToMerge();
    }

    /**
     * 跳转到合并界面
     */
    private void jumpToMerge() {
        // The name is read from the field again and cached under tts_player_name, after the
        // presenter has reported success.
        UnisCacheUtils.put("tts_player_name", mEtTtsName.getText().toString());
        SoftInputUtil.closeKeybord(mEtTtsName, getActivity());
        ActivityJumpUtils.toMergeIng(this, "merge_start");
        // Finishing the host activity removes this screen, so leaving the merge screen does not
        // come back here.
        getActivity().finish();
    }

    @Override
    public void onFailed(String message) {
        Toaster.showShortToast(getActivity(), message);
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The enabled state follows the current text: typing one character enables confirm,
            // and clearing the field disables it again.
            if (mEtTtsName.getText().toString().length() > 0) {
                mBtnConfirm.setEnabled(true);
            } else {
                mBtnConfirm.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the current length over 16; for example, three characters display as 3/16.
            // This code does not cut the input at 16 itself.
            mTvNum.setText(s.length() + "/16");
        }
    };

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            }
        }
    };

}
