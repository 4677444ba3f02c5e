/*
 * Mutable description of one scanned network: name, security type and band frequency, each with a
 * getter and setter.
 */
package cn.briroza.robot.wlxq.model.device;

/**
 * 扫描到的一个 Wi-Fi. cipherType: 0 WPA, 1 WEP, 2 无密码, -1 未知; frequency 单位 MHz.
 */
public class WifiItemInfo {

    private String ssid;
    /**
     * Holds one of the codes listed above, but the setter does not check the value, so any int can
     * be stored.
     */
    private int cipherType;
    private int frequency;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public int getCipherType() {
        return cipherType;
    }

    public void setCipherType(int cipherType) {
        this.cipherType = cipherType;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }
}
