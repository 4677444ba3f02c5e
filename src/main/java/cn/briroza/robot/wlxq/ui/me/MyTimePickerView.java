/*
 * Builds a dialog that stacks an optional inflated button layout above a row of six NumberPicker
 * wheels, using a MyTimePickerBuilder's settings. The constructor fixes the start and end bounds,
 * clamps the initial date into them, fills the wheels in a set order, and links the year and month
 * wheels to updateRanges so the month and day limits follow the chosen year and month. show and
 * dismiss control the dialog, and returnData turns the current wheel values back into a Calendar
 * and passes its Date to the listener.
 */
package cn.briroza.robot.wlxq.ui.me;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * 日期选择框: 自定义按钮布局下面一排 NumberPicker (年, 月, 日, 时, 分, 秒, 按 setType 显示),
 * 可选范围为 setRangDate 的起止日期. returnData() 把选中的日期交给 OnTimeSelectListener.
 */
public class MyTimePickerView {
    /**
     * Calendar field for each wheel index; the month wheel shows 1 to 12 while Calendar.MONTH is
     * 0-based, so the code adds or subtracts 1 wherever the two meet.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final MyTimePickerBuilder mBuilder;
    private final Calendar mStart;
    private final Calendar mEnd;
    /**
     * Indexed like FIELDS: 0 year, 1 month, 2 day, 3 hour, 4 minute, 5 second; all six are created
     * even when hidden.
     */
    private final NumberPicker[] mPickers = new NumberPicker[6];
    private final LinearLayout mContentView;
    private final Dialog mDialog;

