/*
 * Builds the main window and, on each press of the compute button, turns the picker's date and
 * time and the typed place into a text report and a sky view. compute reads all inputs inside one
 * try block, so any parse failure shows a single message and stops before the report or the sky
 * view is touched. The JulianDay and Location built there feed every later call. The Sun, the Moon
 * and each Planet are asked for their times and positions. Their azimuth and height are stored on
 * the body, the bodies are handed to the sky view, and the sky view is repainted last.
 */
package astro;

import astro.celestialbody.Moon;
import astro.celestialbody.Planet;
import astro.celestialbody.Sun;
import astro.util.AngleUtils;
import astro.util.Coordinates;
import astro.util.DateTimeUtils;
import astro.util.JulianDay;
import astro.util.Location;

import com.github.lgooddatepicker.components.DateTimePicker;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Hlavní okno programu: datum, čas a místo, výsledky výpočtu a pohled na oblohu.
 */
public class AstroGUI extends JFrame {

    /**
     * Planets shown, the Earth left out.
     */
    static final int[] PLANETS = {1, 2, 4, 5, 6, 7, 8, 9};

    JPanelLogo jPanelLogo;
    DateTimePicker dateTimePicker;
    /**
     * Wraps dateTimePicker; compute reads the date and time as text through it, not from the
     * picker directly.
     */
    DateTimePickerUtils utils;
    JTextField jTextFieldName;
    JTextField jTextFieldLat;
    JTextField jTextFieldLon;
    JButton jButtonCompute;
    JTextArea jTextAreaResult;
    JPanelVisi jPanelVisi;

    public AstroGUI() {
        super("Astro - astronomické výpočty");
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        initComponents();
        pack();
    }

    private void initComponents() {
        jPanelLogo = new JPanelLogo();
        dateTimePicker = new DateTimePicker();
        utils = new DateTimePickerUtils(dateTimePicker);
        // Quarter-hour steps give the time menu 24 × 4 = 96 entries, and the date is shown as
        // dd.MM.yyyy, e.g. 06.10.2016.
        utils.setDateTimePicker(dateTimePicker, DateTimePickerUtils.T_15, DateTimePickerUtils.SPINERS_YES, DateTimePickerUtils.F_dd_MM_yyyy);
        utils.setIcon(DateTimePickerUtils.ICON_YES);
        jTextFieldName = new JTextField("Neratovice", 10);
        // The default latitude parses to 50 + 25/60 + 15/3600 = 50.420833°, and the default
        // longitude to 14.7°.
        jTextFieldLat = new JTextField("50°25'15", 7);
        jTextFieldLon = new JTextField("14°42'0", 7);
        jButtonCompute = new JButton("Vypočítat");
        // The listener runs compute on the event thread, so compute reads and writes the
        // components directly.
        jButtonCompute.addActionListener(e -> compute());
        jTextAreaResult = new JTextArea(18, 104);
        jTextAreaResult.setEditable(false);
        // A monospaced font keeps the padded columns of the report lined up.
        jTextAreaResult.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        jPanelVisi = new JPanelVisi();

        JPanel jPanelInput = new JPanel(new FlowLayout(FlowLayout.LEFT));
        jPanelInput.add(dateTimePicker);
        jPanelInput.add(new JLabel("Místo:"));
        jPanelInput.add(jTextFieldName);
        jPanelInput.add(new JLabel("Šířka:"));
        jPanelInput.add(jTextFieldLat);
        jPanelInput.add(new JLabel("Délka:"));
        jPanelInput.add(jTextFieldLon);
        jPanelInput.add(jButtonCompute);

        JPanel jPanelMain = new JPanel(new BorderLayout());
        jPanelMain.add(jPanelInput, BorderLayout.NORTH);
        jPanelMain.add(new JScrollPane(jTextAreaResult), BorderLayout.CENTER);
        jPanelMain.add(jPanelVisi, BorderLayout.EAST);

        getContentPane().add(jPanelLogo, BorderLayout.NORTH);
        getContentPane().add(jPanelMain, BorderLayout.CENTER);
    }

