package cn.briroza.robot.app.czbb.ui.fragment;

/**
 * 设备列表 (页面由 MyDeviceActivity 实现); 这里只留下 "扫码或配网" 弹窗 ScanSort 回调的接口.
 */
public class MyDeviceFragment {

    private MyDeviceFragment() {
    }

    /**
     * ScanSort 弹窗的选择
     */
    public interface listener {
        void scan();

        void wifi();
    }
}
