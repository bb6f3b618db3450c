/*
 * Checks Sun, Moon and Planet results for 6.10.2016 17:30 summer time in Neratovice against
 * reference values. Times are compared in hours after turning degrees of time back into hours.
 * Positions can be read through getCoordinates only after a position call has filled them, and the
 * checks cover both cases.
 */
package astro.celestialbody;

import static org.junit.jupiter.api.Assertions.*;

import astro.util.JulianDay;
import astro.util.Location;

import org.junit.jupiter.api.Test;

class CelestialBodyTest {

    /**
     * Latitude 50.420833°, longitude 14.7° east.
     */
    static final Location NERATOVICE = new Location("Neratovice", "50°25'15", "14°42'0");

    static JulianDay jd() {
        JulianDay jd = new JulianDay("6.10.2016", "17:30:00");
        jd.calculateJulianDay();
        return jd;
    }

    /** Civil time in hours, from degrees of time. */
    static double h(double deg) {
        return deg / 15;
    }

    @Test
    void sunRiseSetAndTwilight() {
        Sun sun = new Sun();
        JulianDay jd = jd();
        // A tolerance of 0.05 h is three minutes.
        assertEquals(7 + 10 / 60.0, h(sun.getRiseTime(jd, NERATOVICE)), 0.05);
        assertEquals(18 + 28 / 60.0, h(sun.getSetTime(jd, NERATOVICE)), 0.05);
        assertEquals(12 + 49 / 60.0, h(sun.getNoonTime(jd, NERATOVICE)), 0.05);
        assertEquals(5 + 59 / 60.0, h(sun.getDawnTime(jd, NERATOVICE)), 0.05);
        assertEquals(19 + 38 / 60.0, h(sun.getTwilightTime(jd, NERATOVICE)), 0.05);
        // A winter date checks the one-hour offset, with rise near 7:58.
        JulianDay winter = new JulianDay("6.1.2016", "12:00:00");
        winter.calculateJulianDay();
        assertEquals(7 + 58 / 60.0, h(sun.getRiseTime(winter, NERATOVICE)), 0.1);
    }

    @Test
    void sunPositionEotAndDistance() throws Exception {
        Sun sun = new Sun();
        // Before posSun there is no position, so getCoordinates throws.
        assertThrows(CelestialBodyException.class, sun::getCoordinates);
        Sun.Position pos = sun.posSun("6.10.2016", "17:30:00", NERATOVICE.getLatitude(), 0);
        assertEquals(68.4, pos.getAzimut(), 0.5);
        assertEquals(9.1, pos.getHeight(), 0.5);
        // Length of day in hours, about 11.0 for this date.
        assertEquals(11.0, pos.getTsvit(), 0.1);
        assertEquals(-80.1, pos.getAvych(), 0.5);
        assertEquals(194.7, pos.getAlphaD(), 0.5);
        // posSun stores the position on the Sun, so X of getCoordinates is the same azimuth.
        assertEquals(pos.getAzimut(), sun.getCoordinates().getX());
        assertEquals(12.7, sun.eot("6.10.2016"), 0.2);
        assertEquals(1.496e8, sun.sunDist("6.10.2016"), 1e5);
        assertEquals(3.98, sun.posSun("21.6.2016", "12:00:00", 50, 0).getSiderealTime(), 0.05);
        assertEquals(18.03, sun.posSun("6.1.2016", "12:00:00", 50, 0).getSiderealTime(), 0.05);
    }

    @Test
    void moonPhasesRiseSetAgeAndPosition() {
        Moon moon = new Moon();
        JulianDay jd = jd();
        assertEquals("9.10.2016", moon.moonPhaseDatum(jd, 2));
        assertEquals("16.10.2016", moon.moonPhaseDatum(jd, 3));
        assertEquals("22.10.2016", moon.moonPhaseDatum(jd, 4));
        // The new moon of 1.10. is past on 6.10., so it is rolled a lunation forward.
        assertEquals("30.10.2016", moon.moonPhaseDatum(jd, 1));
        // Moon times get wider tolerances, 0.5 and 0.6 h.
        assertEquals(12 + 16 / 60.0, h(moon.getRiseTime(jd, NERATOVICE)), 0.5);
        assertEquals(21 + 34 / 60.0, h(moon.getSetTime(jd, NERATOVICE)), 0.6);
        assertEquals(5.5, moon.moonAge(jd.getJ2000n()), 0.1);
        // At day 0, J2000.0, the Moon is 24.70 days old.
        assertEquals(24.70, moon.moonAge(0), 0.01);
        assertEquals(-18.3, moon.tmoon(jd.getJ2000n(), NERATOVICE.getLatitude(), NERATOVICE.getLongitude(), 2), 0.5);
    }

    @Test
    void planetPositionsAndTimes() throws Exception {
        Planet venus = new Planet(2);
        JulianDay jd = jd();
        assertThrows(CelestialBodyException.class, venus::getCoordinates);
        assertEquals(10 + 14 / 60.0, h(venus.getRiseTime(jd, NERATOVICE)), 0.1);
        assertEquals(19 + 28 / 60.0, h(venus.getSetTime(jd, NERATOVICE)), 0.1);
        assertEquals(14.8, h(venus.getCulminTime(jd, NERATOVICE)), 0.1);
        // At longitude 0 instead of 14.7° east, the rise comes about 14.7 / 15 = 0.98 h later:
        // 11:12 against 10:14.
        assertEquals(11 + 12 / 60.0, h(venus.getRiseTime(jd, new Location("", "50°25'15", "0"))), 0.1);
        Planet.Position pos = venus.planet(jd.getJ2000n(), 2);
        assertEquals(223.0, pos.getAlphaD(), 0.5);
        assertEquals(-17.0, pos.getDeltaD(), 0.5);
        // Setting the azimuth on the returned Position changes what getCoordinates reports, so the
        // planet keeps this same Position object.
        pos.setAzimut(39.7);
        assertEquals(39.7, venus.getCoordinates().getX());
        assertEquals("Jupiter", new Planet(5).getName());
    }

    @Test
    void planetNumberOutOfRangeFallsBackToVenus() {
        // Numbers outside 1 to 9 give Venus's name.
        assertEquals("Venuše", new Planet(0).getName());
        assertEquals("Venuše", new Planet(10).getName());
    }
}
