package astro;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Hlavní okno programu.
 */
public class AstroGUI extends JFrame {

    JPanelLogo jPanelLogo;

    public AstroGUI() {
        super("Astro - astronomické výpočty");
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        jPanelLogo = new JPanelLogo();
        getContentPane().add(jPanelLogo, BorderLayout.CENTER);
        pack();
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> new AstroGUI().setVisible(true));
    }
}
