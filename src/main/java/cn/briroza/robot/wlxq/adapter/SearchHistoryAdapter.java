/*
 * Fills each history row with its search word and registers the delete icon as a clickable child,
 * so taps on it reach BaseQuickAdapter's item-child click listener rather than the row's click
 * listener.
 */
package cn.briroza.robot.wlxq.adapter;

import android.support.annotation.Nullable;

import cn.briroza.robot.wlxq.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 搜索历史列表: 每行一个搜索词和一个删除按钮 (iv_delete_history, 以子 View 点击回调).
 */
public class SearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchHistoryAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_history_word, item);
        helper.addOnClickListener(R.id.iv_delete_history);
    }
}
