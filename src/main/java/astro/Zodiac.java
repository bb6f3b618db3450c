/*
 * Finds the zodiac sign for a day.month string by comparing it with the sign start dates in od,
 * where each month occurs exactly once.
 */
package astro;

public class Zodiac {

    /**
     * These are parallel arrays: sign i runs from od[i] to po[i].
     */
    static String[] nazev = {"Beran", "Býk", "Blíženci", "Rak", "Lev", "Panna", "Váhy", "Štír", "Střelec", "Kozoroh", "Vodnář", "Ryby"};
    static String[] od = {"21.3", "21.4", "22.5", "23.6", "23.7", "23.8", "23.9", "24.10", "23.11", "22.12", "21.1", "21.2"};
    static String[] po = {"20.4", "21.5", "21.6", "22.7", "22.8", "22.9", "23.10", "22.11", "21.12", "20.1", "20.2", "20.3"};

    static String znam(String dat) {
        int d = pars(dat)[0];
        int m = pars(dat)[1];

        if (m > 12) {
            return "Měs";
        }
        for (int i = 0; i < 12; i++) {
            int d0 = pars(od[i])[0];
            int m0 = pars(od[i])[1];
            // Only the start entry in the date's own month decides. On or after its day gives sign
            // i; before it gives the previous sign, wrapping from index 0 to 11. For example, for
            // 15.4 the entry is od[1] = 21.4, and 15 < 21, so the result is Beran.
            if ((d >= d0) && (m == m0)) {
                return nazev[i];
            } // je i
            if ((d <= d0) && (m == m0)) {
                return nazev[((i == 0) ? 11 : i - 1)];
            } // je i
        }
        // Reached only when the month matches no entry, for example 0 or a negative month.
        return "Err";
    }

    /**
     * Performs the same lookup as znam but returns the index; it returns -1 when no month matches,
     * including any month above 12.
     */
    static int iZnam(String dat) {
        int d = pars(dat)[0];
        int m = pars(dat)[1];
        for (int i = 0; i < 12; i++) {
            int d0 = pars(od[i])[0];
            int m0 = pars(od[i])[1];
            if ((d >= d0) && (m == m0)) {
                return i;
            } // je i

            if ((d <= d0) && (m == m0)) {
                return (i == 0) ? 11 : i - 1;
            } // je i
        }
        return -1;
    }

    static int[] pars(String tx) {
        int[] p = {0, 0};
        // Splits on a literal dot; a string without a dot, or with a non-numeric part, throws an
        // exception.
        String[] tokens = tx.split("[.]");
        p[0] = Integer.parseInt(tokens[0]);
        p[1] = Integer.parseInt(tokens[1]);
        return p;
    }
}
