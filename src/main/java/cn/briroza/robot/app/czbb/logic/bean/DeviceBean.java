/*
 * Serializable device record built on BaseBean, holding identifiers, a display name, an address, a
 * mode, a timestamp, an icon and two permission flags. Most accessors store and return values as
 * given. getMid alone normalizes its value, so it never hands back null. toString renders part of
 * the record as text for logging.
 */
package cn.briroza.robot.app.czbb.logic.bean;

import android.databinding.Bindable;
import android.text.TextUtils;

import cn.briroza.xframework.base.BaseBean;

import java.io.Serializable;

public class DeviceBean extends BaseBean implements Serializable {
    private String id;
    private String mid;
    /**
     * Bindable marks this property for the Android data binding library, which generates an id for
     * it that bound layouts can refer to.
     */
    @Bindable
    private String midName;
    private String ipAddress;
    private String modeName;

    /**
     * Primitive long, so it reads 0 rather than null until set.
     */
    private long posttime;
    private String icon;
    /**
     * Boxed Boolean flags stay null until set, so unboxing either into a boolean before a value
     * arrives throws NullPointerException.
     */
    private Boolean appLearnRecordEnable;
    private Boolean appControlEnable;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getMid() {
        // TextUtils.isEmpty is true for both null and "", so either is replaced by "" and written
        // back to the field. Calling this getter therefore changes state: a null mid becomes "",
        // and a later toString shows mid=''.
        if (TextUtils.isEmpty(mid)) {
            mid = "";
        }
        return mid;
    }

    public void setMidName(String midName) {
        this.midName = midName;
    }

    public String getMidName() {
        return midName;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getIpAddress() {
        return ipAddress;
    }


    public void setPosttime(long posttime) {
        this.posttime = posttime;
    }

    public long getPosttime() {
        return posttime;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }


    public String getModeName() {
        return modeName;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }

    public Boolean getAppLearnRecordEnable() {
        return appLearnRecordEnable;
    }

    public void setAppLearnRecordEnable(Boolean appLearnRecordEnable) {
        this.appLearnRecordEnable = appLearnRecordEnable;
    }

    public Boolean getAppControlEnable() {
        return appControlEnable;
    }

    public void setAppControlEnable(Boolean appControlEnable) {
        this.appControlEnable = appControlEnable;
    }

    @Override
    public String toString() {
        // Only id, mid, midName, ipAddress, posttime and icon appear here; modeName and the two
        // flags are left out.
        return "DeviceBean{" +
                "id='" + id + '\'' +
                ", mid='" + mid + '\'' +
                ", midName='" + midName + '\'' +
                ", ipAddress='" + ipAddress + '\'' +
                ", posttime=" + posttime +
                "', icon=" + icon +
                '}';
    }
}
