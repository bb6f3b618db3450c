/*
 * Checked exception a body raises when it cannot supply coordinates; draw catches and logs it.
 */
package astro.celestialbody;

public class CelestialBodyException extends Exception{
    public CelestialBodyException(String message){
        super(message);
    }
}
