/*
 * Shows a logo image that fills the whole panel. The constructor reads the image once from the
 * classpath, and paint stretches it to the panel's current size on every repaint; if the image is
 * missing or unreadable, only the plain panel is painted.
 */
package astro;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.GroupLayout;
import javax.swing.JPanel;

public class JPanelLogo extends JPanel {

    Image img;
    BufferedImage bimage = null;

    /**
     * Creates new form JPanelLogo
     */
    public JPanelLogo() {
        initComponents();

        // The name is resolved relative to AstroGUI's package, as astro/data/astro.png; a null URL
        // means no such resource, and the check skips ImageIO.read, which rejects a null input.
        URL f = AstroGUI.class.getResource("data/astro.png");
        try {
            if (f != null) {
                bimage = ImageIO.read(f);
            }
        } catch (IOException ex) {

            Logger.getLogger(AstroGUI.class
                    .getName()).log(Level.SEVERE, null, ex);

        }

    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
        Graphics2D g2d = (Graphics2D) g;
        Dimension d = getSize();

        int imgX = 0;
        int imgY = 0;
        if (bimage != null) {
            img = bimage.getScaledInstance(d.width, d.height, Image.SCALE_SMOOTH);
        }
        imgX = d.width;
        imgY = d.height;
        img = bimage; // bez prizpusobeni velikosti

        if (img != null) {
            // Passing the panel's width and height makes drawImage stretch the image to fill the
            // panel, ignoring its aspect ratio.
            g2d.drawImage(img, 0, 0, imgX, imgY, this);
        }
    }

    private void initComponents() {
        // This explicit preferred size takes precedence over the 451 by 323 preferred gaps set in
        // the layout below.
        setPreferredSize(new Dimension(864, 450));

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 451, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 323, Short.MAX_VALUE)
        );
    }
}
