package com.cytalor.ui;

import android.content.Context;

/**
 * The platform date picker dialog with the constructor the birthday picker calls. Its listener
 * type is the inherited DatePickerDialog.OnDateSetListener, and monthOfYear is 0-based.
 */
public class DatePickerDialog extends android.app.DatePickerDialog {

    /**
     * @param flag ignored. The one caller passes true, and nothing in its code shows what the
     *             flag is for; it checks the picked date itself (future dates are refused).
     */
    public DatePickerDialog(Context context, OnDateSetListener listener, int year, int monthOfYear,
                            int dayOfMonth, boolean flag) {
        super(context, listener, year, monthOfYear, dayOfMonth);
    }
}
