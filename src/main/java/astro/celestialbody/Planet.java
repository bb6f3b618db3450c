/*
 * Computes where a numbered planet appears from Earth and when it rises, culminates and sets,
 * using mean orbital elements that change linearly with days counted from J2000. element fills a
 * shared array for one planet, and planet solves Kepler's equation for the target and for Earth,
 * takes their difference and rotates it into equatorial coordinates. plRise repeatedly calls
 * planet at a trial time and refines that time from the hour angle at the horizon. The newest
 * Position is kept in lastPosition, and getCoordinates reads its azimuth and height back.
 */
package astro.celestialbody;

import astro.util.AngleUtils;
import astro.util.DateTimeUtils;
import astro.util.JulianDay;
import astro.util.Location;

import java.awt.geom.Point2D;

public class Planet extends CelestialBody {

	private int pNumber;
    private double azim;        /* azimut for viewer of planet */
    private double hght;        /* height for viewer of planet */
    /**
     * Shared scratch array that element overwrites on every call; slot 0 is never written and
     * slots 1..6 hold i, o, p, a, e, l.
     */
    private double elements[]= new double[7];            /* elements of planet orbit */

	/**
	 * Index 0 is a blank placeholder, so planet numbers 1..9 index names directly.
	 */
	private String []planets= {" ","Merkur","Venuše","Země","Mars","Jupiter","Saturn",
			"Uran","Neptun","Pluto"};

    /**
     * Result record filled by planet; setAzimut and setHeight also write the outer planet's azim
     * and hght, so the two copies stay equal.
     */
    public class Position {

  	    private double alphaD;              //rektascenze, deklinace, vzdalenost  a-deg
	    private double deltaD;               //v ekvatori zemskem
	    private double distance;
		private double azimut;		/* azimut              	*/
		private double height;		/* vyska nad obzorem             	*/
		private double tvych;		/* casy vychodu, zapadu, svitu v dnech */
		private double tzap;
		private double tsvit;
		private double avych;       // azimut pri vychodu a zapadu
	    private double lambdaD;             //ekliptikalni delka a sirka-deg
		private double maxHeight;
		private double siderealTime;		/* hvezdny cas        	*/

		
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
			Planet.this.azim=azimut;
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
			Planet.this.hght=height;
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
     * Indexed by planet number, so slot 0 is never filled through planet, which stores under
     * pNumber.
     */
    public Position []lastPosition=new Position[10];  //vysledky pro planety s indexem 0..9


    public Planet() {
        pNumber=2;
        this.name=planets[pNumber];
    }


    public Planet(int pNumber)
    {
        // Out-of-range numbers fall back to 2 instead of failing, so name lookup cannot go past
        // the array.
        if(pNumber<1 || pNumber>9) pNumber=2;
        this.pNumber=pNumber;
        this.name= planets[pNumber];
    }




