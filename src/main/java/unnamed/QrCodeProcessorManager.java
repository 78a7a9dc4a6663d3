/*
 * Single process-wide holder for an optional response-code processor, an optional QR-code
 * processor and an enabled flag. The instance comes from InstanceHolder, so it is built when that
 * nested class is first initialised. Callers store and read the processors and flag through plain
 * setters and getters, with no validation; both processors start null.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.taobao.cun.bundle.foundation.media.processor.AbsResponseCodeProcessor;
import com.taobao.cun.bundle.foundation.media.processor.IQrCodeProcessor;

/**
 * 二维码回调handler
 */
public final class QrCodeProcessorManager {

    @Nullable
    private AbsResponseCodeProcessor responseCodeProcessor;

    @Nullable
    private IQrCodeProcessor qrCodeProcessor;

    /**
     * Starts false and changes only through setEnabled; no getter here consults it.
     */
    private boolean enabled = false;

    public static QrCodeProcessorManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * INSTANCE is created once, when the JVM initialises this class on first use, such as a
     * getInstance call.
     */
    public static class InstanceHolder {
        private static final QrCodeProcessorManager INSTANCE = new QrCodeProcessorManager();

        private InstanceHolder() {
        }

        public static QrCodeProcessorManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Private, so only code inside this class, here InstanceHolder, can create an instance.
     */
    private QrCodeProcessorManager() {
    }

    @Nullable
    public AbsResponseCodeProcessor getResponseCodeProcessor() {
        return responseCodeProcessor;
    }

    public void setResponseCodeProcessor(@Nullable AbsResponseCodeProcessor responseCodeProcessor) {
        this.responseCodeProcessor = responseCodeProcessor;
    }

    @Nullable
    public IQrCodeProcessor getQrCodeProcessor() {
        return qrCodeProcessor;
    }

    public void setQrCodeProcessor(@Nullable IQrCodeProcessor qrCodeProcessor) {
        this.qrCodeProcessor = qrCodeProcessor;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
