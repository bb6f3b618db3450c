/*
 * Computes the sun's rise, set, dawn and twilight times for a Julian day and location, and a full
 * position record for a dotted date string. The timing methods share sunRise, which refines a UT
 * estimate in degrees until it settles. posSun derives declination, right ascension, rise/set
 * hours, azimuth and altitude from the day of year, adds the distance from sunDist, and stores the
 * record in lastPosition. getCoordinates reads that field, so posSun must have run on this
 * instance first.
 */
package astro.celestialbody;

import astro.util.AngleUtils;
import astro.util.DateTimeUtils;
import astro.util.JulianDay;
import astro.util.Location;

import java.awt.geom.Point2D;

/**
 * Implementation of Sun.
 */
public class Sun extends CelestialBody {

    /**
     * Sun position.
     */
    public class Position {

        /**
         * Azimuth in degrees.
         */
        private double azimut;

        /**
         * Height / altitude in degrees.
         */
        private double height;

        /**
         * East at ortus in hour format.
         */
        private double tvych;

        /**
         * West at occasus in hour format.
         */
        private double tzap;

        /**
         * Length of day.
         */
        private double tsvit;

        /**
         * Azimuth ortus in degrees (ideally -90)
         */
        private double avych;

        /**
         * Max height.
         */
        private double maxHeight;

        /**
         * Right ascent.
         */
        private double alphaD;

        /**
         * Ecliptic longitude.
         */
        private double lambdaD;

        /**
         * Declination.
         */
        private double deltaD;

        /**
         * Hours
         */
        private double siderealTime;

        /**
         * Distance from earth in km.
         */
        private double distance;

        public double getAlphaD() {
            return alphaD;
        }

        public void setAlphaD(double alphaD) {
            this.alphaD = alphaD;
        }

        public double getAvych() {
            return avych;
        }

        public void setAvych(double avych) {
            this.avych = avych;
        }

        public double getAzimut() {
            return azimut;
        }

        public void setAzimut(double azimut) {
            this.azimut = azimut;
        }

        public double getDeltaD() {
            return deltaD;
        }

        public void setDeltaD(double deltaD) {
            this.deltaD = deltaD;
        }

        public double getHeight() {
            return height;
        }

        public void setHeight(double height) {
            this.height = height;
        }

        public double getLambdaD() {
            return lambdaD;
        }

        public void setLambdaD(double lambdaD) {
            this.lambdaD = lambdaD;
        }

        public double getMaxHeight() {
            return maxHeight;
        }

        public void setMaxHeight(double maxHeight) {
            this.maxHeight = maxHeight;
        }

        public double getSiderealTime() {
            return siderealTime;
        }

        public void setSiderealTime(double siderealTime) {
            this.siderealTime = siderealTime;
        }

        public double getTsvit() {
            return tsvit;
        }

        public void setTsvit(double tsvit) {
            this.tsvit = tsvit;
        }

        public double getTvych() {
            return tvych;
        }

        public void setTvych(double tvych) {
            this.tvych = tvych;
        }

        public double getTzap() {
            return tzap;
        }

        public void setTzap(double tzap) {
            this.tzap = tzap;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }
    }

    /**
     * Most recent posSun result; each call replaces it. It stays null until posSun runs, and
     * getCoordinates throws while it is null.
     */
    Sun.Position lastPosition = null;

    public Sun() {
        name = "Slunce";
    }

