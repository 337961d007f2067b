// Stand-in for the CalendarView day bean (not served by any registry): own code written from the app's calls.
package com.haibin.calendarview;

/**
 * One day of the calendar, with an optional mark (scheme text and color).
 */
public class Calendar {
    private int year;
    private int month;
    private int day;
    private int schemeColor;
    private String scheme;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    /**
     * The key of a day in setSchemeDate maps: yyyyMMdd, e.g. "20240305".
     */
    @Override
    public String toString() {
        return String.format("%04d%02d%02d", year, month, day);
    }
}
