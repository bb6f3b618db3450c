package astro.util;

/**
 * 
 * The Coordinates class.
 */
public class Coordinates {

    /**
     * calculated xyz-coordinates glob
     */
	private double x,y,z;

	/**
     * calculated equatorial coordinates
     */
	private double xe, ye, ze;

	/**
     * calculated horizontal coordinates
     */
	private double alt, azim;

	/**
     * parametres
     */
	private double t, dek, ra;

	/**
     * degrees to radians conversion factor
     */
	private static double RADS = 0.0174532925199433;

	/**
     * radians to degrees conversion factor
     */
	private static double DEGS = 57.2957795130823;

	/**
	 * @param dek double
	 * @param ra double
	 */
	public Coordinates(double dek, double ra) {
		// Only dek and ra are set here. t stays 0 until setT or setEquatCoord, and
		// transformEquatToHoriz reads it.
		this.dek = dek;
		this.ra = ra;
	}

	/**
     * transform equatorial coordinates to horizontal
     * @param loc Location
	 * @return double
	 */
	public double transformEquatToHoriz(Location loc) {
		// The result is always 1. Values are read through the getters, and each call overwrites
		// them.
		// Colatitude. The rotation below turns the equatorial frame about the y axis by this
		// angle; at latitude 90 it is 0 and the frames coincide.
		double zz = (90 - loc.getLatitude()) * RADS;
		xe = Math.cos(dek * RADS) * Math.cos(t * RADS);
		ye = Math.cos(dek * RADS) * Math.sin(t * RADS);
		ze = Math.sin(dek * RADS);

		x = xe * Math.cos(zz) - ze * Math.sin(zz);
        y = ye;
		z = xe * Math.sin(zz) + ze * Math.cos(zz);

		alt = Math.asin(z) * DEGS;
		// atan2 gives azimuth in -180..180 degrees.
		azim = Math.atan2(y, x) * DEGS;

		return 1D;
	}

	/**
     * transform equatorial 2 coordinates to horizontal
     * @param loc Location
     * @param jd JulianDay
	 * @return double
	 */
	public double transformEquat2ToHoriz(Location loc, JulianDay jd) {
		// 15 degrees per hour. t is overwritten here, so a later transformEquatToHoriz call reuses
		// this hour angle.
		double lst = JulianDay.calculateMeanSiderealTime(jd) + loc.getLongitude() + 15 * jd.getHour();
		t = lst - ra;

		double zz = (90 - loc.getLatitude()) * RADS;
		xe = Math.cos(dek * RADS) * Math.cos(t * RADS);
		ye = Math.cos(dek * RADS) * Math.sin(t * RADS);
		ze = Math.sin(dek * RADS);

		x = xe * Math.cos(zz) - ze * Math.sin(zz);
		y = ye;
		z = xe * Math.sin(zz) + ze * Math.cos(zz);

		alt = Math.asin(z) * DEGS;
		azim = Math.atan2(y, x) * DEGS;

		return 1D;

	}

	/**
     * transform two angles and r to rectangular
     *
     * @param r - double
     * @param theta - double
     * @param phi - double
     * @param index - int
	 * @return double
	 */
	public static double rectangular(double r, double theta, double phi, int index) {

		double rctn = 0.0D;

		double r_cos_theta = r * Math.cos(theta * RADS);

		// Index 1, 2 and 3 give x, y and z; any other index returns 0. Angles are degrees: r 1,
		// theta 0, phi 90 gives (0, 1, 0).
		switch (index) {
		case 1:
			rctn = r_cos_theta * Math.cos(phi * RADS);
			break;
		case 2:
			rctn = r_cos_theta * Math.sin(phi * RADS);
			break;
		case 3:
			rctn = r * Math.sin(theta * RADS);
		}

		return rctn;

	}

