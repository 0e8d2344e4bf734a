// Stand-in for the ad service's request; it carries nothing.
package unnamed;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
