/*
 * Serializable holder that groups three device lists (unique, base and detail info) so they can be
 * passed around together. Each list is stored and returned as given by its getter and setter, with
 * no copying or checks.
 */
package cn.briroza.robot.wlxq.model.device;

import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class implements Serializable, the lists and their elements must also be
 * serializable for an instance to be written out.
 */
public class DeviceAllInfo implements Serializable{

    private List<DeviceUniqueInfo> mUniqueInfoList;

    private List<DeviceBaseInfo> mBaseInfos;

    private List<DeviceDetailInfo> mDetailInfos;

    public List<DeviceUniqueInfo> getUniqueInfoList() {
        return mUniqueInfoList;
    }

    public void setUniqueInfoList(List<DeviceUniqueInfo> uniqueInfoList) {
        this.mUniqueInfoList = uniqueInfoList;
    }

    public List<DeviceBaseInfo> getBaseInfos() {
        return mBaseInfos;
    }

    public void setBaseInfos(List<DeviceBaseInfo> baseInfos) {
        mBaseInfos = baseInfos;
    }

    public List<DeviceDetailInfo> getDetailInfos() {
        return mDetailInfos;
    }

    public void setDetailInfos(List<DeviceDetailInfo> detailInfos) {
        mDetailInfos = detailInfos;
    }
}
