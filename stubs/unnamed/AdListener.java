// Stand-in for the ad service's listener.
package unnamed;

public class AdListener {
    /** Called when the interstitial closes. */
    public void c() {
    }
}
