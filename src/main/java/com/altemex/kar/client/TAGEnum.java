/*
 * Names the request that a result, error or event belongs to, and each constant carries a Chinese
 * description returned by getDescribe. The constants are grouped into account, device, tools,
 * music and TTS/evaluation. Ordinals follow declaration order, so inserting a constant in the
 * middle would shift the ordinal of every later one.
 */
package com.altemex.kar.client;

/**
 * 请求的标识, 随结果/错误/事件一起返回.
 */
public enum TAGEnum {
    // 帐号
    REGIST("注册"),
    VERICODE("获取验证码"),
    CHECK_ACCOUNT_EXIST("检查帐号是否存在"),
    LOGIN("用户中心登录"),
    ACCESSTK("获取accessToken"),
    LOGIN_KAR("登录故事机帐号"),
    RESET_PASS("重置密码"),
    LOGOUT("退出登录"),
    REFRESH_ACCESS("刷新accessToken"),
    // 设备
    BIND_DEVICE("绑定设备"),
    UNBIND_DEVICE("解绑设备"),
    MY_BIND_DEVICE("查询绑定的设备"),
    DEVICE_UPDATE("设备属性"),
    // 工具
    SERVER_TIMESTAMP("服务器时间"),
    TIME_DIFFERENCE("时间差"),
    SET_APPKEY("设置appkey"),
    SET_SECRET("设置secret"),
    // 音乐
    PAGECONTENT("页面内容"),
    AUDIOLIST("音频列表"),
    PLAY_MUSIC("点播"),
    OPRATE_MUSIC("播放控制"),
    HOMEPAGE_CONTENT("首页内容"),
    ADD_FAVORITE("添加收藏"),
    DELETE_FAVORITE("删除收藏"),
    QUERY_FAVORITE("查询收藏"),
    JUMP_TO_PLAY("跳播"),
    // TTS
    TTS_CTTSSTATUS("声音复刻状态"),
    TTS_FC("声音复刻"),
    TTS_GETTTSPLAYERLIST("发音人列表"),
    TAG_ORAL_EVALUATE("口语评测");

    /**
     * Used only through getDescribe: KarError, KarEvent and KarResult print the tag with the
     * default enum toString, which gives the constant name and not this text.
     */
    private final String describe;

    TAGEnum(String describe) {
        this.describe = describe;
    }

    public String getDescribe() {
        return describe;
    }
}
