/*
 * Converts model coordinates to pixels, for points and for vector extents.
 */
package astro;

import java.awt.geom.Point2D;

public interface TransformationProvider {
Point2D vectorSize(double x, double y);
Point2D transformPoint(Point2D p);
}
