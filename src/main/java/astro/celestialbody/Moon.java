/*
 * Computes lunar data for the Moon body: dates of the four main phases from a per-lunation series,
 * the age within the SYNOD cycle, and rise and set angles for an observer. Positions flow from
 * smoon (ecliptic distance, latitude and longitude with perturbation terms) through rmoon to
 * rectangular form. tmoon then rotates them to equatorial axes and subtracts the observer to get
 * right ascension and declination, which moonRiSet turns into hour angles. Most methods take an
 * int index that selects a single quantity to return, so callers repeat a call for each component.
 * Drawing reads lastPosition through getCoordinates.
 */
package astro.celestialbody;

import astro.util.AngleUtils;
import astro.util.Coordinates;
import astro.util.DateTimeUtils;
import astro.util.JulianDay;
import astro.util.Location;

import java.awt.geom.Point2D;
import java.text.ParseException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Moon extends CelestialBody {

	/**
	 * Holds the same fields as CelestialBody.Position and hides it inside Moon; unlike that class
	 * it has no setter for distance.
	 */
	public class Position {

		private double azimut;
		private double height;
		private double tvych;
		private double tzap;
		private double tsvit;
		private double avych;
		private double maxHeight;
		private double alphaD;
		private double lambdaD;
		private double deltaD;
		private double siderealTime;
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
	}
	/**
	 * Created with the body, so getCoordinates fails only if this public field is set to null; its
	 * azimuth and height are what draw plots.
	 */
	public Position lastPosition = new Position();
	/**
	 * Kept apart from lastPosition: getCoordinates reads lastPosition, not these two fields.
	 */
	private double azim;
	private double hght;

	/**
	 * Sets the name that draw compares against to choose the larger, outlined ellipse.
	 */
	public Moon() {
		this.name = "Měsíc";
	}

	/**
	 * Returns the date of the given phase of the moon as days after J2000.
	 *
	 * @param jd
	 * @param index 1 new moon, 2 first quarter, 3 full moon, 4 last quarter
	 * @return
	 */
	public double moonPhaseDate(JulianDay jd, int index) {
		// An index outside 1 to 4 keeps dphase and periodic at 0, which yields the uncorrected
		// series date for lunation k.
		double dphase = 0;
		double periodic = 0;
		switch (index) {
			case 1:
				dphase = 0.0;
				break;
			case 2:
				dphase = 0.25;
				break;
			case 3:
				dphase = 0.5;
				break;
			case 4:
				dphase = 0.75;
				break;
		}
		// k counts whole lunations from the start of 2000 up to mid-month of jd, rounded down, so
		// every phase index refers to the same lunation. Example: year 2000, month 1 gives (0.5 /
		// 12) * 12.3685 = 0.515, floor 0, so k = 0 and t = 0; moondate is then 2451550.09766, and
		// a new moon lands about 5.1 days after J2000 before the periodic corrections.
		double k = (Math.floor((jd.getYear()
				+ ((jd.getMonth() - 0.5) / 12.0)
				- 2000) * 12.3685));
		// The phase fraction is added after the floor, so it steps within lunation k to the
		// requested quarter, for example k = 0.5 for a full moon.
		k = k + dphase;
		// t is k measured in units of 1236.85 lunations; it scales the small polynomial terms in
		// moondate and in the angles below.
		double t = k / 1236.85;
		double moondate = 2451550.09766 + 29.530588861 * k + 0.00015437 * t * t - 0.00000015 * t * t * t + 0.00000000073 * t * t * t * t;
		// e multiplies the terms that contain m; it stays near 1 when t is near 0.
		double e = 1 - 0.002516 * t - 0.0000074 * t * t;
		e = AngleUtils.range360(e);
		double m = 2.5534 + 29.1053567 * k - 0.0000014 * t * t - 0.00000011 * t * t * t;
		m = AngleUtils.range360(m);
		double mprime = 201.5643 + 385.81693528 * k + 0.0107582 * t * t + 0.00001238 * t * t * t - 0.000000058 * t * t * t * t;
		mprime = AngleUtils.range360(mprime);
		double f = 160.7108 + 390.67050284 * k - 0.0016118 * t * t - 0.00000227 * t * t * t + 0.000000011 * t * t * t * t;
		f = AngleUtils.range360(f);
		double cappi = 124.7746 - 1.56375588 * k + 0.0020672 * t * t + 0.00000215 * t * t * t;
		cappi = AngleUtils.range360(cappi);
		// New moon and full moon use two separate series with slightly different coefficients; the
		// quarters share a third series below.
		if (index == 1) {
			periodic = -0.40720 * Math.sin(mprime * RADS)
					+ 0.17241 * e * Math.sin(m * RADS)
					+ 0.01608 * Math.sin(2 * mprime * RADS)
					+ 0.01039 * Math.sin(2 * f * RADS)
					+ 0.00739 * e * Math.sin((mprime - m) * RADS)
					- 0.00514 * e * Math.sin((mprime + m) * RADS)
					+ 0.00208 * e * e * Math.sin(2 * m * RADS)
					- 0.00111 * Math.sin(((mprime - 2 * f)) * RADS)
					- 0.00057 * Math.sin(((mprime + 2 * f)) * RADS)
					+ 0.00056 * e * Math.sin(((2 * mprime + m)) * RADS)
					- 0.00042 * Math.sin(3 * mprime * RADS)
					+ 0.00042 * e * Math.sin(((m + 2 * f)) * RADS)
					+ 0.00038 * e * Math.sin((m - 2 * f) * RADS)
					- 0.00024 * e * Math.sin(((2 * mprime - m)) * RADS)
					- 0.00017 * Math.sin(cappi * RADS)
					- 0.00007 * Math.sin(((mprime + 2 * m)) * RADS)
					+ 0.00004 * Math.sin(((2 * mprime - 2 * f)) * RADS)
					+ 0.00004 * Math.sin(3 * m * RADS)
					+ 0.00003 * Math.sin((mprime + m - 2 * f) * RADS)
					+ 0.00003 * Math.sin((2 * mprime + 2 * f) * RADS)
					- 0.00003 * Math.sin(((mprime + m + 2 * f)) * RADS)
					+ 0.00003 * Math.sin(((mprime - m + 2 * f)) * RADS)
					- 0.00002 * Math.sin(((mprime - m - 2 * f)) * RADS)
					- 0.00002 * Math.sin(((3 * mprime + m)) * RADS)
					+ 0.00002 * Math.sin(4 * mprime * RADS);
		}
		if (index == 3) {
			periodic = (-0.40614 * Math.sin(mprime * RADS)
					+ 0.17302 * e * Math.sin(m * RADS)
					+ 0.01614 * Math.sin(2 * mprime * RADS)
					+ 0.01043 * Math.sin(2 * f * RADS)
					+ 0.00734 * e * Math.sin((mprime - m) * RADS)
					- 0.00515 * e * Math.sin((mprime + m) * RADS)
					+ 0.00209 * e * e * Math.sin(2 * m * RADS)
					- 0.00111 * Math.sin(((mprime - 2 * f)) * RADS)
					- 0.00057 * Math.sin(((mprime + 2 * f)) * RADS)
					+ 0.00056 * e * Math.sin(((2 * mprime + m)) * RADS)
					- 0.00042 * Math.sin(3 * mprime * RADS)
					+ 0.00042 * e * Math.sin(((m + 2 * f)) * RADS)
					+ 0.00038 * e * Math.sin((m - 2 * f) * RADS)
					- 0.00024 * e * Math.sin(((2 * mprime - m)) * RADS)
					- 0.00017 * Math.sin(cappi * RADS)
					- 0.00007 * Math.sin(((mprime + 2 * m)) * RADS)
					+ 0.00004 * Math.sin(((2 * mprime - 2 * f)) * RADS)
					+ 0.00004 * Math.sin(3 * m * RADS)
					+ 0.00003 * Math.sin((mprime + m - 2 * f) * RADS)
					+ 0.00003 * Math.sin((2 * mprime + 2 * f) * RADS)
					- 0.00003 * Math.sin(((mprime + m + 2 * f)) * RADS)
					+ 0.00003 * Math.sin(((mprime - m + 2 * f)) * RADS)
					- 0.00002 * Math.sin(((mprime - m - 2 * f)) * RADS)
					- 0.00002 * Math.sin(((3 * mprime + m)) * RADS)
					+ 0.00002 * Math.sin(4 * mprime * RADS));
		}
		// Both quarters share one series plus a correction w, which is added for the first quarter
		// and subtracted for the last.
		if (index == 2 || index == 4) {
			periodic = -0.628014 * Math.sin(mprime * RADS)
					+ 0.17172 * e * Math.sin(m * RADS)
					- 0.01183 * e * Math.sin((mprime + m) * RADS)
					+ 0.00862 * Math.sin(2 * mprime * RADS)
					+ 0.00804 * Math.sin(2 * f * RADS)
					+ 0.00454 * e * Math.sin((mprime - m) * RADS)
					+ 0.00204 * e * e * Math.sin(2 * m * RADS)
					- 0.00180 * Math.sin((mprime - 2 * f) * RADS)
					- 0.00070 * Math.sin((mprime + 2 * f) * RADS)
					- 0.00040 * Math.sin(3 * mprime * RADS)
					- 0.00034 * e * Math.sin((2 * mprime - m) * RADS)
					+ 0.00032 * e * Math.sin((m + 2 * f) * RADS)
					+ 0.00032 * e * Math.sin((m - 2 * f) * RADS)
					- 0.00028 * e * e * Math.sin((mprime + 2 * m) * RADS)
					+ 0.00027 * e * Math.sin((2 * mprime + m) * RADS)
					- 0.00017 * Math.sin(cappi * RADS)
					- 0.00005 * Math.sin((mprime - m - 2 * f) * RADS)
					+ 0.00004 * Math.sin((2 * mprime + 2 * f) * RADS)
					- 0.00004 * Math.sin((mprime + m + 2 * f) * RADS)
					+ 0.00004 * Math.sin((mprime - 2 * m) * RADS)
					+ 0.00003 * Math.sin((mprime + m - 2 * f) * RADS)
					+ 0.00003 * Math.sin(3 * m * RADS)
					+ 0.00002 * Math.sin((2 * mprime - 2 * f) * RADS)
					+ 0.00002 * Math.sin((mprime - m + 2 * f) * RADS)
					- 0.00002 * Math.sin((3 * mprime + m) * RADS);
			double w = 0.00306
					- 0.00038 * e * Math.cos(m * RADS)
					+ 0.00026 * Math.cos(mprime * RADS)
					- 0.00002 * Math.cos((mprime - m) * RADS)
					+ 0.00002 * Math.cos((mprime + m) * RADS)
					+ 0.00002 * Math.cos(2 * f * RADS);
			if (index == 2) {
				periodic = periodic + w;
			} else {
				periodic = periodic - w;
			}
		}
		// Subtracting 2451545.0 gives the result as days after J2000, as the method's own comment
		// states; moonPhaseDatum adds it back before formatting.
		return moondate + periodic - 2451545.0;
	}

	/**
	 *
	 * @param jd
	 * @param index in order of phases. 1 new moon, 2 half growing moon,
	 * 3 full moon and 4 half dying moon
	 * @return
	 */
	public String moonPhaseDatum(JulianDay jd, int index) {
		// jDay is in days after J2000, on the same scale as jd.getJ2000n() in the comparison
		// below.
		double jDay = moonPhaseDate(jd, index);
		try {
			// Only new and full moon are moved forward: if the computed date has already passed,
			// 29.5 days are added to reach the next one. First and last quarters are returned even
			// when they lie in the past. The shift is added to the existing date, so the series is
			// not evaluated again for the next lunation.
			if (index == 1 || index == 3) {
				if (jd.getJ2000n() > jDay) {
					jDay += 29.5;
				}
			}
			return DateTimeUtils.convertJulianDayToDatum(jDay + 2451545);
		} catch (IllegalArgumentException ex) {
			Logger.getLogger(Moon.class.getName()).log(Level.SEVERE, null, ex);
			return "-9999";
		} catch (ParseException ex) {
			Logger.getLogger(Moon.class.getName()).log(Level.SEVERE, null, ex);
			return "-9999";
		}
	}

	/**
	 * The index selects the output: 1 and 3 are the angles that getRiseTime and getSetTime return,
	 * and 2 combines ra and lst without tau. Index 4 is the hour angle tau in degrees, 5 an
	 * altitude from declination and latitude, and any other index returns 0. The moon's position
	 * is taken once, for jd.getJD0(), and is not refined during the day.
	 */
	public double moonRiSet(JulianDay jd, Location loc, int index) {
		double moonri = 0;
		double glat = loc.getLatitude();
		double glong = loc.getLongitude();
		double dJ2000 = jd.getJD0() - 2451545.0;
		// Each tmoon call runs the whole smoon chain, so the two lookups here cost 18 smoon
		// evaluations.
		double dec = tmoon(dJ2000, glat, glong, 2);
		double ra = tmoon(dJ2000, glat, glong, 3);
		// Local sidereal angle: the Greenwich value plus the longitude, both in degrees, since
		// they are combined directly with ra and tau below.
		double lst = DateTimeUtils.gst(dJ2000) + glong;
		// altitude of -34 arcminutes, in radians
		double tau = Math.sin(-0.009890199094634537);
		// Uses the hour-angle relation cos H = (sin h0 - sin lat sin dec) / (cos lat cos dec) for
		// the altitude given above; when the moon stays above or below that altitude all day, the
		// quotient leaves [-1, 1] and Math.acos returns NaN.
		tau = tau - Math.sin(glat * RADS) * Math.sin(dec * RADS);
		tau = tau / (Math.cos(glat * RADS) * Math.cos(dec * RADS));
		tau = Math.acos(tau) * DEGS;
		switch (index) {
			case 1:
				// The 15 inside the bracket and the final 15 * DateTimeUtils.timeType(jd) are
				// offsets on the degree scale; range360 is applied before the final offset, so the
				// result can exceed 360.
				moonri = AngleUtils.range360(360 - 0.9972696 * (lst - ra + tau - 15));
				moonri = moonri + (15 * DateTimeUtils.timeType(jd));
				break;
			case 2:
				// There is no range360 here; this branch keeps the value positive by taking abs
				// when ra is ahead of lst and adding 360 otherwise.
				if (ra > lst) {
					moonri = Math.abs(0.9972696 * (lst - ra - 15));
				} else {
					moonri = 360 - 0.9972696 * (lst - ra - 15);
				}
				moonri = moonri + (15 * DateTimeUtils.timeType(jd));
				break;
			case 3:
				moonri = AngleUtils.range360(0.9972696 * (ra + tau - lst + 15));
				moonri = moonri + (15 * DateTimeUtils.timeType(jd));
				break;
			case 4:
				moonri = tau;
				break;
			case 5:
				// This equals asin(cos(lat - dec)), that is 90 minus the absolute value of lat -
				// dec; for example, lat 50 and dec 10 give asin(cos 40) = 50 degrees.
				moonri = Math.asin(Math.cos(dec * RADS) * Math.cos(glat * RADS) + Math.sin(dec * RADS) * Math.sin(glat * RADS));
				moonri *= DEGS;
				break;
		}
		return moonri;
	}

	/**
	 * Gives one observer-centred spherical coordinate of the moon for a day count and an observer;
	 * moonRiSet reads index 2 as declination and index 3 as right ascension, both in degrees.
	 */
	public double tmoon(double DaysAfterJ2000, double glat, double glong, int index) {
		double x = rmoon(DaysAfterJ2000, 1);
		double y = rmoon(DaysAfterJ2000, 2);
		double z = rmoon(DaysAfterJ2000, 3);
		// Each requatorial call rotates the same rectangular vector for the given day and returns
		// the single component chosen by the last argument.
		double xe = Coordinates.requatorial(x, y, z, DaysAfterJ2000, 1);
		double ye = Coordinates.requatorial(x, y, z, DaysAfterJ2000, 2);
		double ze = Coordinates.requatorial(x, y, z, DaysAfterJ2000, 3);
		double r = Math.sqrt(x * x + y * y + z * z);
		double lst = DateTimeUtils.gst(DaysAfterJ2000) + glong;
		// The observer is subtracted as a vector of length 1 toward latitude glat and sidereal
		// angle lst, on the same distance scale as smoon index 1; this moves the viewpoint from
		// the geocentre to the observer.
		double xt = xe - Math.cos(glat * RADS) * Math.cos(lst * RADS);
		double yt = ye - Math.cos(glat * RADS) * Math.sin(lst * RADS);
		double zt = ze - Math.sin(glat * RADS);
		return Coordinates.spherical(xt, yt, zt, index);
	}

	/*
	 Geocentric ecliptic coordinates of the moon:
	 index 1 distance, 2 latitude in degrees, 3 longitude in degrees.
	 */
	public double smoon(double d, int index) {
		double tpi = 2 * Math.PI;
		double smn = 0;
		// Shifts the day count by 1.5 before all the element formulas, so every angle below
		// depends on the shifted d.
		d = d + 1.5;
		double nm = 125.1228 - 0.0529538083 * d;// these are the orbital elements for the moon
		// Each angle is reduced to [0, 360) with range360 before it is converted to radians.
		nm = AngleUtils.range360(nm);
		nm = nm * RADS;
		double im = 5.1454;
		im = im * RADS;
		double wm = 318.0634 + 0.1643573223 * d;
		wm = AngleUtils.range360(wm);
		wm = wm * RADS;
		double am = 60.2666;
		double ecm = 0.0549;
		double mm = 115.3654 + 13.0649929509 * d;
		mm = AngleUtils.range360(mm);
		mm = mm * RADS;
		// Eccentric anomaly from the mean anomaly by a second-order expansion of Kepler's equation
		// in ecm, with no iteration.
		double em = mm + ecm * Math.sin(mm) * (1 + ecm * Math.cos(mm));
		double xv = am * (Math.cos(em) - ecm);
		double yv = am * (Math.sqrt(1.0 - ecm * ecm) * Math.sin(em));
		// vm and rm are the angle and the distance within the orbital plane, before rotation by
		// nm, im and wm.
		double vm = Math.atan2(yv, xv);
		double rm = Math.sqrt(xv * xv + yv * yv);
		// x, y and z rotate the in-plane position by nm, im and wm into ecliptic axes.
		double x = Math.cos(nm) * Math.cos(vm + wm) - Math.sin(nm) * Math.sin(vm + wm) * Math.cos(im);
		x = rm * x;
		double y = Math.sin(nm) * Math.cos(vm + wm) + Math.cos(nm) * Math.sin(vm + wm) * Math.cos(im);
		y = rm * y;
		double z = rm * (Math.sin(vm + wm) * Math.sin(im));
		double lon = Math.atan2(y, x);
		// atan2 returns values in (-pi, pi], so adding 2 pi maps negative longitudes into [0, 2
		// pi).
		if (lon < 0) {
			lon = tpi + lon;
		}
		double lat = Math.atan(z / Math.sqrt(x * x + y * y));
		double ws = 282.9404 + 0.0000470935 * d;
		ws = AngleUtils.range360(ws);
		ws = ws * RADS;
		double ms = 356.047 + 0.9856002585 * d;
		ms = AngleUtils.range360(ms);
		ms = ms * RADS;
		// ls, lm, dm and f combine solar and lunar angles into the arguments of the perturbation
		// terms; only the branch chosen by index adds its terms.
		double ls = ms + ws;
		double lm = mm + wm + nm;
		double dm = lm - ls;
		double f = lm - nm;
		// Index 1 corrects the distance in the same unit as am, index 2 adds degree corrections to
		// the latitude, and index 3 adds them to the longitude; any other index returns 0.
		switch (index) {
			case 1:
				rm = rm - 0.58 * Math.cos(mm - 2 * dm);
				rm = rm - 0.46 * Math.cos(2 * dm);
				smn = rm;
				break;
			case 2:
				double dlat = -0.173 * Math.sin(f - 2 * dm);
				dlat = dlat - 0.055 * Math.sin(mm - f - 2 * dm);
				dlat = dlat - 0.046 * Math.sin(mm + f - 2 * dm);
				dlat = dlat + 0.033 * Math.sin(f + 2 * dm);
				dlat = dlat + 0.017 * Math.sin(2 * mm + f);
				smn = lat * DEGS + dlat;
				break;
			case 3:
				double dlon = -1.274 * Math.sin(mm - 2 * dm);
				dlon = dlon + 0.658 * Math.sin(2 * dm);
				dlon = dlon - 0.186 * Math.sin(ms);
				dlon = dlon - 0.059 * Math.sin(2 * mm - 2 * dm);
				dlon = dlon - 0.057 * Math.sin(mm - 2 * dm + ms);
				dlon = dlon + 0.053 * Math.sin(mm + 2 * dm);
				dlon = dlon + 0.046 * Math.sin(2 * dm - ms);
				dlon = dlon + 0.041 * Math.sin(mm - ms);
				dlon = dlon - 0.035 * Math.sin(dm);
				dlon = dlon - 0.031 * Math.sin(mm + ms);
				dlon = dlon - 0.015 * Math.sin(2 * f - 2 * dm);
				dlon = dlon + 0.011 * Math.sin(mm - 4 * dm);
				smn = lon * DEGS + dlon;
				break;
		}
		return smn;
	}

	/**
	 * Turns the three smoon results into the one rectangular component chosen by index; each call
	 * evaluates smoon three times from scratch.
	 */
	public double rmoon(double d, int index) {
		return Coordinates.rectangular(smoon(d, 1), smoon(d, 2), smoon(d, 3), index);
	}

	/**
	 * Age within the SYNOD cycle, counted from base day -408.6 on the j2000 day scale. Example:
	 * j2000 = 0 gives num = 408.6 and num / SYNOD = 13.84, truncated to 13, so the age is 408.6 -
	 * 383.898 = 24.70 days.
	 */
	public double moonAge(double j2000) {
		double basedate = -408.6;
		double num = j2000 - basedate;
		double pom;
		if (num == 0) {
			pom = 0;
		} else {
			// The int cast truncates toward zero, so days before the base date give a negative age
			// between -SYNOD and 0.
			pom = num - SYNOD * ((int) (num / SYNOD)); // int is for integer part of division
		}
		return pom;
	}

	@Override
	public double getRiseTime(JulianDay jd, Location loc) {
		return moonRiSet(jd, loc, 1);
	}

	@Override
	public double getSetTime(JulianDay jd, Location loc) {
		return moonRiSet(jd, loc, 3);
	}

	@Override
	public Point2D getCoordinates() throws CelestialBodyException {
		if (lastPosition == null) {
			throw new CelestialBodyException("No last known position");
		}
		return new Point2D.Double(lastPosition.getAzimut(), lastPosition.getHeight());

	}

	public double getSynod() {
		return SYNOD;
	}

	/**
	 * @return the azim
	 */
	public double getAzim() {
		return azim;
	}

	/**
	 * @param azim the azim to set
	 */
	public void setAzim(double azim) {
		this.azim = azim;
	}

	/**
	 * @return the hght
	 */
	public double getHght() {
		return hght;
	}

	/**
	 * @param hght the hght to set
	 */
	public void setHght(double hght) {
		this.hght = hght;
	}

}
