/*
 * A popup that shows a list of timer labels with one row checked. The constructor inflates the
 * layout, binds the strings to a single-choice list, passes row taps straight to the caller's
 * listener and checks the row at pos. A close area dismisses the popup.
 */
package cn.briroza.robot.app.czbb.ui.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.briroza.robot.app.R;

import java.util.List;

/**
 * 定时关闭弹窗: the timer choices as a single-choice list, the current one checked. A tap goes to
 * the caller's listener with the row index.
 */
public class clockTimeAdapter extends PopupWindow {

    private ListView mListView;

    public clockTimeAdapter(Context context, List<String> list, AdapterView.OnItemClickListener clickListener, int pos) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_clock_time, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with a transparent background, so a touch outside the popup closes it.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        mListView = (ListView) view.findViewById(R.id.clock_list);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, list));
        // The popup does not dismiss itself on a row tap; the caller's listener decides what
        // happens.
        mListView.setOnItemClickListener(clickListener);
        setpos(pos);
        RelativeLayout close = (RelativeLayout) view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 选中当前的定时项
     */
    public void setpos(int pos) {
        // In single-choice mode, checking one row unchecks the previous one.
        mListView.setItemChecked(pos, true);
    }
}
