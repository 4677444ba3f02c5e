/*
 * Generic confirmation dialog that shows caller-supplied text in the rename layout's edit field,
 * locked read-only. newInstance stores the text in the arguments, onCreate reads it into mContent,
 * and onCreateView displays it. The text must therefore be passed through newInstance rather than
 * the plain constructor. Confirm calls the registered OnClickBtnListener, if any, then dismisses;
 * cancel only dismisses.
 */
package cn.briroza.robot.wlxq.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.briroza.robot.wlxq.R;

public class CommonContentDialog extends BaseDialogFragment {

    @BindView(R.id.tv_group_rename_cancel) TextView mTvGroupRenameCancel;
    @BindView(R.id.et_group_rename) EditText mEtGroupRename;
    @BindView(R.id.tv_group_rename_confirm) TextView mTvGroupRenameConfirm;

    /**
     * Keys into the arguments bundle written by newInstance.
     */
    private static final String ARG_PARAM1 = "content";
    private static final String ARG_PARAM2 = "isfromedit";

    private String mContent;

    private OnClickBtnListener mOnClickBtnListener;
    private boolean isFromEdit = false;

    /**
     * Registers the confirm callback; without one, confirm simply closes the dialog.
     */
    public void setClickConfirm(OnClickBtnListener onClickBtnListener) {
        mOnClickBtnListener = onClickBtnListener;
    }

    public interface OnClickBtnListener {
        void onConfirm();
    }

    public CommonContentDialog() {
        // Required empty public constructor
    }

    public static CommonContentDialog newInstance(String name, boolean isFromEdit) {
        CommonContentDialog fragment = new CommonContentDialog();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, name);
        args.putBoolean(ARG_PARAM2, isFromEdit);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.dialog_group_rename, container, false);
        ButterKnife.bind(this, v);
        // Removing background and focus turns the field into plain display text with no keyboard.
        mEtGroupRename.setBackgroundDrawable(null);
        mEtGroupRename.setFocusable(false);
        mEtGroupRename.setFocusableInTouchMode(false);
        mEtGroupRename.setText(mContent);

        return v;
    }

    /**
     * onCreate runs before onCreateView, so mContent is set by the time the text is displayed;
     * with no arguments it stays null and the field shows empty.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mContent = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The content field is listed too, but it has no matching case, so a tap on it is ignored.
     */
    @OnClick({R.id.tv_group_rename_cancel, R.id.tv_group_rename_confirm, R.id.et_group_rename})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.tv_group_rename_cancel:
                dismiss();
                break;
            case R.id.tv_group_rename_confirm:
                if (mOnClickBtnListener != null) {
                    mOnClickBtnListener.onConfirm();
                }
                dismiss();
                break;
        }
    }
}
