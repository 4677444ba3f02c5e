package cn.briroza.robot.app.czbb.logic.bean;

/**
 * 设备列表 reply of Const.URL_EQUIPMENT_LIST: one page of the user's bound devices.
 */
public class EmquipmentBean extends PageBean<DeviceBean> {
}
