/*
 * Parses sexagesimal text into decimal degrees or hours and writes values back. Every reduction
 * goes through normalizeAngle. Both parsers share one loop that differs only in which marks
 * separate the parts. Both formatters round an absolute value to whole seconds and put the sign in
 * front.
 */
package astro.util;

/**
 * Reading, writing and reducing angles and times. Angles are in degrees unless a name says
 * radians; degrees of time run 15 to an hour.
 */
public class AngleUtils {

    /**
     * "14h25m45.9s" to hours; a leading minus makes the whole value negative.
     */
    public static double hmsToHours(String hms) {
        return sexagesimal(hms, "[hms ]+");
    }

    /**
     * "50°25'45.9\"" to degrees; the seconds mark may be left out ("14°42'0").
     */
    public static double dmsToDeg(String dms) {
        return sexagesimal(dms, "[°'\" ]+");
    }

    /**
     * Parts split by the marks count as units, sixtieths and 3600ths.
     */
    private static double sexagesimal(String text, String marks) {
        String tx = text.trim();
        // The sign is taken off first so it applies to the whole value: -5°30'0 gives -(5 + 0.5) =
        // -5.5, not -5 + 0.5.
        boolean negative = tx.startsWith("-");
        if (negative) {
            tx = tx.substring(1);
        }
        // split drops trailing empty parts, so a closing mark adds nothing. Empty text gives one
        // empty part, and parseDouble throws NumberFormatException.
        String[] parts = tx.split(marks);
        double value = 0;
        double unit = 1;
        for (String part : parts) {
            value += Double.parseDouble(part) * unit;
            unit /= 60;
        }
        return negative ? -value : value;
    }

    /**
     * Reduces deg into [min, max) and writes it as d°m's with whole seconds.
     */
    public static String formatDegToDms(double deg, double min, double max) {
        deg = normalizeAngle(deg, min, max);
        // Working in whole seconds keeps the carries exact. For example, 349.5 in [-180, 180)
        // becomes -10.5, which is 37800 s and prints as -10°30'0".
        long sec = Math.round(Math.abs(deg) * 3600);
        return (deg < 0 ? "-" : "") + sec / 3600 + "°" + sec / 60 % 60 + "'" + sec % 60 + "\"";
    }

    /**
     * Degrees of time (15 to an hour) written as HH:mm:ss, wrapped into 0..24 h.
     */
    public static String formatDegToHms(double deg) {
        return DateTimeUtils.formatHoursToHms(deg / 15);
    }

    public static double range360(double x) {
        return normalizeAngle(x, 0, 360);
    }

    public static double range2pi(double x) {
        return normalizeAngle(x, 0, 2 * Math.PI);
    }

    /**
     * Reduces x into [lo, hi).
     */
    public static double normalizeAngle(double x, double lo, double hi) {
        double span = hi - lo;
        // Example: 190 in [-180, 180) gives floor(370 / 360) = 1, so 190 − 360 = −170.
        double r = x - span * Math.floor((x - lo) / span);
        // Rounding can land a tiny negative x exactly on hi; that result is folded to lo to keep
        // the range half-open.
        return r < hi ? r : lo;
    }
}
