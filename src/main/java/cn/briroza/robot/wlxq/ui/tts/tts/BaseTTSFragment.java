/*
 * Base fragment for TTS screens that captures the hardware back key and hands it to an overridable
 * onKeyBack hook, and can show a confirmation dialog for leaving. initData creates a cancel-task
 * presenter and registers this fragment as its listener; onDestroyView unregisters it, so initData
 * must have run before the view is destroyed. When the user confirms the dialog, the host activity
 * is either finished at once (edit mode) or the presenter is asked to cancel the merge task using
 * the mode code read from UnisCacheUtils. Both the success and the failure callbacks of that
 * cancel finish the activity.
 */
package cn.briroza.robot.wlxq.ui.tts.tts;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBasePresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseView;
import cn.briroza.robot.wlxq.ui.tts.tts.presenter.cancle.TTSCancleTaskListener;
import cn.briroza.robot.wlxq.ui.tts.tts.presenter.cancle.TTSCancleTaskPresenterImpl;
import cn.briroza.robot.wlxq.view.dialog.CommonContentDialog;

import com.altemex.util.UnisCacheUtils;

public class BaseTTSFragment<V extends AppBaseView, T extends AppBasePresenter<V>> extends AppBaseFragment<V, T>implements TTSCancleTaskListener, CommonContentDialog.OnClickBtnListener {

    /**
     * Created in initData and used both by cancleTTTSTask and by the unregistration in
     * onDestroyView.
     */
    private TTSCancleTaskPresenterImpl mTTSCancleTaskPresenter;
    /**
     * Holds the isEdit flag of the most recent showExitDialog call so that onConfirm picks the
     * matching path.
     */
    private boolean isFromEdit = false;


    /**
     * These three defaults return 0 and null; concrete screens override them to supply their
     * layout, presenter and title.
     */
    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    public T initPresenter() {
        return null;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        mTTSCancleTaskPresenter = new TTSCancleTaskPresenterImpl();
        mTTSCancleTaskPresenter.addTTSCancleTaskListener(this);
    }

    /**
     * 显示退出确认对话框
     *
     * @param toastStr
     */
    protected void showExitDialog(String toastStr, boolean isEdit) {
        // Stored before the dialog is shown, because onConfirm runs later and reads this value
        // rather than the dialog's own flag.
        isFromEdit = isEdit;
        CommonContentDialog contentDialog = CommonContentDialog.newInstance(toastStr, isEdit);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        contentDialog.show(ft, "df");
        // The dialog reports its confirm button to this fragment's onConfirm.
        contentDialog.setClickConfirm(this);
    }

    @Override
    public void onCancelMergeSuccess() {
        getActivity().finish();
    }

    @Override
    public void onCancelMergeFailed(String message) {
        // Failure also finishes the activity, so after the cancel request the user leaves the
        // screen whatever its outcome.
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        // Unregistering comes before super so the presenter stops calling back into a fragment
        // whose view is gone.
        mTTSCancleTaskPresenter.removeTTSCancleTaskListener(this);
        super.onDestroyView();
    }

    @Override
    public void onConfirm() {
        if (isFromEdit) {
            getActivity().finish();
        } else {
            cancleTTTSTask();
        }
    }

    protected void cancleTTTSTask() {
        // The cast expects the cache to hold a String under "tts_mode_code".
        mTTSCancleTaskPresenter.cancelMergeTtsTask((String) UnisCacheUtils.getResult("tts_mode_code"));
    }


    @Override
    protected void initView(Bundle savedInstanceState, View parent) {
        super.initView(savedInstanceState, parent);
        // backPressed uses getView(), so it has to run after super.initView has set up the view.
        backPressed();
    }

    private void backPressed() {
        // The root view only receives key events through its OnKeyListener while it is focusable
        // and focused.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the down event of the back key is consumed and routed to onKeyBack; its up
                // event and all other keys return false and pass on.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        onKeyBack();
                        return true;
                    } else {
                        return false;
                    }

                }

                return false;
            }
        });
    }


    /**
     * Empty hook; subclasses override it to react to the hardware back key.
     */
    protected void onKeyBack() {
    }
}