    /**
     * Iteratively computes the rise (index 1) or set time of the sun for the given altitude.
     * @param jd JulianDay
     * @param loc Location
     * @param index int
     * @param alt double
     * @return double
     */
    public double sunRise(JulianDay jd, Location loc, int index, double alt) {
        double utold, utnew;
        double sinalt, sinphi, cosphi;
        double days, t, l, g, lambda, e, obl, gha, delta, c, act, signt;
        // An altitude within 1E-6 of zero becomes -0.833 degrees, so a caller cannot ask for
        // exactly zero. The rise, set and noon getters pass 0 and rely on this substitution.
        if (Math.abs(alt) < 1E-6) {
            alt = -0.833;
        }
        // The starting values differ by more than 0.1, so the loop always runs at least once, and
        // the first pass evaluates the sun at UT 0.
        utold = 180;
        utnew = 0;
        sinalt = Math.sin(alt * RADS);
        sinphi = Math.sin(loc.getLatitude() * RADS);
        cosphi = Math.cos(loc.getLatitude() * RADS);
        // Index 1 subtracts the hour angle, which moves the estimate before noon (rise). Any other
        // index adds it, which gives the set.
        if (1 == index) {
            signt = 1;
        } else {
            signt = -1;
        }
        // UT is held in degrees, where 360 is a day, so a 0.1 threshold is 24 seconds. Each pass
        // recomputes longitude, equation of time and declination at the latest estimate.
        while (Math.abs(utold - utnew) > 0.1) {
            utold = utnew;
            days = jd.getDaysFromJ2000() + utold / 360;
            t = days / 36525;
            l = 280.46 + 36000.77 * t;
            l = AngleUtils.normalizeAngle(l, 0, 360);
            g = 357.528 + 35999.05 * t;
            lambda = l + 1.915 * Math.sin(g * RADS)
                    + 0.02 * Math.sin(2 * g * RADS);

            e = -1.915 * Math.sin(g * RADS)
                    - 0.02 * Math.sin(2 * g * RADS) + 2.466
                    * Math.sin(2 * lambda * RADS) - 0.053
                    * Math.sin(4 * lambda * RADS); // equation of time

            obl = 23.4393 - 0.13 * t;
            gha = utold - 180 + e;
            delta = DEGS * Math.asin(Math.sin(obl * RADS)
                    * Math.sin(lambda * RADS)); // sun's dec
            // c is the cosine of the hour angle at which the sun stands at alt. Outside -1..1,
            // Math.acos returns NaN, so the two overrides below must follow it: c > 1 sets act to
            // 0 and c < -1 sets act to 180.
            c = (sinalt - sinphi * Math.sin(delta * RADS))
                    / (cosphi * Math.cos(delta * RADS));
            act = DEGS * Math.acos(c);
            if (c > 1) {
                act = 0;
            }
            if (c < -1) {
                act = 180;
            }

            utnew = utold - (gha + loc.getLongitude() + signt * act);
            utnew = AngleUtils.normalizeAngle(utnew, 0, 360);
        }

        // Adds 15 degrees plus 15 times timeType, and the result stays in degrees, not hours. For
        // example, utnew 90 with timeType 1 returns 120.
        utnew = 15 + utnew + 15 * DateTimeUtils.timeType(jd);
        return utnew;
    }

