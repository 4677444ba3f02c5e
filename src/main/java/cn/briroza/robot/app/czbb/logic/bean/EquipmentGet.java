package cn.briroza.robot.app.czbb.logic.bean;

/**
 * 设备详情 reply of Const.URL_EQUIPMENT_GET: the same fields as a device of the list.
 */
public class EquipmentGet extends DeviceBean {
}
