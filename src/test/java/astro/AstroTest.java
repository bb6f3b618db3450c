/*
 * Runs the console example with System.out captured as UTF-8 and checks key lines of its output.
 * It also checks the zodiac lookup and the logo panel.
 */
package astro;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class AstroTest {

    @Test
    void consoleExamplePrintsNeratovice() throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // Using UTF-8 for both writing and decoding keeps Czech letters such as ý comparable.
        System.setOut(new PrintStream(buf, true, "UTF-8"));
        try {
            Astro.main(new String[0]);
        } finally {
            // System.out is restored even when main throws.
            System.setOut(out);
        }
        String text = buf.toString("UTF-8");
        assertTrue(text.contains("jD0: 2457667.5"));
        assertTrue(text.contains("MJD: 57667.6458"));
        assertTrue(text.contains(" SUN rise: 07:09"));
        assertTrue(text.contains(" SUN set:  18:27"));
        assertTrue(text.contains("Upl 2016-10-16"));
        // The newline makes sure the day is exactly 1, not 10 to 19.
        assertTrue(text.contains("Nov 2016-10-1\n"));
        assertTrue(text.contains("MoonPhase 2: 9.10.2016"));
        assertTrue(text.contains("den_v_týdnu úterý"));
        assertTrue(text.contains("alt -22.0"));
        assertFalse(text.contains("NaN"));
        assertFalse(text.contains("-9999"));
    }

    @Test
    void zodiacSignsAndBoundaries() {
        assertEquals("Váhy", Zodiac.znam("6.10.2016"));
        assertEquals(6, Zodiac.iZnam("6.10.2016"));
        assertEquals("Beran", Zodiac.znam("15.4"));
        assertEquals("Býk", Zodiac.znam("21.4"));
        assertEquals("Ryby", Zodiac.znam("1.3"));
        // Month 13 gives Měs, and month 0 gives Err with index −1; the year may be left out.
        assertEquals("Měs", Zodiac.znam("1.13"));
        assertEquals("Err", Zodiac.znam("1.0"));
        assertEquals(-1, Zodiac.iZnam("1.0"));
    }

    @Test
    void logoPanelHasItsImage() {
        assertNotNull(new JPanelLogo().bimage);
    }
}
