/*
 * Static date helpers: a same-day test for date strings, a yyyyMMdd converter, factories for
 * several SimpleDateFormat patterns, and readers of the current time.
 */
package com.velritor.bitwallet.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static SimpleDateFormat dateFormat;

    /**
     * Parses both strings with the legacy Date(String) constructor, which throws
     * IllegalArgumentException on text it cannot read. It then compares their yyyyMMdd renderings
     * in the default time zone, so two times on the same calendar day compare equal whatever the
     * hour.
     */
    public static boolean hasSameDate(String date1, String date2){
        dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String tmp1 = dateFormat.format(new Date(date1));
        String tmp2 = dateFormat.format(new Date(date2));
        return tmp1.equals(tmp2);
    }

    public static String getYyyyMMdd(String date){
        return getyyyyMMddDateFormat().format(new Date(date));
    }

    public static SimpleDateFormat getdd_MMMMDateFormat() {
        return new SimpleDateFormat("dd MMMM", Locale.getDefault());
    }

    public static SimpleDateFormat getdd_MMMM_HHmmDateFormat(){
        return new SimpleDateFormat("dd MMMM HH:mm", Locale.getDefault());
    }

    public static SimpleDateFormat getHHmmDateFormat(){
        return new SimpleDateFormat("HH:mm", Locale.getDefault());
    }

    /**
     * SimpleDateFormat keeps mutable parsing state, so sharing one instance across threads is
     * unsupported; each factory returns a fresh instance per call.
     */
    public static SimpleDateFormat getyyyyMMddDateFormat() {
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    }

    public static SimpleDateFormat getyyyyMMddHHmmssDateFormat() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
    }

    public static SimpleDateFormat getdd_M_yyyy_hhmmssDateFormat(){
        return new SimpleDateFormat("dd-M-yyyy hh:mm:ss", Locale.getDefault());
    }

    public static SimpleDateFormat getdd_MMMM_yyyy_hhmmssDateFormat() {
        // hh is the 12-hour clock and aa is the am/pm marker, unlike HH in the 24-hour patterns
        // above.
        return new SimpleDateFormat("dd MMMM, yyyy hh:mmaa", Locale.getDefault());
    }

    public static SimpleDateFormat getdd_MMMM_yyyyDateFormat() {
        return new SimpleDateFormat("dd MMMM, yyyy", Locale.getDefault());
    }

    public static SimpleDateFormat gethh_mm_aaDateFormat() {
        return new SimpleDateFormat("hh:mm aa", Locale.getDefault());
    }

    /**
     * Uses Date.toString, a form that Date(String) can parse back, so these strings can be passed
     * to hasSameDate and getYyyyMMdd.
     */
    public static String getCurrentTimestamp(){
        return new Date().toString();
    }

    public static long getLongCurrentTimestamp(){
        return new Date().getTime();
    }

    /**
     * Returns the day of the month, 1 to 31, from Date.getDate, widened to long; it is not an
     * epoch time.
     */
    public static long getLongToDate() {
        Date currentDate = new Date();
        return currentDate.getDate();
    }
}
