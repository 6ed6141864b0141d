// Stand-in for Android-PickerView 4.x (not served): picks a date (and time, by its type) within a
// range; returnData reports it to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private final OnTimeSelectListener listener;
    private final DatePicker datePicker;
    private final Calendar date;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar date, Calendar start, Calendar end,
                          int layoutRes, CustomListener customListener, boolean dialog) {
        super(context, layoutRes, customListener, dialog);
        this.listener = listener;
        this.date = (Calendar) (date == null ? Calendar.getInstance() : date).clone();
        datePicker = new DatePicker(context);
        if (start != null) {
            datePicker.setMinDate(Math.min(start.getTimeInMillis(), this.date.getTimeInMillis()));
        }
        if (end != null) {
            datePicker.setMaxDate(Math.max(end.getTimeInMillis(), this.date.getTimeInMillis()));
        }
        datePicker.updateDate(this.date.get(Calendar.YEAR), this.date.get(Calendar.MONTH), this.date.get(Calendar.DAY_OF_MONTH));
        addContent(datePicker);
    }

    /** Sets the picked date (the time of day is kept). */
    public void setDate(Calendar calendar) {
        date.setTimeInMillis(calendar.getTimeInMillis());
        datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void returnData() {
        // Only the day comes from the picker, so the time of day stays as in the start date, and
        // the view is null where the library passes the clicked button.
        date.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        if (listener != null) {
            listener.onTimeSelect(date.getTime(), null);
        }
    }
}
