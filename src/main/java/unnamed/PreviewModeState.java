/*
 * Process-wide preview switch that stays off until set; PreviewQrCodeHandler turns it on when it
 * sees preview content.
 */
package unnamed;

public class PreviewModeState {

    private static PreviewModeState instance;

    private boolean previewEnabled;

    public static PreviewModeState getInstance() {
        // Created on the first call, without locking.
        if (instance == null) {
            instance = new PreviewModeState();
        }
        return instance;
    }

    private PreviewModeState() {
    }

    public boolean isPreviewEnabled() {
        return previewEnabled;
    }

    public void setPreviewEnabled(boolean previewEnabled) {
        this.previewEnabled = previewEnabled;
    }
}
