package com.elvatra.petk.utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker for every date input of the app.
 */
public class DatePickerUtils {

    public interface OnResult {
        /**
         * @param date the picked day as yyyy-MM-dd
         */
        void onTime(String date);
    }

    /**
     * @param time the day to start on, in milliseconds; 0 or less starts on today
     */
    public static void showTimeDialogBirthday(Context context, final OnResult onResult, long time) {
        Calendar calendar = Calendar.getInstance();
        if (time > 0) {
            calendar.setTimeInMillis(time);
        }
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                onResult.onTime(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