    /**
     * Reads date, time and place, writes the results and fills the sky view.
     */
    void compute() {
        String datum;
        String cas;
        JulianDay jd;
        Location loc;
        try {
            // Asks for d.M.yyyy and HH:mm:ss, the forms that DateTimeUtils.parseDatum and
            // convertTimeToHour split on dots and colons.
            datum = utils.LocalDateToString("d.M.yyyy");
            cas = utils.LocalTimeToString("HH:mm:ss");
            jd = new JulianDay(datum, cas);
            // Must run before any day-count getter of jd is read, since those counts stay 0 until
            // it does.
            jd.calculateJulianDay();
            // An empty or non-numeric latitude or longitude throws NumberFormatException here, and
            // it is caught below like bad date parts.
            loc = new Location(jTextFieldName.getText(), jTextFieldLat.getText(), jTextFieldLon.getText());
        } catch (RuntimeException ex) {
            // compute returns here before clearing the sky view, so bodies from an earlier
            // successful run stay drawn under this message.
            jTextAreaResult.setText("Chybně zadané datum, čas, zeměpisná šířka nebo délka.");
            return;
        }
        StringBuilder sb = new StringBuilder();
        // getJ2000n counts UT days from JD 2451545.0, so adding that back gives the Julian day.
        // For example, 6.10.2016 17:30 summer time is 15:30 UT, JD 2457667.645833.
        sb.append(String.format("Juliánské datum: %.5f   Znamení: %s%n%n", jd.getJ2000n() + 2451545.0, Zodiac.znam(datum)));

        Sun sun = new Sun();
        // posSun also stores the position on sun, and getCoordinates later returns the same
        // azimuth from it.
        Sun.Position sunPos = sun.posSun(datum, cas, loc.getLatitude(), 0);
        // The times come back in degrees of time, 15 to an hour; formatDegToHms turns 107.4125°
        // into 07:09:39.
        sb.append(String.format("Slunce   svítání %s  východ %s  poledne %s  západ %s  soumrak %s%n",
                AngleUtils.formatDegToHms(sun.getDawnTime(jd, loc)), AngleUtils.formatDegToHms(sun.getRiseTime(jd, loc)),
                AngleUtils.formatDegToHms(sun.getNoonTime(jd, loc)), AngleUtils.formatDegToHms(sun.getSetTime(jd, loc)),
                AngleUtils.formatDegToHms(sun.getTwilightTime(jd, loc))));
        // getTsvit is already in hours (about 11.0 for 6.10.2016), so it goes through
        // formatHoursToHms, not formatDegToHms.
        sb.append(String.format("         azimut %.1f°  výška %.1f°  délka dne %s%n",
                sunPos.getAzimut(), sunPos.getHeight(), DateTimeUtils.formatHoursToHms(sunPos.getTsvit())));
        sb.append(String.format("         časová rovnice %.1f min  vzdálenost %.0f km%n", sun.eot(datum), sunPos.getDistance()));

        Moon moon = new Moon();
        // Selectors 2 and 3 give the two values passed to Coordinates, in the same order as a
        // planet's getDeltaD and getAlphaD below.
        double dec = moon.tmoon(jd.getJ2000n(), loc.getLatitude(), loc.getLongitude(), 2);
        double ra = moon.tmoon(jd.getJ2000n(), loc.getLatitude(), loc.getLongitude(), 3);
        Coordinates co = new Coordinates(dec, ra);
        // altaz turns them into azimuth and height for this instant and place. They are copied
        // into lastPosition because the sky view places the moon from it.
        co.altaz(jd, loc);
        moon.lastPosition.setAzimut(co.getAzim());
        moon.lastPosition.setHeight(co.getAlt());
        sb.append(String.format("Měsíc    východ %s  západ %s  stáří %.1f dne  azimut %.1f°  výška %.1f°%n",
                AngleUtils.formatDegToHms(moon.getRiseTime(jd, loc)), AngleUtils.formatDegToHms(moon.getSetTime(jd, loc)),
                moon.moonAge(jd.getJ2000n()), co.getAzim(), co.getAlt()));
        // Phase selectors 1 to 4 match the labels: new moon, first quarter, full moon, last
        // quarter.
        sb.append(String.format("         nov %s  první čtvrť %s  úplněk %s  poslední čtvrť %s%n%n",
                moon.moonPhaseDatum(jd, 1), moon.moonPhaseDatum(jd, 2), moon.moonPhaseDatum(jd, 3), moon.moonPhaseDatum(jd, 4)));

        // Clearing first keeps the list at exactly ten bodies per run: Sun, Moon and the eight
        // planets.
        jPanelVisi.clearCelestialBodyList();
        jPanelVisi.addCelestialBody(sun);
        jPanelVisi.addCelestialBody(moon);
        for (int n : PLANETS) {
            Planet planet = new Planet(n);
            // Rise, culmination and set are taken before planet.planet computes the position for
            // the instant.
            String rise = AngleUtils.formatDegToHms(planet.getRiseTime(jd, loc));
            String culmin = AngleUtils.formatDegToHms(planet.getCulminTime(jd, loc));
            String set = AngleUtils.formatDegToHms(planet.getSetTime(jd, loc));
            Planet.Position pos = planet.planet(jd.getJ2000n(), n);
            co = new Coordinates(pos.getDeltaD(), pos.getAlphaD());
            co.altaz(jd, loc);
            pos.setAzimut(co.getAzim());
            pos.setHeight(co.getAlt());
            // %-8s plus the following space gives the same nine-character start as the literal
            // Slunce and Měsíc rows, so the východ columns align.
            sb.append(String.format("%-8s východ %s  kulminace %s  západ %s  azimut %.1f°  výška %.1f°%n",
                    planet.getName(), rise, culmin, set, co.getAzim(), co.getAlt()));
            jPanelVisi.addCelestialBody(planet);
        }
        jTextAreaResult.setText(sb.toString());
        // Moves the caret back to the start so the scroll pane shows the first line of the new
        // report.
        jTextAreaResult.setCaretPosition(0);
        // Redraws the sky view with the bodies just added.
        jPanelVisi.repaint();
    }

    public static void main(String[] args) {
        // The frame is built and shown on the event dispatch thread, as Swing requires.
        SwingUtilities.invokeLater(() -> new AstroGUI().setVisible(true));
    }
}
