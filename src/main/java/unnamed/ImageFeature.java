package unnamed;

/**
 * An image view's loading feature: paused while its list flings, resumed when it rests.
 */
public class ImageFeature {
    /**
     * Starts false: loading runs until pause is called.
     */
    private boolean paused;

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }
}
