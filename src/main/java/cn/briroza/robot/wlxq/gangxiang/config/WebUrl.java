package cn.briroza.robot.wlxq.gangxiang.config;

/**
 * 社区里用网页显示的页面地址，后面接对应的 id
 */
public class WebUrl {

    /**
     * 资讯详情页
     */
    public static final String xiaoqi_new = Configs.HOST + "web/new?id=";

    /**
     * 最新活动详情页
     */
    public static final String zxhd = Configs.HOST + "web/activity?id=";

    /**
     * 用户协议页
     */
    public static final String agreement = Configs.HOST + "web/agreement";

    /**
     * 绘本商城页（模式 x7huiben）
     */
    public static final String huiben = "http://127.0.0.1:18086/weixinpl/common_shop/jiushop/index.php?customer_id=41";
}
