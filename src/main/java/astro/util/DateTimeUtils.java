/*
 * Converts between Czech civil dates and times, Julian days and UT calendars, and computes
 * sidereal time. Dates travel as d.M.yyyy strings split by parseDatum. Every day count comes from
 * java.time epoch days shifted by JD_EPOCH, so the proleptic Gregorian calendar holds for all
 * years. Summer time is read from the Europe/Prague zone rules. Conversion back from a Julian day
 * goes through a UTC GregorianCalendar and a formatter set to that zone.
 */
package astro.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates and times. Civil time is Czech: CET = UT + 1 h, plus 1 h in summer time. Dates are
 * written "d.M.yyyy".
 */
public class DateTimeUtils {

    /**
     * Julian day of 1970-01-01 0h UT, the start of Java's epoch.
     */
    static final double JD_EPOCH = 2440587.5;

    /**
     * 1 when the civil date is in summer time as Europe/Prague keeps it (read at noon), else 0.
     */
    public static int timeType(int den, int mes, int rok) {
        // Noon is used because the clocks change at night, so 27.3.2016 already counts as summer
        // and 30.10.2016 as winter.
        ZoneId prague = ZoneId.of("Europe/Prague");
        return prague.getRules().isDaylightSavings(LocalDate.of(rok, mes, den).atTime(LocalTime.NOON)
                .atZone(prague).toInstant()) ? 1 : 0;
    }

    public static int timeType(String datum) {
        int[] d = parseDatum(datum);
        return timeType(d[0], d[1], d[2]);
    }

    public static int timeType(JulianDay jd) {
        return jd.getTimeType();
    }

    /**
     * "d.M.yyyy" to {day, month, year}.
     */
    static int[] parseDatum(String datum) {
        // Fewer than three dot-separated parts throw ArrayIndexOutOfBoundsException, and
        // non-digits throw NumberFormatException.
        String[] dd = datum.trim().split("\\.");
        return new int[]{Integer.parseInt(dd[0]), Integer.parseInt(dd[1]), Integer.parseInt(dd[2])};
    }

    /**
     * "H:mm:ss" or "H:mm" to hours.
     */
    public static double convertTimeToHour(String cas) {
        String[] parts = cas.trim().split(":");
        double hours = 0;
        // Runs from the last part back. For 17:30:00 the steps are 0, then 0/60 + 30 = 30, then
        // 30/60 + 17 = 17.5.
        for (int i = parts.length - 1; i >= 0; i--) {
            hours = hours / 60 + Double.parseDouble(parts[i]);
        }
        return hours;
    }

    /**
     * Hours written as HH:mm:ss, rounded to the second and wrapped into 0..24.
     */
    public static String formatHoursToHms(double hours) {
        // The % 86400 catches rounding up to a full day: 23.99999 h is 86399.96 s, which rounds to
        // 86400 and prints as 00:00:00.
        long sec = Math.round(AngleUtils.normalizeAngle(hours, 0, 24) * 3600) % 86400;
        return String.format("%02d:%02d:%02d", sec / 3600, sec / 60 % 60, sec % 60);
    }

    /**
     * An angle in d°m's as hours of time.
     */
    public static double convertDmsToHour(String dms) {
        return AngleUtils.dmsToDeg(dms) / 15;
    }

    /**
     * Day of the year, 1 January = 1, in the proleptic Gregorian calendar (year 0 is leap).
     */
    public static int dniRoku(int den, int mes, int rok) {
        return LocalDate.of(rok, mes, den).getDayOfYear();
    }

    public static int dniRoku(String datum) {
        int[] d = parseDatum(datum);
        return dniRoku(d[0], d[1], d[2]);
    }

    /**
     * Czech name of the day of the week.
     */
    public static String dayOfWeek(int den, int mes, int rok) {
        return LocalDate.of(rok, mes, den).format(DateTimeFormatter.ofPattern("EEEE", new Locale("cs")));
    }

    /**
     * Greenwich mean sidereal time in degrees, 0..360, for days from J2000.0.
     */
    public static double gst(double d) {
        // t counts Julian centuries from J2000.0. The day term carries nearly all the motion, and
        // the t² and t³ terms are small corrections. At d = 0 the result is 280.46061837°.
        double t = d / 36525.0;
        return AngleUtils.range360(280.46061837 + 360.98564736629 * d + 0.000387933 * t * t - t * t * t / 38710000.0);
    }

    /**
     * Days from J2000.0 (JD 2451545.0) to the date "d.M.yyyy" at the UT hour.
     */
    public static double days2000(String datum, double hour) {
        int[] d = parseDatum(datum);
        // Example: 1.1.2000 at 12 h gives 2451544.5 − 2451545.0 + 0.5 = 0.
        return jd0(d[0], d[1], d[2]) - 2451545.0 + hour / 24;
    }

    /**
     * Julian day at 0h UT of a Gregorian date.
     */
    static double jd0(int den, int mes, int rok) {
        // toEpochDay counts days from 1970-01-01, so 6.10.2016 gives 17080 + 2440587.5 =
        // 2457667.5.
        return LocalDate.of(rok, mes, den).toEpochDay() + JD_EPOCH;
    }

    /**
     * Integer part, cut towards zero.
     */
    public static double fixInt(double x) {
        // The long cast truncates towards zero, so −2.7 gives −2.
        return (long) x;
    }

    /**
     * Gregorian date "d.M.yyyy" of a Julian day, in UT.
     */
    public static String convertJulianDayToDatum(double jd) throws ParseException {
        return formatCalendar(convertJulianDayToCalendar(jd));
    }

    public static String convertJulianDayToDatum(JulianDay jd) {
        // Uses the UT instant, so a civil time shortly after midnight can fall on the previous UT
        // date. For example, 6.1.2016 0:30 in winter is −0.5 h UT, which lands on 5.1.2016.
        return formatJ200(jd.getJ2000n());
    }

    /**
     * Calendar in UTC at the Julian day.
     */
    public static GregorianCalendar convertJulianDayToCalendar(double jd) {
        GregorianCalendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        // Days past the epoch are multiplied by 86 400 000 ms and rounded to the millisecond. For
        // example, 2457677.6833 is 0.1833 days after midnight UT, so the hour is 4.
        cal.setTimeInMillis(Math.round((jd - JD_EPOCH) * 86400000.0));
        return cal;
    }

    /**
     * "d.M.yyyy" in the calendar's own time zone.
     */
    public static String formatCalendar(GregorianCalendar cal) {
        SimpleDateFormat f = new SimpleDateFormat("d.M.yyyy");
        // Without the calendar's zone, the formatter would use the JVM default zone and could
        // shift the date.
        f.setTimeZone(cal.getTimeZone());
        return f.format(cal.getTime());
    }

    public static String formatDate(Date date, String pattern) {
        // Uses the JVM's default zone and locale.
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * "d.M.yyyy" of a count of days after J2000.0.
     */
    public static String formatJ200(double daysAfterJ2000) {
        // Example: −0.6 days is JD 2451544.4, which is 21:36 UT on 31.12.1999.
        return formatCalendar(convertJulianDayToCalendar(daysAfterJ2000 + 2451545.0));
    }
}
