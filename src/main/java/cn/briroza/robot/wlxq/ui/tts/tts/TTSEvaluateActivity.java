/*
 * A fragment screen for rating a synthesized voice. Changing the star rating updates a description
 * line, enables or disables the submit button, and swaps the set of suggestion tags shown in the
 * flow layout. Selecting tags rewrites the advice box with the selected tag texts separated by
 * spaces, which the user can still edit. Submitting sends the advice text and the integer rating
 * to the presenter; on success the main form is hidden and a completion panel shown, and on
 * failure the presenter's message is shown as a toast.
 */
package cn.briroza.robot.wlxq.ui.tts.tts;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;
import cn.briroza.robot.wlxq.ui.tts.tts.presenter.evaluate.TTSEvaluateContract;
import cn.briroza.robot.wlxq.ui.tts.tts.presenter.evaluate.TTSEvaluatePresenterImpl;
import cn.briroza.robot.wlxq.util.Toaster;
import cn.briroza.robot.wlxq.view.RatingBar;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class TTSEvaluateActivity extends AppBaseFragment<TTSEvaluateContract.TTSEvaluateView, TTSEvaluateContract.ITTSEvaluatePresenter> implements TTSEvaluateContract.TTSEvaluateView {
    /**
     * Star levels 1 to 5, compared with ratingNum to pick the description text and the tag list.
     */
    private static final int EVALUTE_1 = 1;

    private static final int EVALUTE_2 = 2;

    private static final int EVALUTE_3 = 3;

    private static final int EVALUTE_4 = 4;

    private static final int EVALUTE_5 = 5;
    @BindView(R.id.rb_evaluate)
    RatingBar mRbEvaluate;
    @BindView(R.id.tv_commit_advice)
    TextView mTvCommitAdvice;
    @BindView(R.id.et_advice)
    EditText mEtAdvice;
    @BindView(R.id.btn_commit_advice)
    Button mBtnCommitAdvice;
    @BindView(R.id.ll_main_layout)
    LinearLayout mLlMainLayout;
    @BindView(R.id.tv_evaluate_content)
    TextView mTvEvaluateContent;
    @BindView(R.id.rl_evaluate)
    RelativeLayout mRlEvaluate;
    @BindView(R.id.ll_evaluate_complete)
    LinearLayout mLlEvaluateComplete;
    @BindView(R.id.tfl_evaluate)
    TagFlowLayout mTflEvaluate;
    @BindView(R.id.tv_evaluate_tips)
    TextView mTvEvaluateTips;

    private TagAdapter mTagAdapter;
    private List<String> mStringList;

    /**
     * Whole-star rating from the rating bar; 0 means no stars, which keeps the submit button
     * disabled.
     */
    private int ratingNum = 0;
    private StringBuffer mStringBuffer = new StringBuffer();

    @Override
    protected void initView(Bundle savedInstanceState, View parent) {
        super.initView(savedInstanceState, parent);
        // The tag layout gets its adapter and its click and select listeners before the rating
        // listener exists, so a tag list is visible before any rating is chosen.
        initTabLayout();
        initRatingBarListener();

    }

    private void initRatingBarListener() {
        mRbEvaluate.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                // The cast truncates, so a fractional value such as 3.5 becomes 3.
                ratingNum = (int) ratingCount;
                // showStarView replaces mStringList first, so the adapter built next and the
                // select listener, which reads mStringList by index, both see the tag list for the
                // new rating.
                showStarView();
                mTagAdapter = new TagAdapter(mStringList) {
                    @Override
                    public View getView(FlowLayout parent, int position, Object o) {
                        TextView tabText = (TextView) getLayoutInflater().inflate(R.layout.item_text, parent, false);
                        tabText.setText(o.toString());
                        return tabText;
                    }
                };
                mTflEvaluate.setAdapter(mTagAdapter);
                if (mTagAdapter != null) mTagAdapter.notifyDataChanged();
            }
        });
    }

    private void showStarView() {
        if (ratingNum > 0) {
            mTvEvaluateContent.setVisibility(View.VISIBLE);
            mTvEvaluateTips.setVisibility(View.GONE);
            mRlEvaluate.setVisibility(View.VISIBLE);
            mBtnCommitAdvice.setEnabled(true);
            mBtnCommitAdvice.setBackgroundResource(R.drawable.orange_normal_bg);
        } else {
            mTvEvaluateTips.setVisibility(View.VISIBLE);
            mTvEvaluateContent.setVisibility(View.GONE);
            mRlEvaluate.setVisibility(View.INVISIBLE);
            mBtnCommitAdvice.setEnabled(false);
            mBtnCommitAdvice.setBackgroundResource(R.drawable.btn_blue_unable);
        }
        // Example: 5 stars gives the very-satisfied text and the positive tags, and 4 gives the
        // moderate text and the mild complaints. Any other value, including 1 to 3 and 0, falls to
        // the else branch and gets the strong complaint tags.
        if (ratingNum == EVALUTE_5) {
            mTvEvaluateContent.setText("非常满意，特别好");
            mStringList = new ArrayList<>();
            mStringList.add("和我的声音一样");
            mStringList.add("音质很好");
            mStringList.add("很有创意");
            mStringList.add("提示很贴心");
            mStringList.add("宝宝很喜欢");
        } else if (ratingNum == EVALUTE_4) {
            mTvEvaluateContent.setText("满意，有改善空间");
            mStringList = new ArrayList<>();
            mStringList.add("有点杂音");
            mStringList.add("音质不太好");
            mStringList.add("等待时间长");
            mStringList.add("流程不通顺");
            mStringList.add("声音不太像");
        } else {
            mStringList = new ArrayList<>();
            mStringList.add("不像我的声音");
            mStringList.add("噪声太大");
            mStringList.add("听不清楚");
            mStringList.add("听不懂在说什么");
            mStringList.add("像个机器人在说话");
        }

        // Levels 3, 2 and 1 share the complaint tag list above and differ only in the description
        // text set here. At 0 no text is set, but the line is hidden by the branch above.
        if (ratingNum == EVALUTE_3) {
            mTvEvaluateContent.setText("一般，还凑合");
        } else if (ratingNum == EVALUTE_2) {
            mTvEvaluateContent.setText("不满意，比较差");
        } else if (ratingNum == EVALUTE_1) {
            mTvEvaluateContent.setText("非常不满意，槽点太多");
        }

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_tts_evaluate;
    }

    @Override
    public TTSEvaluateContract.ITTSEvaluatePresenter initPresenter() {
        return new TTSEvaluatePresenterImpl(getMainHandler());
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.tts_title_advice_title);
    }


    private void initTabLayout() {
        // The starting tags are the same as the 5-star set, so tags are shown before the user
        // rates.
        mStringList = new ArrayList<>();
        mStringList = new ArrayList<>();
        mStringList.add("和我的声音一样");
        mStringList.add("音质很好");
        mStringList.add("很有创意");
        mStringList.add("提示很贴心");
        mStringList.add("宝宝很喜欢");
        mTagAdapter = new TagAdapter(mStringList) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                TextView tabText = (TextView) getLayoutInflater().inflate(R.layout.item_text, parent, false);
                tabText.setText(o.toString());
                return tabText;
            }
        };
        mTflEvaluate.setAdapter(mTagAdapter);
        mTflEvaluate.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Each tap appends that tag's text to mStringBuffer, with no separator.
                mStringBuffer.append(mStringList.get(position));
                return true;
            }
        });
        mTflEvaluate.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Clearing first and then appending every selected index rebuilds the advice from
                // the current selection, replacing anything typed. For example, selecting
                // positions 0 and 2 gives those two tag texts, each followed by a space.
                mEtAdvice.setText("");
                for (int index : selectPosSet) {
                    if (mStringList != null) {
                        mEtAdvice.append(mStringList.get(index) + " ");
                    }
                }

            }
        });
    }

    private void afterClick() {

    }

    /**
     * Sends btn_back clicks to the afterClick hook.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back:
                    afterClick();
                    break;
            }
        }
    };

    @Override
    public boolean onBackPressed() {
        // Runs the afterClick hook, then returns the base class's result.
        afterClick();
        return super.onBackPressed();
    }

    @Override
    public void onEvaluteSuccess() {
        // Posting to the UI thread lets the presenter call this from any thread while the
        // visibility changes still happen on the main thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLlMainLayout.setVisibility(View.GONE);
                mLlEvaluateComplete.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onEvaluateFailed(String message) {
        Toaster.showShortToast(getActivity(), message);
    }


    @OnClick(R.id.btn_commit_advice)
    public void onViewClicked() {
        // Sends the raw advice text and ratingNum. The button is only enabled once ratingNum is
        // above 0.
        mPresenter.userFeedback(mEtAdvice.getText().toString(), ratingNum);

    }
}