    /**
     * Computes the sun position for the given date, time and latitude.
     * @param datum String
     * @param cas String
     * @param fiD double
     * @param refrak int
     * @return Position
     */
    public Sun.Position posSun(String datum, String cas, double fiD, int refrak) {
        double lambD, deltaD, alfaD, alfa, tD;
        double avych, avychD, pom, delta, lamb, hodcas = 0;
        double t, tt, th, tvych, tzap, tsvit, hcas, hcasD, acas, acasD, fi, hmax, hmaxD;
        fi = fiD * Math.PI / 180d;
        // datum must read day.month.year. A missing part throws ArrayIndexOutOfBoundsException,
        // and a non-number throws NumberFormatException.
        String[] dd = datum.split("\\.");
        int den = Integer.parseInt(dd[0]);
        int mes = Integer.parseInt(dd[1]);
        int rok = Integer.parseInt(dd[2]);
        hodcas = DateTimeUtils.convertTimeToHour(cas) - DateTimeUtils.timeType(datum);
        int dni = DateTimeUtils.dniRoku(den, mes, rok);

        // Longitude grows linearly, 360 degrees per 365.5 days from the 21 March day number. Ten
        // days later gives about 9.85 degrees, and earlier dates give negative values.
        lambD = (dni - DateTimeUtils.dniRoku(21, 3, 0)) * 360 / 365.5 + 0; // ecliptic longitude - function of date
        lamb = lambD * Math.PI / 180d;
        delta = Math.asin(Math.sin(lamb) * Math.sin(0.41015237421866746)); // declination
        deltaD = delta * 180 / Math.PI;
        // Math.acos only returns 0..pi; past 180 degrees of longitude the angle is mirrored.
        alfa = Math.acos(Math.cos(lamb) / Math.cos(delta)); // right ascension
        if (Math.sin(lamb) < 0) {
            alfa = 2 * Math.PI - alfa;
        }
        alfaD = alfa * 180 / Math.PI;
        // Any nonzero refrak uses the constant altitude form. At high latitudes either acos
        // argument can leave -1..1, which makes t, and every rise/set value derived from it, NaN.
        if (refrak == 0) {
            t = Math.acos(-Math.tan(fi) * Math.tan(delta));
        } else {
            t = Math.acos((Math.cos(1.585631625436848) - Math.sin(fi) * Math.sin(delta)) / Math.cos(fi)
                    / Math.cos(delta));
        } // for refraction

        tD = t * 180 / Math.PI;
        th = tD / 15d;
        // Rise and set are symmetric about local hour 12. For example, t of 105 degrees gives th
        // 7, rise 5, set 19 and a 14-hour day.
        tvych = 12 - th; // East
        tzap = 12 + th; // West
        tsvit = 2 * th;

        avych = Math.asin(Math.cos(delta) * Math.sin(t)); // azimuth ortus
        // Math.asin only spans -90..90, so for days 81 to 263 the rise azimuth is mirrored past
        // 90.
        if (dni > 80 && dni < 264) {
            avych = Math.PI - avych;
        }
        avychD = avych * 180 / Math.PI;
        // Noon altitude is 90 minus latitude plus declination; for example, latitude 50 and
        // declination 20 give 60.
        hmaxD = 90 - fiD + deltaD;
        hmax = hmaxD * Math.PI / 180;

        // Hour angle from solar noon at 15 degrees per hour, so 15:00 gives 45 and 09:00 gives
        // -45.
        tt = (hodcas - 12) * 15;
        pom = Math.sin(delta) * Math.cos(Math.PI / 2 - fi) + Math.cos(delta) * Math.cos(tt * Math.PI / 180)
                * Math.sin(Math.PI / 2 - fi);
        hcas = Math.asin(pom);
        hcasD = hcas * 180 / Math.PI;
        acas = Math.asin(Math.cos(delta) * Math.sin(tt * Math.PI / 180) / Math.cos(hcas));
        // When altitude is below declination, the asin result is moved outside -pi/2..pi/2 to
        // cover northern azimuths.
        if (hcas < delta && acas < 0) {
            acas = -Math.PI - acas;
        } // correction az N -pi..pi(East)
        if (hcas < delta && acas > 0) {
            acas = Math.PI - acas;
        } // az W
        acasD = acas * 180 / Math.PI;

        // ---sidereal time ---
        pom = dni - DateTimeUtils.dniRoku(21, 9, rok);
        hodcas = (hodcas - 1); // time to UTC
        double hvCas;
        // Sidereal hour is approximated as 24 hours per 365.25 days. After day 80 it counts from
        // 21 September; earlier it counts back from 21 March with a 12-hour offset.
        if (dni < 80) {
            hvCas = hodcas + 12.0 - 2 * (DateTimeUtils.dniRoku(21, 3, rok) - dni + 1) / 365.25 * 12;
        } else {
            hvCas = hodcas + 2.0 * pom / 365.25 * 12;
        }
        // Only one wrap is applied, so values beyond -24..48 would stay outside 0..24.
        if (hvCas > 24) {
            hvCas = hvCas - 24;
        }
        if (hvCas < 0) {
            hvCas = hvCas + 24;
        }

        Sun.Position pos = new Sun.Position();

        pos.setAzimut(acasD);
        pos.setHeight(hcasD);
        // Adds the timeType hours back to the local solar rise and set. tvych + tsvit equals tzap.
        pos.setTvych(tvych + DateTimeUtils.timeType(datum));
        pos.setTzap(tvych + tsvit + DateTimeUtils.timeType(datum));
        pos.setTsvit(tsvit);
        pos.setAvych(-avychD);
        pos.setMaxHeight(hmaxD);
        pos.setAlphaD(alfaD);
        pos.setLambdaD(lambD);
        pos.setDeltaD(deltaD);
        pos.setSiderealTime(hvCas);
        pos.setDistance(sunDist(datum));

        lastPosition = pos;

        return pos;
    }