	/*
	vztazene k ekv. J2000, vraci deklinaci a rektascenzi v deg v extra
	strukture
	*/
	public Position planet(double d, int plNo)
	{
		double e,v,s1, si, so, c1, ci, co;
		double m;
		double i,o,p,a,l;
		double x,y,z,r;
        double xe,ye,ze;
        double plnt=-9999;
        double ecl;
        Position pos;

		// Values are read out into locals at once, because the next element call for Earth reuses
		// the same array.
		elements=element(d,plNo);

		i=elements[1];
		o=elements[2];
		p=elements[3];
		a=elements[4];
		e=elements[5];
		l=elements[6];
		m= AngleUtils.range2pi(l-p);  // stredni anomalie
		v=kepler(m,e,8);              //skutecna anomalie

		// Conic equation of the orbit gives the heliocentric distance, in the same unit as the
		// semi-major axis, from the true anomaly.
		r=a*(1.-e*e)/(1.+e*Math.cos(v));

		/* Prepocet na rovinu ecliptiky  */
		s1=Math.sin(v+p-o);
		si=Math.sin(i);
		so=Math.sin(o);
		c1=Math.cos(v+p-o);
		ci=Math.cos(i);
		co=Math.cos(o);

		// Standard rotation through node o, inclination i and argument of latitude v+p-o gives
		// heliocentric ecliptic x, y, z.
		x=r* (co* c1-so* s1* ci);
		y=r* (so* c1+co* s1* ci);
		z=r* (s1* si);

		// pozice Zeme
		elements=element(d,3);

		i=elements[1];
		o=elements[2];
		p=elements[3];
		a=elements[4];
		e=elements[5];
		l=elements[6];
		m= AngleUtils.range2pi(l-p);  // stredni anomalie
		v=kepler(m,e,8);              //skutecna anomalie

		r=a*(1.-e*e)/(1.+e*Math.cos(v));

		/* Prepocet na rovinu ecliptiky  */
		s1=Math.sin(v+p-o);
		si=Math.sin(i);
		so=Math.sin(o);
		c1=Math.cos(v+p-o);
		ci=Math.cos(i);
		co=Math.cos(o);

		xe=r* (co* c1-so* s1* ci);
		ye=r* (so* c1+co* s1* ci);
		ze=r* (s1* si);
		
		// posun pocatku do Zeme (jen v rovine ekliptiky)
		x=x-xe;
		y=y-ye;
		// vypocet rektascenze, deklinace, vzdalenosti
		
        ecl=0.4089182868111674;  // sklon rovniku k ekliptice v rad

        // Rotation about the x axis by the obliquity turns ecliptic coordinates into equatorial
        // ones.
        xe=x;
        ye=y* Math.cos(ecl)-z* Math.sin(ecl);
        ze=y* Math.sin(ecl)+z*Math.cos(ecl);

        pos=new Position();

        // DEGS is 180/pi; atan2 yields (-180, 180], which the next line shifts to [0, 360).
        plnt=DEGS*Math.atan2(ye,xe);		/* alpha v deg.  */

        if (plnt<0.0) plnt=360.+plnt;
        pos.setAlphaD(plnt);
        
        // Declination uses atan of z over the projected length, so it stays within ±90 degrees.
        pos.setDeltaD(Math.atan(ze/Math.sqrt(xe*xe+ye*ye))*DEGS);
        pos.setDistance(Math.sqrt(xe*xe+ye*ye+ze*ze));
        // These copy the planet's current azim and hght into the Position; planet itself computes
        // neither.
        pos.setAzimut(azim);
        pos.setHeight(hght);

        this.lastPosition[pNumber]=pos;

        return pos;
	}

