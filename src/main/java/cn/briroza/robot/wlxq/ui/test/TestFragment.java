/*
 * Test screen on the fragment_test layout: it builds a TestPresenter on the main handler, asks it
 * to load data once its base data setup has run, and shows the list it gets back as a short toast.
 */
package cn.briroza.robot.wlxq.ui.test;

import android.os.Bundle;
import android.view.View;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;
import cn.briroza.robot.wlxq.util.Toaster;

import java.util.List;

public class TestFragment extends AppBaseFragment<TestContract.ITestView, TestContract.ITestPresenter>
        implements TestContract.ITestView {

    @Override
    protected int getContentView() {
        return R.layout.fragment_test;
    }

    @Override
    public TestContract.ITestPresenter initPresenter() {
        // TestPresenter posts its results through this handler, so showData runs on it.
        return new TestPresenter(getMainHandler());
    }

    @Override
    protected String getPageTitle() {
        return "test";
    }

    @Override
    protected void initView(Bundle savedInstanceState, View parent) {
        super.initView(savedInstanceState, parent);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // The load runs in the background, so the result arrives later through showData.
        mPresenter.loadData();
    }

    @Override
    public void showData(List<String> dataList) {
        // For the presenter's list a, b, c this toasts "[a, b, c]", the ArrayList toString form.
        Toaster.showShortToast(getContext(), dataList.toString());
    }
}
