package cn.briroza.robot.app.czbb.ui.activity;

import android.content.Context;
import android.widget.AdapterView;

import cn.briroza.robot.app.czbb.logic.bean.Category;

import java.util.List;

/**
 * 学科下拉框: a drop-down list of subject names. A tap goes to the caller's listener with the
 * row index in the current list.
 */
public class Subspinneradapter<T extends Category> extends spinneradapter<T> {

    public Subspinneradapter(Context context, List<T> list, AdapterView.OnItemClickListener clickListener) {
        super(context, list, clickListener);
    }

    @Override
    protected String label(T item) {
        return item.getCategoryName();
    }
}
