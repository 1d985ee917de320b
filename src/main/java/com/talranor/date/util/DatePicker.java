package com.talranor.date.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.Calendar;

/**
 * Year, month and day wheels side by side, starting at today. Years run from this year to the
 * next (the pay screen picks a delivery date). The day wheel follows the length of the chosen
 * month.
 */
public class DatePicker extends LinearLayout {

    public interface OnChangeListener {
        /**
         * @param month     1 to 12
         * @param dayOfWeek Calendar.SUNDAY (1) to Calendar.SATURDAY (7)
         */
        void onChange(int year, int month, int day, int dayOfWeek);
    }

    private final int firstYear;
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private OnChangeListener onChangeListener;

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        Calendar today = Calendar.getInstance();
        firstYear = today.get(Calendar.YEAR);

        yearWheel = WheelView.addTo(this, new NumericWheelAdapter(firstYear, firstYear + 1, "%d年"), 0);
        monthWheel = WheelView.addTo(this, new NumericWheelAdapter(1, 12, "%d月"), today.get(Calendar.MONTH));
        dayWheel = WheelView.addTo(this, new NumericWheelAdapter(1, today.getActualMaximum(Calendar.DAY_OF_MONTH), "%d日"),
                today.get(Calendar.DAY_OF_MONTH) - 1);

        OnWheelChangedListener listener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (wheel != dayWheel) {
                    // Setting the adapter moves the day back into the month when it is too
                    // long, and that move calls this listener again for the day wheel.
                    int days = selected().getActualMaximum(Calendar.DAY_OF_MONTH);
                    dayWheel.setAdapter(new NumericWheelAdapter(1, days, "%d日"));
                }
                if (onChangeListener != null) {
                    Calendar c = selected();
                    onChangeListener.onChange(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                            c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.DAY_OF_WEEK));
                }
            }
        };
        yearWheel.addChangingListener(listener);
        monthWheel.addChangingListener(listener);
        dayWheel.addChangingListener(listener);
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }


    /** The chosen date; the day is clamped to the chosen month. */
    private Calendar selected() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(firstYear + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
        int day = Math.min(dayWheel.getCurrentItem() + 1, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        c.set(Calendar.DAY_OF_MONTH, day);
        return c;
    }
}
