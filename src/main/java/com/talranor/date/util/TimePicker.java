/*
 * Shows hour and minute wheels side by side, set to the current time when the picker is built.
 * Both wheels share one listener, which reports their current item indexes as the hour and the
 * minute. Each adapter starts at 0, so an index equals its value: at 14:05 the wheels select items
 * 14 and 5, shown as "14点" and "05分".
 */
package com.talranor.date.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.Calendar;

/**
 * Hour (0 to 23) and minute wheels side by side, starting at the current time.
 */
public class TimePicker extends LinearLayout {

    public interface OnChangeListener {
        void onChange(int hour, int minute);
    }

    private final WheelView hourWheel;
    private final WheelView minuteWheel;
    private OnChangeListener onChangeListener;

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        Calendar now = Calendar.getInstance();
        // addTo selects the start items before any listener exists, so the initial time is never
        // reported.
        hourWheel = WheelView.addTo(this, new NumericWheelAdapter(0, 23, "%d点"), now.get(Calendar.HOUR_OF_DAY));
        minuteWheel = WheelView.addTo(this, new NumericWheelAdapter(0, 59, "%02d分"), now.get(Calendar.MINUTE));

        OnWheelChangedListener listener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Changes made before setOnChangeListener is called are not reported later.
                if (onChangeListener != null) {
                    onChangeListener.onChange(hourWheel.getCurrentItem(), minuteWheel.getCurrentItem());
                }
            }
        };
        hourWheel.addChangingListener(listener);
        minuteWheel.addChangingListener(listener);
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

}
