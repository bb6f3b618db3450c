/*
 * Holds one Czech civil date and time, parsed once, and derives from it the day counts, the UT
 * hour and sidereal times. The constructor only parses: jd0 and jd stay 0 until calculateJulianDay
 * runs, so that call must come before any getter that reads them. Civil time becomes UT by taking
 * off 1 h, plus 1 h more when timeType is 1.
 */
package astro.util;

/**
 * Julian day of a Czech civil date and time. The constructor reads them, calculateJulianDay
 * computes the day counts.
 */
public class JulianDay {

    private final int day;
    private final int month;
    private final int year;
    /**
     * Civil time in hours.
     */
    private final double hours;
    /**
     * 1 in summer time, else 0, taken from DateTimeUtils.timeType at noon of the date.
     */
    private final int timeType;
    private double jd0;
    private double jd;

    /**
     * @param datum "d.M.yyyy"
     * @param cas "H:mm:ss"
     */
    public JulianDay(String datum, String cas) {
        int[] d = DateTimeUtils.parseDatum(datum);
        day = d[0];
        month = d[1];
        year = d[2];
        hours = DateTimeUtils.convertTimeToHour(cas);
        timeType = DateTimeUtils.timeType(day, month, year);
    }

    public void calculateJulianDay() {
        jd0 = DateTimeUtils.jd0(day, month, year);
        // Example: 6.10.2016 17:30 summer time is 15.5 h UT, so jd = 2457667.5 + 15.5 / 24 =
        // 2457667.645833. A winter 0:30 gives −0.5 h, which puts jd on the previous day.
        jd = jd0 + getHour() / 24;
    }

    /**
     * Greenwich mean sidereal time at 0h UT of the date, degrees.
     */
    public static double calculateMeanSiderealTime(JulianDay jd) {
        // Reads the 0h date (15.0866° on 6.10.2016), unlike gst, which reads the instant
        // (248.2232°).
        return DateTimeUtils.gst(jd.getDaysFromJ2000());
    }

    /**
     * Greenwich mean sidereal time at the instant, degrees.
     */
    public double gst() {
        return DateTimeUtils.gst(getJ2000n());
    }

    /**
     * Local sidereal time at the instant for an east longitude, degrees.
     */
    public double calculateLocalSiderealTime(double lon) {
        // Example: 248.2232 + 14.7 = 262.9232°.
        return AngleUtils.range360(gst() + lon);
    }

    /**
     * JD at 0h UT of the date.
     */
    public double getJD0() {
        return jd0;
    }

    /**
     * Days from J2000.0 to 0h UT of the date.
     */
    public double getDaysFromJ2000() {
        return jd0 - 2451545.0;
    }

    /**
     * Days from J2000.0 by the civil clock, no zone taken off.
     */
    public double getJ2000() {
        // Differs from getJ2000n by the zone offset: 6123.229167 against 6123.145833, two hours
        // apart in summer.
        return getDaysFromJ2000() + hours / 24;
    }

    /**
     * Days from J2000.0 to the instant (UT).
     */
    public double getJ2000n() {
        return jd - 2451545.0;
    }

    public double getMJD() {
        return jd - 2400000.5;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    /**
     * Civil time in hours.
     */
    public double getHours() {
        return hours;
    }

    /**
     * UT in hours.
     */
    public double getHour() {
        return hours - 1 - timeType;
    }

    public int getTimeType() {
        return timeType;
    }
}
