/*
 * Draws a list of celestial bodies in a model coordinate system. Each body paints itself through
 * draw, receiving the panel as TransformationProvider to turn model coordinates into pixels. The
 * transform puts the origin at the bottom centre, points y upward and stretches y three times more
 * than x. A vertical axis from the origin to y = 210 is drawn over the bodies.
 */
package astro;

import astro.celestialbody.CelestialBody;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JPanel;

public class JPanelVisi extends JPanel implements TransformationProvider {

    Point2D startPoint;
    Point2D endPoint;

    AffineTransform transform = null;
    /**
     * Bodies are painted in insertion order, so later ones appear on top.
     */
    List<CelestialBody> celestialBodyList;

    /**
     * Creates new form JPanelVisi
     */
    public JPanelVisi() {
        initComponents();
        celestialBodyList = new ArrayList<>();
    }

    public boolean removeCelestialBody(CelestialBody o) {
        return celestialBodyList.remove(o);
    }

    public void clearCelestialBodyList() {
        celestialBodyList.clear();
    }

    public boolean addCelestialBody(CelestialBody e) {
        return celestialBodyList.add(e);
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
        Graphics2D g2d = (Graphics2D) g;
        g2d.setColor(Color.black);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

        for (CelestialBody celestialBody : celestialBodyList) {
            // The body named Slunce is drawn in orange-red; the colour is then reset so the
            // remaining bodies and the axis are drawn in black.
            if (!celestialBody.getName().equals("Slunce")) {
                celestialBody.draw(g2d, this);
            } else {
                g2d.setColor(new Color(250, 49, 9));
                celestialBody.draw(g2d, this);
                g2d.setColor(Color.black);   // vyplym Sluncem a tady pak nastavim čárovou Čerň
            }
        }
        g2d.draw(new Line2D.Double(transformPoint(new Point2D.Double(0, 0)), transformPoint(new Point2D.Double(0, 210))));
    }


    private AffineTransform getTransform() {
        if (transform == null) {
            int width = this.getWidth();
            int height = this.getHeight();
            // Both operands are int, so the scale is a truncated whole number: a width of 400
            // gives 2, and a width of 399 gives 1.
            double scale = this.getWidth() / 200;
            transform = new AffineTransform();
            // Built on first use and then kept, so it reflects the panel size at that moment. For
            // a 400 by 300 panel it translates to (200, 299) and scales by (2, -6), so model (10,
            // 20) maps to pixel (220, 179).
            transform.translate(width / 2, height - 1);
            transform.scale(scale, -scale * 3);
        }
        return transform;
    }

    @Override
    public Point2D transformPoint(Point2D p) {
        // transformuje body
        Point2D retPoint = new Point2D.Double();
        getTransform().transform(p, retPoint);
        return retPoint;
    }

    public Point2D transformPoint(double x, double y) {
        // transformuje body
        Point2D p = new Point2D.Double(x, y);
        Point2D retPoint = new Point2D.Double();
        getTransform().transform(p, retPoint);
        return retPoint;
    }

    @Override
    public Point2D vectorSize(double x, double y) {
        // Gives the pixel extent of a model vector, measured from the mapped origin and made
        // positive; with the scale (2, -6) from the example above, (10, 20) gives (20, 120).
        Point2D pt = transformPoint(x, y);
        Point2D zero = transformPoint(0, 0);
        return new Point2D.Double(Math.abs(pt.getX() - zero.getX()), Math.abs(pt.getY() - zero.getY()));
    }

    private void initComponents() {
        setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        // The layout gaps give the panel a preferred size of 398 by 298 pixels.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 398, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 298, Short.MAX_VALUE)
        );
    }
}
