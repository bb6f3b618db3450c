/*
 * Stores a place name with latitude and longitude parsed once from d°m's text by
 * AngleUtils.dmsToDeg.
 */
package astro.util;

/**
 * A named place; latitude north and longitude east are positive, in degrees.
 */
public class Location {

    private final String name;
    private final double latitude;
    private final double longitude;

    /**
     * @param lat latitude as d°m's text
     * @param lon longitude as d°m's text
     */
    public Location(String name, String lat, String lon) {
        this.name = name;
        // Empty or unparseable text throws NumberFormatException, so no Location is built from bad
        // input.
        this.latitude = AngleUtils.dmsToDeg(lat);
        this.longitude = AngleUtils.dmsToDeg(lon);
    }

    public String getName() {
        return name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
