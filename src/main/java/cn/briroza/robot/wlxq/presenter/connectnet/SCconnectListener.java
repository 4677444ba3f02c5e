package cn.briroza.robot.wlxq.presenter.connectnet;

/**
 * Starts or cancels provisioning of a device onto the Wi-Fi network given by SSID and password.
 */
public interface SCconnectListener {
    /**
     * 连接动作
     *
     * @param ssid
     * @param passWord
     */
    void connect(final String ssid, final String passWord);

    /**
     * 取消连接
     */
    void unConnect();
}
