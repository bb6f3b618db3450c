/*
 * Checks the date, angle and coordinate helpers with worked numbers, most of them for 6.10.2016
 * 17:30 summer time, which is 15:30 UT and JD 2457667.645833. The Julian day checks show how civil
 * time, UT and the two J2000 day counts relate. The angle and hour checks cover parsing, signs and
 * wrapping at range ends. The calendar checks cover summer-time switch days, leap years and
 * conversion back from a Julian day.
 */
package astro.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

class UtilTest {

    static JulianDay neratovice() {
        JulianDay jd = new JulianDay("6.10.2016", "17:30:00");
        jd.calculateJulianDay();
        return jd;
    }

    @Test
    void julianDayOfSummerCivilTime() {
        JulianDay jd = neratovice();
        assertEquals(2457667.5, jd.getJD0(), 1e-9);
        assertEquals(6122.5, jd.getDaysFromJ2000(), 1e-9);
        // 6122.5 + 15.5 / 24 = 6123.145833.
        assertEquals(6123.145833, jd.getJ2000n(), 1e-6);
        // Uses civil 17.5 h instead of UT: 6122.5 + 17.5 / 24 = 6123.229167.
        assertEquals(6123.229167, jd.getJ2000(), 1e-6);
        assertEquals(57667.645833, jd.getMJD(), 1e-6);
        assertEquals(17.5, jd.getHours(), 1e-9);
        assertEquals(15.5, jd.getHour(), 1e-9);
        assertEquals(1, jd.getTimeType());
        // 0h of the date against the instant: the 15.5 h between them add about 233° of sidereal
        // motion.
        assertEquals(15.0866, JulianDay.calculateMeanSiderealTime(jd), 1e-3);
        assertEquals(248.2232, jd.gst(), 1e-3);
        assertEquals(262.9232, jd.calculateLocalSiderealTime(14.7), 1e-3);
    }

    @Test
    void winterTimeIsOneHourAheadOfUt() {
        JulianDay jd = new JulianDay("6.1.2016", "0:30:00");
        jd.calculateJulianDay();
        assertEquals(0, jd.getTimeType());
        assertEquals(-0.5, jd.getHour(), 1e-9);
        // 2457393.5 − 0.5 / 24 = 2457393.479167, which falls on 5.1.2016 in UT.
        assertEquals(2457393.479167, jd.getMJD() + 2400000.5, 1e-6);
    }

    @Test
    void readsAndWritesAngles() {
        // 14 + 25/60 + 45.9/3600 = 14.42942.
        assertEquals(14.42942, AngleUtils.hmsToHours("14h25m45.9s"), 1e-5);
        assertEquals(0, AngleUtils.hmsToHours("0h0m0s"));
        assertEquals(50.42942, AngleUtils.dmsToDeg("50°25'45.9\""), 1e-5);
        assertEquals(14.7, AngleUtils.dmsToDeg("14°42'0"), 1e-9);
        assertEquals(-5.5, AngleUtils.dmsToDeg("-5°30'0"), 1e-9);
        assertThrows(NumberFormatException.class, () -> AngleUtils.dmsToDeg(""));
        assertEquals("14°42'0\"", AngleUtils.formatDegToDms(374.7, 0, 360));
        assertEquals("-10°30'0\"", AngleUtils.formatDegToDms(349.5, -180, 180));
        assertEquals("07:05:00", AngleUtils.formatDegToHms(106.25));
        // 11°15'35.5 is 11.259861°, and dividing by 15 gives 0.750657 h.
        assertEquals(0.75066, DateTimeUtils.convertDmsToHour("11°15'35.5"), 1e-5);
    }

    @Test
    void wrapsAnglesAndHours() {
        assertEquals(330, AngleUtils.range360(-30), 1e-9);
        assertEquals(0, AngleUtils.range360(360), 1e-9);
        assertEquals(1.5 * Math.PI, AngleUtils.range2pi(-0.5 * Math.PI), 1e-12);
        // 190 folds down one turn to −170.
        assertEquals(-170, AngleUtils.normalizeAngle(190, -180, 180), 1e-9);
        assertEquals("23:00:00", AngleUtils.formatDegToHms(-15));
        assertEquals("01:00:00", AngleUtils.formatDegToHms(375));
        // Rounding to 86400 s wraps to midnight.
        assertEquals("00:00:00", DateTimeUtils.formatHoursToHms(23.99999));
        assertEquals("17:30:00", DateTimeUtils.formatHoursToHms(17.5));
        assertEquals(17.5, DateTimeUtils.convertTimeToHour("17:30:00"), 1e-9);
    }

