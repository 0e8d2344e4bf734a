// Stand-in for the ad service's banner size.
package unnamed;

public class AdSize {
    /** The standard banner. */
    public static final AdSize a = new AdSize();
}
