/*
 * One weekday in the alarm repeat picker. Only the checked flag can change after construction, and
 * clone gives an independent copy to edit.
 */
package cn.briroza.robot.wlxq.model.alarm;

/**
 * 闹钟重复日期的一项 (周一 ... 周日) 及其选中状态. id 为星期序号, 周日为 0.
 */
public class AlarmEditItem implements Cloneable {

    private String name;
    private boolean isChecked;
    private int id;

    public AlarmEditItem(String name, boolean isChecked, int id) {
        this.name = name;
        this.isChecked = isChecked;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * 弹窗里修改的是副本, 确认后才替换原列表.
     */
    @Override
    public AlarmEditItem clone() {
        try {
            // A shallow copy is enough because the fields are a String, a boolean and an int, so
            // setChecked on the copy never touches the original.
            return (AlarmEditItem) super.clone();
        } catch (CloneNotSupportedException e) {
            return new AlarmEditItem(name, isChecked, id);
        }
    }
}