	/* Parametry drahy pro den d
	vraci v elements[1..6]: i,o,p,a,e,l
	kde i = sklon; o = delka vzestupneho uzlu, p = perihelium, a = velka poloosa; e = excentricita, l = stredni delka
	*/
	public double[] element(double d,int pnum)
	{
		// Any pnum outside 1..9 matches no case and returns the array holding whatever the
		// previous call left there.
		switch (pnum)
		{
			case 1:
					// Each element is a base value plus a rate per day; angles are converted to
					// radians, and the mean longitude is reduced with range2pi.
					elements[1]=(7.00487-1.78797e-7*d)*RADS;
					elements[2]=(48.33167-3.3942e-6*d)*RADS;
					elements[3]=(77.45645+4.36208e-6*d)*RADS;
					elements[4]=0.38709893+1.80698e-11*d;
					elements[5]=0.20563069+6.91855e-10*d;
					elements[6]=AngleUtils.range2pi(RADS*(252.25084+4.092338796*d));
					break;

			case 2:
					elements[1]=(3.39471-2.17507e-8*d)*RADS;
					elements[2]=(76.68069-7.5815e-6*d)*RADS;
					elements[3]=(131.53298-8.27439e-7*d)*RADS;
					elements[4]=0.72333199+2.51882e-11*d;
					elements[5]=0.00677323-1.35195e-9*d;
					elements[6]=AngleUtils.range2pi(RADS*(181.97973+1.602130474*d));
					break;

			case 3:
				    elements[1]=(0.00005-3.56985e-7*d)*RADS;
				    elements[2]=(-11.26064-0.00013863*d)*RADS;
				    elements[3]=(102.94719+9.11309e-6*d)*RADS;
    				elements[4]=1.00000011-1.36893e-12*d;
				    elements[5]=0.01671022-1.04148e-9*d;
				    elements[6]=AngleUtils.range2pi(RADS*(100.46435+0.985609101*d));
				    break;

			case 4:
						  elements[1]=(1.85061-1.93703e-7*d)*RADS;
						  elements[2]=(49.57854-7.7587e-6*d)*RADS;
						  elements[3]=(336.04084+1.187e-5*d)*RADS;
						  elements[4]=1.52366231-1.977e-09*d;
						  elements[5]=0.09341233-3.25859e-9*d;
						  elements[6]=AngleUtils.range2pi(RADS*(355.45332+0.524033035*d));
				  		break;

			case 5:
						  elements[1]=(1.3053-3.15613e-8*d)*RADS;
						  elements[2]=(100.55615+9.25675e-6*d)*RADS;
						  elements[3]=(14.75385+6.38779e-6*d)*RADS;
						  elements[4]=5.20336301+1.66289e-8*d;
						  elements[5]=0.04839266-3.52635e-9*d;
						  elements[6]=AngleUtils.range2pi(RADS*(34.40438+0.083086762*d));
					break;

		   case 6:
					elements[1]=(2.48446+4.64674e-8*d)*RADS;
					elements[2]=(113.71504-1.21e-5*d)*RADS;
					elements[3]=(92.43194-1.48216e-5*d)*RADS;
					elements[4]=9.53707032-8.25544e-8*d;
					elements[5]=0.0541506-1.00649e-8*d;
					elements[6]=AngleUtils.range2pi(RADS*(49.94432+0.033470629*d));
					break;

		   case 7:
			  elements[1]=(0.76986-1.58947e-8*d)*RADS;
			  elements[2]=(74.22988+1.27873e-5*d)*RADS;
			  elements[3]=(170.96424+9.9822e-6*d)*RADS;
			  elements[4]=19.19126393+4.16222e-08*d;
			  elements[5]=0.04716771-5.24298e-09*d;
			  elements[6]=AngleUtils.range2pi(RADS*(313.23218+0.011731294*d));
		      break;

		   case 8:
					  elements[1]=(1.76917-2.76827e-8*d)*RADS;
					  elements[2]=(131.72169-1.1503e-6*d)*RADS;
					  elements[3]=(44.97135-6.42201e-6*d)*RADS;
					  elements[4]=30.06896348-3.42768e-08*d;
					  elements[5]=0.00858587+6.88296e-10*d;
					  elements[6]=AngleUtils.range2pi(RADS*(304.88003+0.0059810572*d));
					break;

		   case 9:
				  elements[1]=(17.14175+8.41889e-8*d)*RADS;
				  elements[2]=(110.30347-2.839e-7*d)*RADS;
				  elements[3]=(224.06676-1.00578e-6*d)*RADS;
				  elements[4]=39.48168677-2.10574e-8*d;
				  elements[5]=0.24880766+1.77002e-9*d;
				  elements[6]=AngleUtils.range2pi(RADS*(238.92881+0.00397557152635181*d));
					break;
		}

		return (elements);

	}



