package unnamed;

/**
 * A network's rewarded ad, as handed to the SDK core; showAd shows it once loaded.
 */
public abstract class ProvidedRewarded {

    private final Object ad;

    public ProvidedRewarded(Object ad) {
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
