/*
 * A popup holding a white ListView whose rows show label(item) for each element of mDatas. The
 * adapter reads mDatas on every count and row request, so setDatas followed by notifydata redraws
 * with the new list, while setDatas alone leaves the shown rows until the next redraw. Row clicks
 * go directly to the caller's listener with the row index.
 */
package cn.briroza.robot.app.czbb.ui.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.logic.bean.SubjectBean;

import java.util.List;

/**
 * 出版社下拉框: a drop-down list of publisher names. A tap goes to the caller's listener with the
 * row index in the current list. {@link Subspinneradapter} shows other beans by their own name.
 */
public class spinneradapter<T> extends PopupWindow {

    private List<T> mDatas;
    private BaseAdapter mAdapter;

    public spinneradapter(Context context, List<T> list, AdapterView.OnItemClickListener clickListener) {
        super(context);
        this.mDatas = list;
        ListView listView = new ListView(context);
        listView.setBackgroundColor(context.getResources().getColor(R.color.color_white));
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // Reads the current field rather than the constructor's list, so setDatas takes
                // effect.
                return mDatas.size();
            }

            @Override
            public Object getItem(int position) {
                return mDatas.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The row id equals the position; no stable ids are kept.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    // Recycled rows are reused. The built-in layout's root is a TextView, which
                    // makes the cast below valid.
                    convertView = View.inflate(parent.getContext(), android.R.layout.simple_list_item_1, null);
                }
                ((TextView) convertView).setText(label(mDatas.get(position)));
                return convertView;
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(clickListener);
        setContentView(listView);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /** The text of a row. */
    protected String label(T item) {
        // By default the item is read as a SubjectBean; subclasses with other item types override
        // this.
        return ((SubjectBean) item).getName();
    }

    /**
     * Call notifydata afterwards to refresh the shown rows.
     */
    public void setDatas(List<T> list) {
        this.mDatas = list;
    }

    public void notifydata() {
        mAdapter.notifyDataSetChanged();
    }
}