    MyTimePickerView(MyTimePickerBuilder builder) {
        mBuilder = builder;
        Context context = builder.context;
        mStart = builder.startDate != null ? builder.startDate : date(1900, 0, 1);
        mEnd = builder.endDate != null ? builder.endDate : date(2100, 11, 31);
        Calendar selected = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();
        // A date outside the range is replaced by a copy of the nearer bound, e.g. with start
        // 2000-01-01 a date in 1999 opens the wheels on 2000-01-01.
        if (selected.before(mStart)) {
            selected = (Calendar) mStart.clone();
        } else if (selected.after(mEnd)) {
            selected = (Calendar) mEnd.clone();
        }

        mContentView = new LinearLayout(context);
        mContentView.setOrientation(LinearLayout.VERTICAL);
        View custom = null;
        // With attachToRoot false, inflate returns the custom view itself, which is then added as
        // the first child so it sits above the wheels.
        if (builder.layoutRes != 0) {
            custom = LayoutInflater.from(context).inflate(builder.layoutRes, mContentView, false);
            mContentView.addView(custom);
        }
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker picker = new NumberPicker(context);
            // Captured per wheel, so each formatter appends its own column's label.
            final String label = builder.labels[i] == null ? "" : builder.labels[i];
            picker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    // Pads single digits: value 7 with an empty label shows "07", while 12 shows
                    // "12".
                    return (value < 10 ? "0" + value : String.valueOf(value)) + label;
                }
            });
            // setTextSize and setTextColor exist on NumberPicker only from API level Q, so older
            // devices keep the default look.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (builder.contentTextSize > 0) {
                    picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                            builder.contentTextSize, context.getResources().getDisplayMetrics()));
                }
                if (builder.textColorCenter != 0) {
                    picker.setTextColor(builder.textColorCenter);
                }
            }
            // GONE removes hidden wheels from the row, and the visible ones split the width by
            // their equal weight of 1.
            picker.setVisibility(builder.type != null && i < builder.type.length && builder.type[i] ? View.VISIBLE : View.GONE);
            wheels.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            mPickers[i] = picker;
        }
        mContentView.addView(wheels);

        // Year limits come straight from the bounds; hour, minute and second keep NumberPicker's
        // default minimum of 0.
        mPickers[0].setMinValue(mStart.get(Calendar.YEAR));
        mPickers[0].setMaxValue(mEnd.get(Calendar.YEAR));
        mPickers[3].setMaxValue(23);
        mPickers[4].setMaxValue(59);
        mPickers[5].setMaxValue(59);
        // Order matters: the year is set before updateRanges computes the month limits, and the
        // month before the second call computes the day limits. With start 2000-03-15 and selected
        // 2000-03-20, year 2000 gives months 3 to 12, month 3 gives days 15 to 31, then day 20 is
        // set.
        mPickers[0].setValue(selected.get(Calendar.YEAR));
        updateRanges();
        mPickers[1].setValue(selected.get(Calendar.MONTH) + 1);
        updateRanges();
        mPickers[2].setValue(selected.get(Calendar.DAY_OF_MONTH));
        for (int i = 3; i < FIELDS.length; i++) {
            mPickers[i].setValue(selected.get(FIELDS[i]));
        }
        // Only year and month change other wheels' limits, so only those two get this listener.
        NumberPicker.OnValueChangeListener rangeListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateRanges();
            }
        };
        mPickers[0].setOnValueChangedListener(rangeListener);
        mPickers[1].setOnValueChangedListener(rangeListener);

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(mContentView);
        // getWindow can return null, hence the check before setting gravity.
        if (builder.gravity != 0 && mDialog.getWindow() != null) {
            mDialog.getWindow().setGravity(builder.gravity);
        }
        // Called last, once the dialog and the wheels exist, with the inflated custom view so the
        // listener can bind its buttons.
        if (custom != null && builder.customListener != null) {
            builder.customListener.customLayout(custom);
        }
    }

    /**
     * 月份和日期的可选范围随年份、月份变化: 起止年份只到起止月份, 起止月份只到起止日期,
     * 日期不超过当月天数 (如 2001 年 2 月只到 28 日).
     */
    private void updateRanges() {
        int year = mPickers[0].getValue();
        boolean startYear = year == mStart.get(Calendar.YEAR);
        boolean endYear = year == mEnd.get(Calendar.YEAR);
        mPickers[1].setMinValue(startYear ? mStart.get(Calendar.MONTH) + 1 : 1);
        mPickers[1].setMaxValue(endYear ? mEnd.get(Calendar.MONTH) + 1 : 12);
        // getValue already reflects the new month limits, because NumberPicker moves its value
        // inside a changed min or max; e.g. month 1 becomes 3 when the year switches to a start
        // year whose start month is 3.
        int month = mPickers[1].getValue();
        int days = date(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        boolean startMonth = startYear && month == mStart.get(Calendar.MONTH) + 1;
        boolean endMonth = endYear && month == mEnd.get(Calendar.MONTH) + 1;
        mPickers[2].setMinValue(startMonth ? mStart.get(Calendar.DAY_OF_MONTH) : 1);
        // The end day is capped by the month's real length: with end 2100-12-31 and month 12 of
        // 2100 the maximum is min(31, 31) = 31, and February of a leap year in the middle of the
        // range gets 29.
        mPickers[2].setMaxValue(endMonth ? Math.min(days, mEnd.get(Calendar.DAY_OF_MONTH)) : days);
    }

    private static Calendar date(int year, int month, int day) {
        // clear() resets every field, so hour, minute, second and millisecond are 0 rather than
        // the current time; month is 0-based as in Calendar.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /**
     * 把当前选中的日期时间交给 OnTimeSelectListener.
     */
    public void returnData() {
        // With no listener the wheels are not read at all.
        if (mBuilder.timeSelectListener == null) {
            return;
        }
        // The month wheel's 1-based value goes back to Calendar's 0-based month; hidden time
        // wheels still supply the values they were given from the initial date.
        Calendar calendar = date(mPickers[0].getValue(), mPickers[1].getValue() - 1, mPickers[2].getValue());
        for (int i = 3; i < FIELDS.length; i++) {
            calendar.set(FIELDS[i], mPickers[i].getValue());
        }
        // The whole dialog content, mContentView, is passed as the view argument.
        mBuilder.timeSelectListener.onTimeSelect(calendar.getTime(), mContentView);
    }
}
