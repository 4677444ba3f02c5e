package cn.briroza.robot.app.czbb.logic.bean;

import java.io.Serializable;

/**
 * 家庭身份: key is one of dad, mother, grandpa, grandma, grandfather, grandmother (NettyManager maps
 * them to eIdentity); desc is the text shown.
 */
public class UserType implements Serializable {
    private String key;
    private String desc;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
