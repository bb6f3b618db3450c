/*
 * Runs a console demonstration of the astronomy library. It parses a fixed date and time, builds a
 * JulianDay for 6.10.2016 17:30:00 and derives sidereal and calendar values from it. It then
 * passes that same jd and one Location into Sun, Planet and Moon calculations and Coordinates
 * transforms, printing each result. Because jd and zde are shared by all these calls, every body
 * is computed for one moment and one observer.
 */
package astro;

import astro.celestialbody.Moon;
import astro.celestialbody.Planet;
import astro.celestialbody.Sun;
import astro.util.AngleUtils;
import astro.util.Coordinates;
import astro.util.DateTimeUtils;
import astro.util.JulianDay;
import astro.util.Location;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Trida pro testovani jad-u
 *
 */
public class Astro {

    /**
     * @param args
     * @throws java.lang.IllegalArgumentException
     * @throws java.text.ParseException
     */
    public static void main(String[] args) throws IllegalArgumentException, java.text.ParseException {
        Date datum = new Date();
        Date time = new Date();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat dfh = new SimpleDateFormat("HH:mm:ss");

        try {
            datum = df.parse("2015-01-13");
            // The pattern HH still accepts the single-digit hour 5; with no date fields in the
            // pattern, the parsed Date falls on 1 January 1970 in the default time zone.
            time = dfh.parse("5:00:00");
            System.out.println("* " + datum + "  čas: " + time);
        } catch (ParseException ex) {
            // On a parse failure the error is logged and the demo goes on with the current date
            // and time still held in datum and time.
            Logger.getLogger(Astro.class
                    .getName()).log(Level.SEVERE, null, ex);
        }

        double hours = AngleUtils.hmsToHours("0h0m0s");
        System.out.println("čas " + hours);

        String actDatum = "6.10.2016";
        String actTime = "17:30:00";
//JD

        JulianDay jd = new JulianDay(actDatum, actTime);
        jd.calculateJulianDay();
        // The returned value is not used here; the same call is repeated on the last line, where
        // its result divided by 15 is printed.
        JulianDay.calculateMeanSiderealTime(jd);
        System.out.println("čas z jd " + jd.getHours());
        System.out.println("jD0: " + jd.getJD0());
        System.out.println("jD-> Dat: " + DateTimeUtils.convertJulianDayToDatum(jd));
        System.out.println("J2000: " + jd.getJ2000());
        System.out.println("J2000d: " + jd.getJ2000n());
        System.out.println("MJD: " + jd.getMJD());

        String tx = DateTimeUtils.formatDate(datum, "d.M.yyyy");
        System.out.println(tx);

        System.out.println("lat :" + AngleUtils.dmsToDeg("50°25'45.9\""));

        System.out.println("RA :" + AngleUtils.hmsToHours("14h25m45.9s"));

        // The first angle, 50°25'15, is 50 + 25/60 + 15/3600 ≈ 50.4208 in decimal degrees, the
        // value passed to posSun further down; 14°42'0 is 14.7.
        Location zde = new Location("Neratovice", "50°25'15", "14°42'0");
        System.out.println("Location: " + zde.getLongitude() + " lat: " + zde.getLatitude());
        System.out.println("Location_zpět: " + AngleUtils.formatDegToDms(zde.getLongitude(), 0, 360) + " " + zde.getName());
        Sun slun = new Sun();

        // The same rise value is printed raw here and through formatDegToHms two lines below.
        System.out.println(" SUN rise_angle: " + slun.getRiseTime(jd, zde));
        System.out.println(" SUN dawn: " + AngleUtils.formatDegToHms(slun.getDawnTime(jd, zde)));
        System.out.println(" SUN rise: " + AngleUtils.formatDegToHms(slun.getRiseTime(jd, zde)));
        System.out.println(" SUN noon: " + AngleUtils.formatDegToHms(slun.getNoonTime(jd, zde)));
        System.out.println(" SUN set:  " + AngleUtils.formatDegToHms(slun.getSetTime(jd, zde)));
        System.out.println(" SUN twil: " + AngleUtils.formatDegToHms(slun.getTwilightTime(jd, zde)));

        Planet plan = new Planet(2);
        // The third argument repeats the planet number given to the constructor; going by the
        // printed labels, a last argument of 1 asks for rising and 3 for setting, while
        // culmination has its own method.
        System.out.println(plan.getName() + " rise:  " + AngleUtils.formatDegToHms(plan.plRise(jd, zde, 2, 1)));
// medián
        System.out.println(plan.getName() + " kulmin:" + AngleUtils.formatDegToHms(plan.getCulminTime(jd, zde)));
        System.out.println(plan.getName() + " set:   " + AngleUtils.formatDegToHms(plan.plRise(jd, zde, 2, 3)));

        // Switches the object to planet number 5; plRise below still receives 5 explicitly as
        // well.
        plan.setpNumber(5);
        System.out.println(plan.getName() + " rise:  " + AngleUtils.formatDegToHms(plan.plRise(jd, zde, 5, 1)));
        System.out.println(plan.getName() + " set:   " + AngleUtils.formatDegToHms(plan.plRise(jd, zde, 5, 3)));

        // The same four calls again, printed as raw numbers without formatting.
        System.out.println("Venuše urise:  " + plan.plRise(jd, zde, 2, 1));
        System.out.println("Venuše  uset:  " + plan.plRise(jd, zde, 2, 3));
        System.out.println("Jupiter urise: " + plan.plRise(jd, zde, 5, 1));
        System.out.println("Jupiter uset:  " + plan.plRise(jd, zde, 5, 3));

        Moon mesic = new Moon();
        // Going by the labels, phase 1 is the new moon and phase 3 the full moon.
        System.out.println("Nov " + mesic.moonPhaseDate(jd, 1));
        System.out.println("Upl " + mesic.moonPhaseDate(jd, 3));

        // Adding 2451545.0, the Julian Day of J2000.0 (2000 January 1 at 12h UT) that
        // moonPhaseDate subtracts, turns the phase value into a full Julian Day for the calendar
        // conversion; formatJ200 at the end takes the value without it.
        GregorianCalendar cal = DateTimeUtils.convertJulianDayToCalendar(mesic.moonPhaseDate(jd, 3) + 2451545.0);
        // Calendar months are zero-based, hence the + 1 before printing.
        System.out.println("Upl " + cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DAY_OF_MONTH));
        cal = DateTimeUtils.convertJulianDayToCalendar(mesic.moonPhaseDate(jd, 1) + 2451545.0);
        System.out.println("Nov " + cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DAY_OF_MONTH));
        System.out.println("NOV format " + DateTimeUtils.formatCalendar(cal));
        System.out.println("Upl " + DateTimeUtils.formatJ200(mesic.moonPhaseDate(jd, 3)));

        // The first transform uses the constructor values and setT with the location alone; the
        // second sets 16.52 and 69.1625 through setEquat2Coord and also passes jd, and alt and
        // azim are printed after each.
        Coordinates co = new Coordinates(10.0, 69.1625);
        co.setT(15.0);
        co.transformEquatToHoriz(zde);
        System.out.println("alt " + co.getAlt() + "  azim " + co.getAzim());
        co.setEquat2Coord(16.52, 69.1625);
        co.transformEquat2ToHoriz(zde, jd);
        System.out.println("alt " + co.getAlt() + "  azim " + co.getAzim());
        Sun su = new Sun();
        // posSun is called anew for each printed field with the same date, time and 50.4208, the
        // decimal form of the 50°25'15 angle used for zde; the last argument is 0.
        System.out.println("sol východ " + DateTimeUtils.formatHoursToHms(su.posSun(actDatum, actTime, 50.4208, 0).getTvych()));
        System.out.println("sol západ " + DateTimeUtils.formatHoursToHms(su.posSun(actDatum, actTime, 50.4208, 0).getTzap()));
        System.out.println("sol západ " + su.posSun(actDatum, actTime, 50.4208, 0).getTzap());
        System.out.println("sol RA° " + su.posSun(actDatum, actTime, 50.4208, 0).getAlphaD());
        System.out.println("sol dec " + su.posSun(actDatum, actTime, 50.4208, 0).getDeltaD());
        System.out.println("sol AzVých " + su.posSun(actDatum, actTime, 50.4208, 0).getAvych());
        // The literals follow the day, month, year order of the date strings used here; 13, 1,
        // 2015 matches the 2015-01-13 parsed at the top.
        System.out.println("typCasu " + DateTimeUtils.timeType(1, 4, 2012));
        System.out.println("den_v_týdnu " + DateTimeUtils.dayOfWeek(13, 1, 2015));

        double moonri = mesic.moonRiSet(jd, zde, 1);
        // Converts the returned angle to hours at 360 degrees per 24 hours, so 90 becomes 90 / 360
        // * 24 = 6 hours; the arithmetic is done in double because moonri is a double.
        moonri = moonri / 360 * 24;
        System.out.println("Moon rise " + DateTimeUtils.formatHoursToHms(moonri));
        moonri = mesic.moonRiSet(jd, zde, 3);
        moonri = moonri / 360 * 24;
        System.out.println("Moon set " + DateTimeUtils.formatHoursToHms(moonri));

        int ind = 2;
        System.out.println("MoonPhase " + ind + ": " + mesic.moonPhaseDatum(jd, ind));

        String hms = "11°15'35.5";
        System.out.println("cHMC " + hms + ": " + DateTimeUtils.convertDmsToHour(hms));

        double lst = jd.calculateLocalSiderealTime(15.0);
        // Dividing by 15 turns degrees of sidereal time into hours, since 360 degrees make 24
        // hours; for example, 270 degrees gives 18 h.
        System.out.println("GST: " + JulianDay.calculateMeanSiderealTime(jd) / 15.0 + " : " + (jd.gst() / 15 + 16.54517535) + " lst= " + lst);
    }

}
