/*
 * Turns a posted time string in day/month/year form into a relative phrase, measured from the
 * current time. The posted date is reformatted to year-month-day text. Both it and the current
 * time are parsed back through parseDateTime into Calendars, whose millisecond values go to
 * DateUtils.
 */
package com.cylabex.acts;

import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RelativeTimeHelper {


    /**
     * Input must match dd/MM/yyyy HH:mm:ss, read in the default locale and time zone.
     */
    public static String getRelativeTime(String postedTime) {


        String format = "dd/MM/yyyy HH:mm:ss";
        DateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        Date postedDate = null;
        // A null or unparseable input leaves postedDate null, and is then returned as given.
        if (postedTime != null) {
            try {
                postedDate = dateFormat.parse(postedTime);
                postedDate.toLocaleString();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (postedDate == null) {
            return postedTime;
        }
        Date date = new Date();
        String format2 = "yyyy-MM-dd HH:mm:ss";
        DateFormat dateFormat2 = new SimpleDateFormat(format2, Locale.getDefault());
        String currentDate = dateFormat2.format(date).toString();

        String oldDate = dateFormat2.format(postedDate).toString();
        Calendar cal1 = parseDateTime(oldDate);

        Calendar cal2 = parseDateTime(currentDate);
        long time1, time2;
        time1 = cal1.getTimeInMillis();

        time2 = cal2.getTimeInMillis();

        DateUtils.getRelativeTimeSpanString(AppController.getInstance()
                        .getApplicationContext(),
                time1, true);
        // A 3000 ms minimum resolution is below one minute, so spans under a minute are still
        // reported in seconds; FORMAT_ABBREV_RELATIVE asks for abbreviated unit words.
        CharSequence relative_date = DateUtils.getRelativeTimeSpanString(time1, time2,
                3000, DateUtils.FORMAT_ABBREV_RELATIVE);


        return relative_date.toString();
    }


    /**
     * Parses yyyy-MM-dd HH:mm:ss text into a Calendar in the default time zone, returning null
     * rather than throwing when the text does not match.
     */
    public static Calendar parseDateTime(String date) {
        Calendar calendar = Calendar.getInstance();


        String pattern = "yyyy-MM-dd HH:mm:ss";
        DateFormat formatter = new SimpleDateFormat(pattern, Locale.getDefault());

        Date oldDate = new Date();


        try {
            oldDate = formatter.parse(date);
            calendar.setTime(oldDate);
        } catch (ParseException e) {
            calendar = null;
        }


        return (calendar);
    }


}
