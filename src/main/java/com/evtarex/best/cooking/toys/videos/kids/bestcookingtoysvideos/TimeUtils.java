package com.evtarex.best.cooking.toys.videos.kids.bestcookingtoysvideos;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the feed tables store them: local time, "yyyy-MM-dd HH:mm:ss", which sorts as text.
 */
public final class TimeUtils {

    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String getCurrentTime() {
        return formatDate(new Date());
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat(FORMAT, Locale.US).format(date);
    }

    /**
     * @return the date, or null when the text is not in the stored format
     */
    public static Date parseDate(String text) {
        try {
            return new SimpleDateFormat(FORMAT, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
