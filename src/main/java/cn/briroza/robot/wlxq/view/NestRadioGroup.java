/*
 * Lets RadioButtons placed anywhere under this layout, however deeply nested, act as one
 * single-choice set. Each button added through addView, directly or inside an added ViewGroup,
 * gets the shared mChildListener. When a button turns checked, that listener calls setCheckedId,
 * which unchecks the button recorded in mCheckedId and then notifies the outer listener.
 * mCheckedId is the one shared record of the current choice, and mProtectFromCheckedChange is set
 * while the old button is being unchecked.
 */
package cn.briroza.robot.wlxq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 单选组, RadioButton 可以嵌套在子布局里 (系统 RadioGroup 只管直接子 View).
 * 任一按钮被选中时其余按钮取消选中, 并通知 OnCheckedChangeListener.
 */
public class NestRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(NestRadioGroup group, int checkedId);
    }

    private OnCheckedChangeListener mListener;
    /**
     * Id of the button last recorded as checked; while it is View.NO_ID, setCheckedId has nothing
     * to uncheck.
     */
    private int mCheckedId = View.NO_ID;
    /**
     * True only while setCheckedId unchecks the old button, so mChildListener returns at once for
     * that change.
     */
    private boolean mProtectFromCheckedChange;

    private final CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Uncheck events are ignored; only a button turning checked changes the group's
            // choice.
            if (mProtectFromCheckedChange || !isChecked) {
                return;
            }
            setCheckedId(buttonView.getId());
        }
    };

    public NestRadioGroup(Context context) {
        super(context);
    }

    public NestRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Inflation and the shorter addView overloads arrive here too, so buttons declared in XML
        // are bound; binding runs after super.addView so the new child can later be found by
        // findViewById.
        super.addView(child, index, params);
        bindButtons(child);
    }

    /**
     * Walks the added view depth first: RadioButtons are bound, ViewGroups are searched, and other
     * views are skipped.
     */
    private void bindButtons(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            button.setOnCheckedChangeListener(mChildListener);
            // A button that is already checked becomes the choice; e.g. adding A checked and then
            // B checked leaves only B checked.
            if (button.isChecked()) {
                setCheckedId(button.getId());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                bindButtons(group.getChildAt(i));
            }
        }
    }

    private void setCheckedId(int id) {
        // Skips the uncheck when no choice is recorded yet or the same button is checked again;
        // the listener is still notified in both cases.
        if (mCheckedId != View.NO_ID && mCheckedId != id) {
            // The old button is found by id under this layout, so ids must be unique here; if it
            // is not found, only the record changes.
            View old = findViewById(mCheckedId);
            if (old instanceof RadioButton) {
                mProtectFromCheckedChange = true;
                ((RadioButton) old).setChecked(false);
                mProtectFromCheckedChange = false;
            }
        }
        mCheckedId = id;
        if (mListener != null) {
            mListener.onCheckedChanged(this, id);
        }
    }
}
