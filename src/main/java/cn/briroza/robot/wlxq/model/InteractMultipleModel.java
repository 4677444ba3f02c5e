package cn.briroza.robot.wlxq.model;

/**
 * 交互记录列表的一行. InteractPresenter 把它的列表 (目前为空) 连同 InteractHistory 交给页面,
 * 页面按 InteractHistory 显示, 不读取其中的行.
 */
public class InteractMultipleModel {
}
