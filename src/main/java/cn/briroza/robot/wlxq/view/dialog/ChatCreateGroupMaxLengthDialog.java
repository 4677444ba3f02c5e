/*
 * Shows a fixed notice from the max-text-length layout; it has no listener, arguments or click
 * handlers, so the caller only shows it.
 */
package cn.briroza.robot.wlxq.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.briroza.robot.wlxq.R;

public class ChatCreateGroupMaxLengthDialog extends BaseDialogFragment{

    public ChatCreateGroupMaxLengthDialog() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.dialog_chat_max_text_length, container, false);
        // No bound fields or click handlers are declared here, so binding attaches nothing to the
        // view.
        ButterKnife.bind(this, v);

        return v;
    }

}
