/*
 * Shows a grid of categories taken from the "storyBeans" argument, with no presenter and no
 * loading of its own; initView hands the list to CategoryAdapter once.
 */
package cn.briroza.robot.wlxq.ui.content;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.adapter.CategoryAdapter;
import cn.briroza.robot.wlxq.dao.TagContentDB;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;

import com.altemex.vui.lib.basics.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部分类: 首页分类格子的 "查看更多" 打开本页. 参数 "storyBeans" 为全部分类,
 * 点击一个分类进入它的专辑列表.
 */
public class CategoryFragment extends AppBaseFragment {

    private List<TagContentDB> mStoryBeans;

    @Override
    protected int getContentView() {
        return R.layout.fragment_category;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.all_category);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            // The cast assumes the caller stored a List of TagContentDB under this key; a stored
            // value that is not a List throws ClassCastException here.
            mStoryBeans = (List<TagContentDB>) getArguments().getSerializable("storyBeans");
        }
        // Falls back to an empty list, so the adapter never gets null and the grid is just empty.
        if (mStoryBeans == null) {
            mStoryBeans = new ArrayList<>();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        GridView gridView = (GridView) contentView.findViewById(R.id.gv_all_category);
        // The same list is passed as both constructor arguments.
        gridView.setAdapter(new CategoryAdapter(getActivity(), mStoryBeans, mStoryBeans));
    }
}