	/**
     * transform rectangular to spherical coord.
     *
     * @param x - double
     * @param y - double
     * @param z - double
     * @param index - int
	 * @return double
	 */
	public static double spherical(double x, double y, double z, int index) {

		double sphr = 0.0D;

		double rho = (x * x) + (y * y);

		// Index 1 gives the radius, 2 the latitude in degrees, 3 the longitude in -180..180;
		// others return 0. On the z axis rho is 0, so z / rho is infinite and gives 90 or -90, or
		// NaN at the origin.
		switch (index) {
		case 1:
			sphr = Math.sqrt(rho + (z * z));
			break;
		case 2:
			rho = Math.sqrt(rho);
			sphr = Math.atan(z / rho) * DEGS;
			break;
		case 3:
			sphr = Math.atan2(y, x) * DEGS;
		}

		return sphr;

	}

	/**
     * equatorial coordinates
     *
     * @param x - double
     * @param y - double
     * @param z - double
     * @param d - double
     * @param index - int
	 * @return double
	 */
	public static double requatorial(double x, double y, double z, double d, int index) {

		double requat = 0.0D;

		// Obliquity without nutation. x passes through, while y and z are rotated about the x axis
		// by it.
		double obl = obliquity(d, 0);

		switch (index) {
		case 1:
			requat = x;
			break;
		case 2:
			requat = y * Math.cos(obl * RADS) - z * Math.sin(obl * RADS);
			break;
		case 3:
			requat = y * Math.sin(obl * RADS) + z * Math.cos(obl * RADS);
		}

		return requat;

	}

	/**
     * calculation of obliquity of ecliptic
     *
     * @param d - double
     * @param nutation - int
	 * @return double
	 */
	public static double obliquity(double d, int nutation) {

		double obliq = 0.0D;

		double nut;
		// d is in days, since dividing by 36525 gives Julian centuries.
		double t = d / 36525; // juliancenturies

		double ohm, l, lprime;

		// Arcseconds divided by 3600 give degrees. At d = 36525 (t = 1) the result is about
		// 23.4263.
		obliq = -(46.815 + (0.00059 - 0.001813 * t) * t) * t / 3600;
		obliq += 23.43929111;

		// Any nonzero flag adds nutation, at most 9.96 arcseconds, about 0.0028 degrees.
		if (nutation != 0) {
			ohm = 125.04452 - 1934.136261 * t;
			l = 280.4665 + 36000.7698 * t;
			lprime = 218.3165 + 481267.8813 * t;
			nut = (9.2 / 3600) * Math.cos(ohm * RADS) + (0.57 / 3600) * Math.cos(2 * l * RADS)
					+ (0.1 / 3600) * Math.cos(2 * lprime * RADS) - (0.09 / 3600) * Math.cos(2 * ohm * RADS);
			obliq = obliq + nut;
		}

		return obliq;

	}

	/**
     * calculation of Azim at rise and setting time, returns azim in angletime or
	 * noon in deg (5-possibility) or max altitude
	 *
	 * @param j2000 double
	 * @param latit double
     * @param dec double Declination
     * @param ra -double Right ascension
	 * @param index int 1 -Azim Rise, 2-Asim Set or LocalSt, 3-West ra, 4-East
	 *            ra, 5-Altitude
	 * @return double
	 */
	public static double azimRiseTime(double j2000, double latit, double dec, double ra, int index) {

		// -9999 is returned for any index other than 1 to 5.
		double azv = -9999.0;
		double cas, a, hvCas;

		// When |tan(dec) tan(latit)| exceeds 1, the acos argument is out of range, and NaN flows
		// into indices 2 to 4.
		double t = -Math.tan(dec * RADS) * Math.tan(latit * RADS);
		t = Math.acos(t) * DEGS;
		// acos returns 0..180, so t ends up in -180..0, the rising hour angle.
		if (t > 0) t = -t;

		a = Math.acos(-Math.sin(dec * RADS) / Math.cos(latit * RADS)) * DEGS; // azimut
		hvCas = ra + t; // WestRise

		hvCas = AngleUtils.range360(hvCas);
		cas = hvCas - (DateTimeUtils.gst(j2000) + 15);
		cas = AngleUtils.range360(cas);

		switch (index) {
		case 1:
			azv = -a;
			break;
		case 2:
			azv = cas;
			break;
		case 3:
			// Setting is the rise moved forward by twice the half-arc.
			azv = AngleUtils.range360(cas + 2 * Math.abs(t));
			break;
		case 4:
			azv = Math.abs(t);
			break;
		case 5:
			// asin(cos(dec - latit)) is 90 minus |dec - latit|; latit 50 and dec 20 give 60.
			azv = Math.asin(Math.cos(dec * RADS) * Math.cos(latit * RADS) + Math.sin(dec * RADS)
					* Math.sin(latit * RADS))
					* DEGS;
			break;
		}
		return azv;
	}

