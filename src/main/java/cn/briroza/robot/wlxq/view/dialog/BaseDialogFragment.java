/*
 * Gives every subclass dialog a title-less MyDialog style, set in onCreate, so subclasses that
 * override onCreate must call super.
 */
package cn.briroza.robot.wlxq.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;

import cn.briroza.robot.wlxq.R;

public class BaseDialogFragment extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog);
    }
}
