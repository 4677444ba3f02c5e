package cn.briroza.robot.wlxq.gangxiang.config;

/**
 * 社区（小企之家）的服务器设置。所有地址都指向本机的替身服务器。
 */
public class Configs {

    /**
     * 社区服务器根地址
     */
    public static final String HOST = "http://127.0.0.1:18086/gx/";

    /**
     * 接口地址：ApiService 把接口名直接接在后面，所以必须以 "/" 结尾
     */
    public static final String API = HOST + "api/";

    /**
     * 图片地址：服务器返回的图片路径是相对路径，接在后面即为完整地址
     */
    public static final String IMG = HOST;

    /**
     * 微信分享的 AppId
     */
    public static final String WX_APPID = "YOUR_WX_APPID";
}
