/*
 * Serves as the base for bodies drawn on a sky chart. A subclass sets name and supplies
 * getCoordinates, and draw maps those coordinates through a TransformationProvider into an ellipse
 * with a text label. The partOfDay value is set from outside and picks the background color that
 * draw applies before painting. Rise and set times are left to subclasses through the two
 * package-private abstract methods, which take a JulianDay and a Location. Position is a plain
 * mutable holder of per-body values that callers fill through its setters.
 */
package astro.celestialbody;

import astro.TransformationProvider;
import astro.util.JulianDay;
import astro.util.Location;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class CelestialBody {

    /**
     * Left unset here; subclasses assign it in their constructors, and draw calls equals on it, so
     * it must be non-null before drawing.
     */
    protected String name;

    /**
     * Degrees-to-radians factor, pi/180; a degree value is multiplied by it before Math.sin or
     * Math.cos.
     */
    public static final double RADS = 0.0174532925199433;
    public static final double DEGS = 57.2957795130823; // Conversion radians to degrees
    /**
     * Shared with Moon, which uses it as the period in moonAge and returns it from getSynod.
     */
    public static final double SYNOD = 29.53058867;
    public static final double PI = 3.141592653589793;
    /**
     * Package-private and starting at 0, so draw applies blue until setPartOfDay changes it; draw
     * recognizes only -1, 0 and 1, and any other value leaves the graphics background unchanged.
     */
    int partOfDay;

    /**
     * Inner, non-static class, so each instance needs an enclosing CelestialBody; it only stores
     * values and does no computation, and Moon declares its own Position that hides this one
     * inside Moon.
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

        public void setDistance(double distance) {
            this.distance = distance;
        }
    }

    /**
     * Moon implements this through moonRiSet with index 1 for rise and index 3 for set.
     */
    abstract double getRiseTime(JulianDay jd, Location loc);

    abstract double getSetTime(JulianDay jd, Location loc);

    /**
     * Paints this body in five steps: set the background, map getCoordinates through
     * transformPoint, size the ellipse, outline it for the moon or fill it otherwise, then write
     * the name at the same point. If getCoordinates throws CelestialBodyException, the error is
     * logged and nothing more is drawn, though the background may already have been changed.
     */
    public void draw(Graphics2D g2d, TransformationProvider transformationProvider) {
        try {
            switch (partOfDay) {
                case -1:
                    g2d.setBackground(Color.yellow);
                    break;
                case 0:
                    g2d.setBackground(Color.blue);
                    break;
                case 1:
                    g2d.setBackground(Color.white);
                    break;
            }
            Point2D ellipseCenter = transformationProvider.transformPoint(getCoordinates());
            // Default size for bodies other than the two names below; vectorSize turns the 3 by 1
            // chart size into device units, which serve as the ellipse width and height.
            Point2D ellipseSize = transformationProvider.vectorSize(3, 1);
            if (name.equals("Slunce")) {
                ellipseSize = transformationProvider.vectorSize(6, 2);
            }
            // The moon gets the same larger size but is drawn as an outline rather than filled;
            // every other name falls through to fill.
            if (name.equals("Měsíc")) {
                ellipseSize = transformationProvider.vectorSize(6, 2);
                // The ellipse's left edge is 6 device units left of the mapped point and its top
                // edge lies on it, so the shape is not centered on the point whatever its size.
                g2d.draw(new Ellipse2D.Double(ellipseCenter.getX() - 6, ellipseCenter.getY(), ellipseSize.getX(), ellipseSize.getY()));
            } else {
                g2d.fill(new Ellipse2D.Double(ellipseCenter.getX() - 6, ellipseCenter.getY(), ellipseSize.getX(), ellipseSize.getY()));
            }
            // Mapped again from a fresh getCoordinates call, so the label's baseline starts at the
            // body's mapped position.
            Point2D textCenter = transformationProvider.transformPoint(getCoordinates());
            g2d.drawString(name, (float)textCenter.getX(), (float)textCenter.getY());
        } catch (CelestialBodyException ex) {
            Logger.getLogger(CelestialBody.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * The returned point is in chart space, and draw passes it to transformPoint; the throws
     * clause lets subclasses report a missing position, which draw logs.
     */
    public Point2D getCoordinates() throws CelestialBodyException {
        // Default fixed position, overridden by concrete bodies
        return new Point2D.Double(-42.0, 35.0);
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the partOfDay
     */
    public int getPartOfDay() {
        return partOfDay;
    }

    /**
     * @param partOfDay the partOfDay to set
     */
    public void setPartOfDay(int partOfDay) {
        this.partOfDay = partOfDay;
    }
}