    @Test
    void summerTimeBoundaries() {
        assertEquals(0, DateTimeUtils.timeType(26, 3, 2016));
        // The clocks went forward in the night before 27.3.2016 and back in the night before
        // 30.10.2016.
        assertEquals(1, DateTimeUtils.timeType(27, 3, 2016));
        assertEquals(1, DateTimeUtils.timeType("29.10.2016"));
        assertEquals(0, DateTimeUtils.timeType("30.10.2016"));
        assertEquals(1, DateTimeUtils.timeType(1, 4, 2012));
    }

    @Test
    void leapYearDayCounts() {
        assertEquals(1, DateTimeUtils.dniRoku(1, 1, 2015));
        // 2000 is a leap year: 31 + 29 + 1 = 61. 1900 is not: 31 + 28 + 1 = 60.
        assertEquals(61, DateTimeUtils.dniRoku(1, 3, 2000));
        assertEquals(60, DateTimeUtils.dniRoku("1.3.1900"));
        assertEquals(366, DateTimeUtils.dniRoku(31, 12, 2016));
        // Year 0 is a leap year in the proleptic calendar: 31 + 29 + 21 = 81.
        assertEquals(81, DateTimeUtils.dniRoku(21, 3, 0));
    }

    @Test
    void calendarConversions() throws Exception {
        assertEquals("úterý", DateTimeUtils.dayOfWeek(13, 1, 2015));
        assertEquals(280.46061837, DateTimeUtils.gst(0), 1e-8);
        assertEquals(0, DateTimeUtils.days2000("1.1.2000", 12), 1e-9);
        assertEquals(-2, DateTimeUtils.fixInt(-2.7));
        assertEquals("1.1.2000", DateTimeUtils.convertJulianDayToDatum(2451545.0));
        // JD 2451544.4 is 21:36 UT on 31.12.1999.
        assertEquals("31.12.1999", DateTimeUtils.formatJ200(-0.6));
        assertEquals("6.10.2016", DateTimeUtils.convertJulianDayToDatum(neratovice()));
        GregorianCalendar cal = DateTimeUtils.convertJulianDayToCalendar(2457677.6833);
        // 0.1833 days after midnight UT is about 4.4 h, so this is hour 4 of 16.10.2016.
        assertEquals(16, cal.get(Calendar.DAY_OF_MONTH));
        assertEquals(4, cal.get(Calendar.HOUR_OF_DAY));
        assertEquals("16.10.2016", DateTimeUtils.formatCalendar(cal));
    }

    @Test
    void locationFromDmsTexts() {
        Location loc = new Location("Neratovice", "50°25'15", "14°42'0");
        assertEquals("Neratovice", loc.getName());
        assertEquals(50.420833, loc.getLatitude(), 1e-6);
        assertEquals(14.7, loc.getLongitude(), 1e-9);
    }

    @Test
    void coordinateTransforms() {
        Location loc = new Location("Neratovice", "50°25'15", "14°42'0");
        Coordinates co = new Coordinates(16.52, 69.1625);
        co.transformEquat2ToHoriz(loc, neratovice());
        // The same −22.0 altitude appears in the console example output.
        assertEquals(-22.07, co.getAlt(), 0.01);
        co = new Coordinates(10, 0);
        co.transformEquatToHoriz(new Location("", "50", "0"));
        // The expected height is 90 − 50 + 10 = 50° with azimuth 0, a meridian crossing.
        assertEquals(50, co.getAlt(), 1e-9);
        assertEquals(0, co.getAzim(), 1e-9);
        co = new Coordinates(-1.2387, 185.6297);
        co.altaz(neratovice(), loc);
        assertEquals(79.4, co.getAzim(), 0.1);
        assertEquals(7.1, co.getAlt(), 0.1);
        // Moving the place to longitude 0 lowers local sidereal time by 14.7°, which changes both
        // angles.
        co.altaz(neratovice(), new Location("", "50°25'15", "0"));
        assertEquals(67.5, co.getAzim(), 0.1);
        assertEquals(16.1, co.getAlt(), 0.1);
        double x = Coordinates.rectangular(2, 30, 60, 1);
        double y = Coordinates.rectangular(2, 30, 60, 2);
        double z = Coordinates.rectangular(2, 30, 60, 3);
        // Converting to rectangular and back with selectors 1 to 3 must return 2, 30 and 60.
        assertEquals(2, Coordinates.spherical(x, y, z, 1), 1e-9);
        assertEquals(30, Coordinates.spherical(x, y, z, 2), 1e-9);
        assertEquals(60, Coordinates.spherical(x, y, z, 3), 1e-9);
        assertEquals(23.43929, Coordinates.obliquity(0, 0), 1e-5);
        // The expected value is the sine of the J2000.0 obliquity found above.
        assertEquals(Math.sin(23.43929111 * Math.PI / 180), Coordinates.requatorial(0, 1, 0, 0, 3), 1e-9);
        // For these arguments azimRiseTime returns −9999, the value the window and console checks
        // forbid in their output.
        assertEquals(-9999, Coordinates.azimRiseTime(0, 50, 10, 0, 6));
    }
}
