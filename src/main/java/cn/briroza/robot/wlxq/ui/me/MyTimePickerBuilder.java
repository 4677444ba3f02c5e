/*
 * Collects the settings for a date and time picker dialog through chained setters that each return
 * the builder, and build() hands the builder itself to MyTimePickerView, which reads these
 * package-private fields directly. Only setters that store a field have any effect. Unset ints
 * stay 0 and unset Calendars stay null, and the view treats 0 or null as "keep the default" for
 * each of them.
 */
package cn.briroza.robot.wlxq.ui.me;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * 生日等日期选择框的设置, build() 得到 MyTimePickerView.
 */
public class MyTimePickerBuilder {

    /**
     * Fixed at construction; every other field may be left unset.
     */
    final Context context;
    final OnTimeSelectListener timeSelectListener;
    Calendar date;
    Calendar startDate;
    Calendar endDate;
    int layoutRes;
    CustomListener customListener;
    int gravity;
    int contentTextSize;
    int textColorCenter;
    // 年, 月, 日, 时, 分, 秒 是否显示
    boolean[] type = new boolean[]{true, true, true, false, false, false};
    /**
     * One entry per column, in the same order as type; empty by default, so the wheels show bare
     * two-digit numbers.
     */
    String[] labels = new String[]{"", "", "", "", "", ""};

    public MyTimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.timeSelectListener = listener;
    }

    /**
     * Not checked here; the view clamps it into the start and end range, and null means the
     * current time.
     */
    public MyTimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    /**
     * Either end may be null, and the view then uses its own fixed bound for that end.
     */
    public MyTimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    /**
     * 自定义的按钮布局, 填入后交给 customListener 绑定按钮.
     */
    public MyTimePickerBuilder setLayoutRes(int layoutRes, CustomListener customListener) {
        // A layoutRes of 0 means no custom layout is inflated and customListener is never called.
        this.layoutRes = layoutRes;
        this.customListener = customListener;
        return this;
    }

    /**
     * 0 leaves the dialog window's gravity unchanged.
     */
    public MyTimePickerBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /**
     * 滚轮文字大小, sp
     */
    public MyTimePickerBuilder setContentTextSize(int size) {
        // Applied only on API level Q and later, and only when greater than 0.
        this.contentTextSize = size;
        return this;
    }

    public MyTimePickerBuilder setTextColorCenter(int color) {
        // 0 counts as unset, so the wheels then keep NumberPicker's own text color.
        this.textColorCenter = color;
        return this;
    }

    /**
     * 非选中行的颜色; 系统 NumberPicker 各行同色, 以选中色显示.
     */
    public MyTimePickerBuilder setTextColorOut(int color) {
        return this;
    }

    /**
     * Kept by reference; the view shows column i only if i is within the array's length and
     * type[i] is true, so a shorter array hides the trailing columns.
     */
    public MyTimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    /**
     * 年, 月, 日, 时, 分, 秒 各列数字后的单位文字
     */
    public MyTimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        // A null label is shown as an empty string by the view.
        this.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    /**
     * 以下为滚轮外观 (行距, 列偏移, 单位只标在中间行, 分隔线颜色), 系统 NumberPicker 自行绘制, 不使用.
     */
    public MyTimePickerBuilder setLineSpacingMultiplier(float multiplier) {
        return this;
    }

    public MyTimePickerBuilder setTextXOffset(int year, int month, int day, int hours, int mins, int seconds) {
        return this;
    }

    public MyTimePickerBuilder isCenterLabel(boolean centerLabel) {
        return this;
    }

    public MyTimePickerBuilder setDividerColor(int color) {
        return this;
    }

    /**
     * Each call creates a new view with its own dialog from the current settings.
     */
    public MyTimePickerView build() {
        return new MyTimePickerView(this);
    }
}
