/*
 * loadData runs on a ThreadUtils background thread: it waits 5 seconds, builds a fixed list of
 * "a", "b" and "c", and posts it through the paused handler to the view's showData. onDestroy
 * raises mCanceled, so a load that wakes after destruction stops before posting.
 */
package cn.briroza.robot.wlxq.ui.test;

import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class TestPresenter extends TestContract.ITestPresenter {

    /**
     * Written by onDestroy and read on the loader thread.
     */
    private boolean mCanceled;

    public TestPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
    }

    @Override
    void loadData() {
        ThreadUtils.execute(new Runnable() {

            @Override
            public void run() {
                // 5000 ms, a 5 second delay before any result.
                ThreadUtils.sleep(5000L);
                // Checked only once, after the sleep, so a destroy that lands after this point
                // still lets the post below go ahead.
                if (mCanceled) return;

                final List<String> list = new ArrayList<>();
                list.add("a");
                list.add("b");
                list.add("c");

                // Hands the list from the worker thread back through the paused handler instead of
                // calling the view from the worker.
                mPausedHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        mView.showData(list);
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Raised before the base teardown runs.
        mCanceled = true;
        super.onDestroy();
    }
}
