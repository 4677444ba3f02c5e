/*
 * Collects a tag name in an EditText and, on Complete, returns it to the host activity. A text
 * watcher shows the clear icon only while the trimmed text is non-empty. The click handler routes
 * back, complete and clear.
 */
package cn.briroza.robot.wlxq.ui.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;

import com.altemex.vui.lib.basics.base.BasePresenter;

/**
 * Screen for entering an alarm tag. Complete returns the text under "alarm_tag" with result code
 * AlarmClockEditerFragment.RESULT_CODE_ALARM_EDIT_TAG.
 */
public class AlarmTagFragment extends AppBaseFragment {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_complete)
    TextView mTvComplete;
    @BindView(R.id.et_tag_name)
    EditText mEtTagName;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;

    @Override
    protected int getContentView() {
        return R.layout.fragment_alarm_tag;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is used; the screen only works with its own views.
        return null;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View parent) {
        super.initView(savedInstanceState, parent);
        // Hides the base toolbar, since the layout provides its own back and complete controls.
        getToolBarContainer().setVisibility(View.GONE);
        initEditTextWatcher();
    }

    /**
     * 监听文本输入
     */
    private void initEditTextWatcher() {
        mEtTagName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Whitespace-only text counts as empty here, so the clear icon hides for "   ".
                if (mEtTagName.getText().toString().trim().length() > 0) {
                    mIvDelete.setVisibility(View.VISIBLE);
                } else {
                    mIvDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_complete, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back finishes without setting a result.
                getActivity().finish();
                break;
            case R.id.tv_complete:
                finishActivity();
                break;
            case R.id.iv_delete:
                // Clearing the text fires onTextChanged, which hides the clear icon again.
                mEtTagName.setText("");
                break;
            default:
                break;
        }
    }

    private void finishActivity() {
        // Unlike the watcher, this check does not trim, so "   " is still returned as a tag; empty
        // text finishes without a result.
        if (!TextUtils.isEmpty(mEtTagName.getText().toString())) {
            Intent intent = new Intent();
            intent.putExtra("alarm_tag", mEtTagName.getText().toString());
            getActivity().setResult(AlarmClockEditerFragment.RESULT_CODE_ALARM_EDIT_TAG, intent);
        }
        getActivity().finish();
    }
}
