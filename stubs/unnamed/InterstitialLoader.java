// Stand-in for the ad service's interstitial: loadAd makes it ready at once, with no network, and
// show() closes it at once through the listener.
package unnamed;

import android.content.Context;

public class InterstitialLoader {
    public final Interstitial ad = new Interstitial();
    private AdListener listener;

    public InterstitialLoader(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        ad.loaded = true;
    }

    public final class Interstitial {
        boolean loaded;

        public boolean isLoaded() {
            return loaded;
        }

        public void show() {
            loaded = false;
            if (listener != null) {
                listener.c();
            }
        }
    }
}
