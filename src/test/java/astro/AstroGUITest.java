/*
 * Drives the real window on the Swing event thread with a fixed date and place, then checks the
 * report text and the sky view's bodies. It also exercises the sky view drawing and the date
 * picker helpers on their own. The expected numbers match the body and utility checks for
 * 6.10.2016 17:30 in Neratovice, so a changed formula shows up in both places. Each window check
 * disposes its frame at the end.
 */
package astro;

import static org.junit.jupiter.api.Assertions.*;

import astro.celestialbody.CelestialBody;
import astro.celestialbody.Moon;
import astro.celestialbody.Sun;

import com.github.lgooddatepicker.components.DatePicker;
import com.github.lgooddatepicker.components.DateTimePicker;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;

import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXDatePicker;
import org.junit.jupiter.api.Test;

class AstroGUITest {

    static AstroGUI computed(String lat) throws Exception {
        // A one-element array lets the lambda hand the window back, since a lambda cannot assign a
        // local variable.
        AstroGUI[] gui = new AstroGUI[1];
        // invokeAndWait builds the window and runs compute on the event thread, returning only
        // after everything inside has finished.
        SwingUtilities.invokeAndWait(() -> {
            gui[0] = new AstroGUI();
            gui[0].setVisible(true);
            gui[0].dateTimePicker.setDateTimePermissive(LocalDateTime.of(2016, 10, 6, 17, 30));
            gui[0].jTextFieldLat.setText(lat);
            // doClick fires the button's listener at once, so the report is filled by the time
            // invokeAndWait returns.
            gui[0].jButtonCompute.doClick();
        });
        return gui[0];
    }

    static Point2D at(AstroGUI gui, String name) throws Exception {
        // Finds a body by name; if none matches, the check fails with the name as the message.
        for (CelestialBody body : gui.jPanelVisi.celestialBodyList) {
            if (body.getName().equals(name)) {
                return body.getCoordinates();
            }
        }
        throw new AssertionError(name);
    }

    @Test
    void windowComputesNeratovice() throws Exception {
        AstroGUI gui = computed("50°25'15");
        String text = gui.jTextAreaResult.getText();
        assertTrue(text.contains("Znamení: Váhy"), text);
        assertTrue(text.contains("východ 07:09:39"), text);
        assertTrue(text.contains("západ 18:27:52"), text);
        assertTrue(text.contains("první čtvrť 9.10.2016  úplněk 16.10.2016  poslední čtvrť 22.10.2016"), text);
        assertTrue(text.contains("Venuše   východ 10:12:53"), text);
        // No NaN and no −9999 may reach the report for this date.
        assertFalse(text.contains("NaN") || text.contains("-9999"), text);
        // Ten bodies: Sun, Moon and the eight planets.
        assertEquals(10, gui.jPanelVisi.celestialBodyList.size());
        // X is the azimuth and Y the height stored by compute. They are the same values
        // CelestialBodyTest reads from posSun, and UtilTest reads from altaz for Jupiter.
        assertEquals(68.4, at(gui, "Slunce").getX(), 0.5);
        assertEquals(9.1, at(gui, "Slunce").getY(), 0.5);
        assertEquals(9.0, at(gui, "Měsíc").getX(), 1);
        assertEquals(20.8, at(gui, "Měsíc").getY(), 1);
        assertEquals(39.7, at(gui, "Venuše").getX(), 0.5);
        assertEquals(79.4, at(gui, "Jupiter").getX(), 0.5);
        assertEquals(7.1, at(gui, "Jupiter").getY(), 0.5);
        SwingUtilities.invokeAndWait(gui::dispose);
    }

    @Test
    void emptyLatitudeGivesMessage() throws Exception {
        // An empty latitude makes dmsToDeg throw, so compute shows its message and stops before
        // adding any body.
        AstroGUI gui = computed("");
        assertTrue(gui.jTextAreaResult.getText().startsWith("Chybně zadané"));
        assertTrue(gui.jPanelVisi.celestialBodyList.isEmpty());
        SwingUtilities.invokeAndWait(gui::dispose);
    }

    @Test
    void skyViewDrawsSunFilledAndMoonOutlined() throws Exception {
        JPanelVisi visi = new JPanelVisi();
        visi.setSize(400, 300);
        Sun sun = new Sun();
        // posSun gives the Sun its position; without it, getCoordinates would throw
        // CelestialBodyException.
        sun.posSun("6.10.2016", "17:30:00", 50.42, 0);
        Moon moon = new Moon();
        // The Moon's position is set by hand, so the drawing does not depend on a lunar
        // computation.
        moon.lastPosition.setAzimut(-50);
        moon.lastPosition.setHeight(20);
        visi.addCelestialBody(sun);
        visi.addCelestialBody(moon);
        BufferedImage img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        // Painting into an image needs no visible window.
        visi.paint(g);
        g.dispose();
        // Scale 2 (400 / 200), y three times as much; the ellipse hangs 6 units below the point.
        Point2D s = visi.transformPoint(sun.getCoordinates());
        assertEquals(new Color(250, 49, 9).getRGB(), img.getRGB((int) s.getX(), (int) s.getY() + 6));
        Point2D m = visi.transformPoint(-50, 20);
        // Inside the Moon's ellipse the pixel keeps the background colour; six pixels further
        // down, the black outline is hit.
        assertEquals(visi.getBackground().getRGB(), img.getRGB((int) m.getX(), (int) m.getY() + 6));
        assertEquals(Color.black.getRGB(), img.getRGB((int) m.getX(), (int) m.getY() + 12));
    }

    @Test
    void pickerUtilsRules() throws Exception {
        DateTimePicker picker = new DateTimePicker();
        DateTimePickerUtils utils = new DateTimePickerUtils(picker);
        utils.setDateTimePicker(picker, DateTimePickerUtils.T_15, DateTimePickerUtils.SPINERS_YES, DateTimePickerUtils.F_dd_MM_yyyy);
        utils.setIcon(DateTimePickerUtils.ICON_YES);
        assertEquals("", picker.getDatePicker().getComponentToggleCalendarButton().getText());
        // Quarter-hour steps give 24 × 4 = 96 menu times.
        assertEquals(96, picker.getTimePicker().getSettings().getPotentialMenuTimes().size());
        picker.setDateTimePermissive(LocalDateTime.of(2016, 10, 6, 17, 30));
        assertEquals("06.10.2016", picker.getDatePicker().getText());
        // A null or empty pattern falls back to the picker's own dd.MM.yyyy text.
        assertEquals("06.10.2016", utils.LocalDateToString(null));
        assertEquals("06.10.2016", utils.LocalDateToString(""));
        assertEquals("17:30", utils.LocalTimeToString(null));
        // The text comes from the picker's 17:30, formatted with the given pattern; the LocalTime
        // passed does not show in it.
        assertEquals("17:30:00", utils.LocalTimeToString(LocalTime.MIDNIGHT, "HH:mm:ss"));
        DatePicker datePicker = new DatePicker();
        utils.setDatePicker(datePicker, null, false);
        // The result depends on the current date, so the expected text is built from LocalDate.now
        // with the same pattern and the picker's locale.
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("dd.MMM.yyyy", datePicker.getSettings().getLocale())), datePicker.getText());
        JXDatePicker jx = new JXDatePicker();
        utils.setJXDatePicker(jx, "yyyy-MM-dd");
        // Likewise today's date, in the pattern handed to setJXDatePicker.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), jx.getEditor().getText());
    }
}