	/*
	index = 1 - vychod, 2 - kulminace, 3 - zapad
	*/
	public double plRise(JulianDay jd,Location loc,int plNo,int index)
	{
		double d;
		double dec,alph;
		double tau;
		Position pos = new Position();
		double ut0,ut1;
		double slt,clt;
		int count=0;
		int flag;


		 d= jd.getDaysFromJ2000();

		 // Sign of the hour angle term: index 1 gives flag 1 (rise, +tau), 2 gives 0 (culmination,
		 // tau ignored), 3 gives -1 (set, -tau).
		 flag=2-index;

		  /* obliczenie godziny granicznej */

		   slt=Math.sin(loc.getLatitude()*RADS);
		   clt=Math.cos(loc.getLatitude()*RADS);
		   ut0=0;
		   ut1=180;
		   count=0;

		  // Fixed-point iteration on the time of the event in degrees of the day (360 = one day);
		  // it stops once two estimates differ by at most 0.1 degree, or after 10 passes.
		  while ((Math.abs(ut0-ut1)>0.1) && (count<10))
		  { count++;
		    ut0=ut1;
			// ut0/360 turns the trial time into a fraction of a day, so the planet is recomputed
			// at that moment.
			pos=planet(d+ut0/360.0,plNo);
			dec=pos.getDeltaD();
			alph=pos.getAlphaD();
			// -0.009890037858741 = sinus vysky obzoru pro vychod a zapad
			tau=(-0.009890037858741-slt* Math.sin(dec*RADS))/(clt* Math.cos(dec*RADS));
			// Clamping to ±180 keeps acos defined when the planet stays above or below the horizon
			// all day.
			if (tau>=1.0) tau=180;
			else if (tau<=-1.0) tau=-180; // planeta nevychazi nebo nezapada
			else tau=DEGS* Math.acos(tau);
				// 0.9972696 converts sidereal degrees into solar-time degrees, and range360 keeps
				// the estimate within one day.
				ut1=AngleUtils.range360(ut0-0.9972696* (DateTimeUtils.gst(d+ut0/360.0)+loc.getLongitude()-alph+flag*tau));

				// UT to civil time: 15 degrees for CET plus 15 per timeType unit.
				ut1=ut1+15+(15*DateTimeUtils.timeType(jd));

		  }


	 // The result is in degrees of time, 15 per hour, and includes the zone offset added on the
	 // last pass.
	 return (ut1);

	}


private double kepler(double m,double ecc,int eps)
{
double e,delta;
double k;
double v;


e=m;
delta=0.05;
// eps is the number of decimal places required; 0 means the default of 8.
if (eps==0) eps=8;

   // Newton iteration on E - ecc*sin(E) = m, starting from E = m; for m = 0 the first delta is 0
   // and the loop ends with E = 0.
   while (Math.abs(delta)>= Math.pow(10.0,-eps))
   {
     delta=e-ecc*Math.sin(e)-m;
     e=e-delta/(1.0-ecc*Math.cos(e));
   }
   k=Math.sqrt((1.0+ecc)/(1.0-ecc));
   // Half-angle relation tan(v/2) = sqrt((1+e)/(1-e))*tan(E/2) turns the eccentric anomaly into
   // the true anomaly.
   v=2*Math.atan(k*Math.tan(0.5*e));
   // atan yields (-pi, pi), so negative anomalies are shifted by 2 pi into [0, 2 pi).
   if (v<0.0) v=6.28318530717958+v;

return(v);
}

	@Override
	public Point2D getCoordinates() throws CelestialBodyException {
		// Fails until planet has stored a Position for this planet number.
		if (lastPosition==null || lastPosition[pNumber]==null) throw new CelestialBodyException("No last known position");
		return new Point2D.Double(lastPosition[pNumber].getAzimut(),lastPosition[pNumber].getHeight());
	}
	@Override
	public double getRiseTime(JulianDay jd, Location loc) {
		return plRise(jd,loc,pNumber,1);
	}

	@Override
	public double getSetTime(JulianDay jd, Location loc) {
		return plRise(jd,loc,pNumber,3);
	}

	/**
	 * Culmination time through the same iteration, with no horizon term.
	 */
	public  double getCulminTime(JulianDay jd, Location loc) {
		return plRise(jd,loc,pNumber,2);
	}

	public int getpNumber() {
		return pNumber;
	}

	/**
	 * No range clamp here, unlike the constructor; a number outside 0..9 makes the name lookup
	 * throw ArrayIndexOutOfBoundsException.
	 */
	public void setpNumber(int pNumber) {
		this.pNumber = pNumber;
		this.name=planets[pNumber];
	}

	public double getAzim() {
		return azim;
	}

	public void setAzim(double azim) {
		this.azim = azim;
	}

	public double getHght() {
		return hght;
	}

	public void setHght(double hght) {
		this.hght = hght;
	}

	public Position[] getLastPosition() {
		return lastPosition;
	}

	/**
	 * Replaces the whole array; getCoordinates then reads from whatever array was given.
	 */
	public void setLastPosition(Position[] lastPosition) {
		this.lastPosition = lastPosition;
	}

}
