package unnamed;

/**
 * A network's interstitial, as handed to the SDK core; showAd shows it once loaded.
 */
public abstract class ProvidedInterstitial {

    private final Object ad;

    public ProvidedInterstitial(Object ad) {
        this.ad = ad;
    }

    public abstract void showAd();

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
