// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.TimePickerView): a date dialog whose
// confirm calls onTimeSelect with the picked day.
package com.bigkoo.pickerview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    /** Only whole dates are picked, so YEAR_MONTH_DAY is the one type. */
    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Context context;
    private final OnTimeSelectListener listener;
    private final Calendar date;

    private TimePickerView(Builder builder) {
        context = builder.context;
        listener = builder.listener;
        date = builder.date;
    }

    /** Opens at the last picked day (at first the builder's date). */
    public void show() {
        new DatePickerDialog(context, (view, year, month, dayOfMonth) -> {
            date.clear();
            date.set(year, month, dayOfMonth);
            listener.onTimeSelect(date.getTime(), view);
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).show();
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Calendar date = Calendar.getInstance();

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(Type type) {
            return this;
        }

        /** The dialog shows the platform's own labels, so these are not used. */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = (Calendar) date.clone();
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