    /**
     * Equation of time for the given date.
     * @param datum String
     * @return double
     */
    public double eot(String datum) {
        // n is the zero-based day of year, and x is that day as an annual angle in radians. The
        // series result is multiplied by 60; a series value of 0.1 would return 6.
        int n = DateTimeUtils.dniRoku(datum) - 1;
        double x = 0.017203 * n; // 2.pi/365.2422
        double e = -(0.126 * Math.sin(x) - 0.0043 * Math.cos(x) + 0.1538 * Math.sin(2 * x) + 0.0608 * Math.cos(2 * x));
        e *= 60;
        return e;
    }

    /**
     * Distance of the sun for the given date.
     * @param datum String
     * @return double
     */
    public double sunDist(String datum) {
        String[] dd = datum.split("\\.");
        int den = Integer.parseInt(dd[0]);
        int mes = Integer.parseInt(dd[1]);
        int rok = Integer.parseInt(dd[2]);
        // Day count from 2000, rounded to a whole day by fixInt after adding 0.5.
        double d = DateTimeUtils.days2000(datum, 0);
        d = DateTimeUtils.fixInt(d + 0.5);
        double e = 0.016709 - 0.000000001151 * d; /* eccentricity */
        double m = 356.0470 + 0.9856002585 * d;
        m = AngleUtils.range360(m);
        // Single-step estimate of the eccentric anomaly in degrees, using the radians-to-degrees
        // factor; it is not iterated.
        double ee = m + 57.29577951308232 * e * Math.sin(m * RADS) * (1.0 + e
                * Math.cos(m * RADS));
        double x = Math.cos(ee * RADS) - e;
        double y = Math.sin(ee * RADS) * Math.sqrt(1.0 - e * e);
        // x and y lie in the orbit plane in units of the orbit's semi-major axis. At m = 0, ee = 0
        // and r = (1 - e) times the scale, about 1.471E08 km.
        double r = Math.sqrt(x * x + y * y) * 1.49597870691E08; /* distance km */

        return r;
    }

    @Override
    public double getRiseTime(JulianDay jd, Location loc) {
        // Index 1 requests the rise. The 0 altitude becomes -0.833 inside sunRise.
        return sunRise(jd, loc, 1, 0);
    }

    @Override
    public double getSetTime(JulianDay jd, Location loc) {
        return sunRise(jd, loc, 0, 0);
    }

    public double getNoonTime(JulianDay jd, Location loc) {
        // Noon is the mean of set and rise, so the iteration runs twice.
        return (sunRise(jd, loc, 0, 0) + sunRise(jd, loc, 1, 0)) / 2d;
    }

    public double getDawnTime(JulianDay jd, Location loc) {
        // Dawn and twilight use -12 degrees: index 1 gives the morning crossing and index 0 the
        // evening one.
        return sunRise(jd, loc, 1, -12);
    }

    public double getTwilightTime(JulianDay jd, Location loc) {
        return sunRise(jd, loc, 0, -12);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Point2D getCoordinates() throws CelestialBodyException {
        // The point carries azimuth as x and height as y, taken from the last posSun call.
        if (lastPosition == null) {
            throw new CelestialBodyException("No last known position");
        }

        return new Point2D.Double(lastPosition.getAzimut(), lastPosition.getHeight());
    }
}
