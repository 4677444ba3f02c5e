/*
 * Wraps a ChildInfo together with a list position and an edit-button flag, and is Serializable.
 * The five-argument constructor builds a fresh ChildInfo from plain strings, while the no-arg one
 * leaves childInfo null until setChildInfo fills it.
 */
package cn.briroza.robot.wlxq.model;

import com.altemex.kar.child.bean.ChildInfo;

import java.io.Serializable;

public class MeBabyInfo implements Serializable {

    public ChildInfo childInfo;

    /**
     * -1 means no position has been assigned; the five-argument constructor or setIndex replaces
     * it.
     */
    public int index = -1;
    /**
     * 该添加项是否显示编辑按钮
     */
    public boolean isNeedEdit;

    public MeBabyInfo() {

    }

    public MeBabyInfo(String name, String birthday, String tag, String sex, int index) {
            // Always true inside a constructor, so each instance gets its own new ChildInfo.
            if (childInfo == null) {
                childInfo = new ChildInfo();
            }
            childInfo.setName(name);
            childInfo.setBirthday(birthday);
            childInfo.setGender(sex);
            childInfo.setTag(tag);
            this.isNeedEdit = false;
            this.index = index;
    }

    public ChildInfo getChildInfo() {
        return childInfo;
    }

    public void setChildInfo(ChildInfo childInfo) {
        this.childInfo = childInfo;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isNeedEdit() {
        return isNeedEdit;
    }

    public void setNeedEdit(boolean isNeedEdit) {
        this.isNeedEdit = isNeedEdit;
    }

    /**
     * 是否需要添加孩子信息
     */
    public boolean isNull(){
        // Dereferences childInfo, so childInfo must be set first; only null counts as missing, and
        // an empty string counts as present.
        if (childInfo.getName() == null || childInfo.getGender() == null
                || childInfo.getBirthday() == null || childInfo.getTag() == null) {
            return true;
        }
        return false;
    }
}
