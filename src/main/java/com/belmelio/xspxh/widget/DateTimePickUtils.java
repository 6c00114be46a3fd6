package com.belmelio.xspxh.widget;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a date and then a time and writes them into the TextView as "yyyy-MM-dd HH:mm".
 * Until then the TextView keeps its hint text.
 */
public class DateTimePickUtils {
    private final Activity activity;
    private final TextView target;
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private final Calendar calendar = Calendar.getInstance();

    /**
     * @param initDateTime the dialogs' starting value in the same format, or null for now
     */
    public DateTimePickUtils(Activity activity, String initDateTime, TextView target) {
        this.activity = activity;
        this.target = target;
        if (initDateTime != null) {
            try {
                calendar.setTime(format.parse(initDateTime));
            } catch (ParseException ignored) {
                // keeps now
            }
        }
    }

    public void dateTimePicKDialog() {
        DatePickerDialog dateDialog = new DatePickerDialog(activity, (view, year, month, day) -> {
            calendar.set(year, month, day);
            new TimePickerDialog(activity, (timeView, hour, minute) -> {
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                target.setText(format.format(calendar.getTime()));
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dateDialog.show();
    }
}