	/**
     * calculate Azimuth and Altitude from equatorial coordinates - degrees used
     *
     * @param jd - JulianDay
     * @param loc - Location
	 * @return double
	 */
	public double altaz(JulianDay jd, Location loc) {
		double a, h, cz, sa;

		h = DateTimeUtils.gst(jd.getJ2000n()) + loc.getLongitude() - ra;

		sa = Math.sin(dek * RADS) * Math.sin(loc.getLatitude() * RADS);
		sa = sa + Math.cos(dek * RADS) * Math.cos(loc.getLatitude() * RADS) * Math.cos(h * RADS);
		a = Math.asin(sa) * DEGS;

		cz = (Math.sin(dek * RADS) - Math.sin(loc.getLatitude() * RADS) * sa) / (Math.cos(loc.getLatitude() * RADS) * Math.cos(a * RADS));
		alt = a;

		// Both branches shift by 180. When sin(h) < 0 the azimuth lies in -180..0, otherwise in
		// 0..180.
		if (Math.sin(h * RADS) < 0) {
			azim = Math.acos(cz) * DEGS - 180;
		} else {
			azim = 360 - Math.acos(cz) * DEGS - 180;
		}
		// Always 1; alt and azim hold the result.
		return 1.0;

	}

	/**
	 * @return double
	 */
	public double getAlt() {
		return alt;
	}

	/**
	 * @param alt double
	 */
	public void setAlt(double alt) {
		this.alt = alt;
	}

	/**
	 * @return double
	 */
	public double getAzim() {
		return azim;
	}

	/**
	 * @param azim double
	 */
	public void setAzim(double azim) {
		this.azim = azim;
	}

	/**
	 * @return double
	 */
	public double getDek() {
		return dek;
	}

	/**
	 * @param dek double
	 */
	public void setDek(double dek) {
		this.dek = dek;
	}

	/**
	 * @return double
	 */
	public double getT() {
		return t;
	}

	/**
	 * @param t double
	 */
	public void setT(double t) {
		this.t = t;
	}

	/**
	 * @return double
	 */
	public double getX() {
		return x;
	}

	/**
	 * @param x double
	 */
	public void setX(double x) {
		this.x = x;
	}

	/**
	 * @return double
	 */
	public double getXe() {
		return xe;
	}

	/**
	 * @param xe double
	 */
	public void setXe(double xe) {
		this.xe = xe;
	}

	/**
	 * @return double
	 */
	public double getY() {
		return y;
	}

	/**
	 * @param y double
	 */
	public void setY(double y) {
		this.y = y;
	}

	/**
	 * @return double
	 */
	public double getYe() {
		return ye;
	}

	/**
	 * @param ye double
	 */
	public void setYe(double ye) {
		this.ye = ye;
	}

	/**
	 * @return double
	 */
	public double getZ() {
		return z;
	}

	/**
	 * @param z double
	 */
	public void setZ(double z) {
		this.z = z;
	}

	/**
	 * @return double
	 */
	public double getZe() {
		return ze;
	}

	/**
	 * @param ze double
	 */
	public void setZe(double ze) {
		this.ze = ze;
	}

	/**
	 * @return double
	 */
	public double getRa() {
		return ra;
	}

	/**
	 * @param ra double
	 */
	public void setRa(double ra) {
		this.ra = ra;
	}

	/**
	 * @param dek double
	 * @param ra double
	 */
	public void setEquat2Coord(double dek, double ra) {
		this.dek = dek;
		this.ra = ra;
	}

	/**
	 * @param dek double
	 * @param t double
	 */
    @SuppressWarnings("hiding")
	public void setEquatCoord(double dek, double t) {
		this.dek = dek;
		this.t = t;
	}

}
