/*
 * Pairs a test view that receives a list of strings through showData with an abstract presenter
 * that starts loading through loadData and is built around a PausedHandler.
 */
package cn.briroza.robot.wlxq.ui.test;

import cn.briroza.robot.wlxq.ui.easeui.base.AppBasePresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseView;

import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class TestContract {

    interface ITestView extends AppBaseView<ITestPresenter> {

        void showData(List<String> dataList);
    }

    public static abstract class ITestPresenter extends AppBasePresenter<ITestView> {

        public ITestPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        /**
         * Package-private, so only presenters in this package can implement it and only code in
         * this package can call it.
         */
        abstract void loadData();
    }
}
