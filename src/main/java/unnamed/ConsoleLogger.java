/*
 * Lazily built singleton TextSink that forwards print to an on-screen ConsoleOverlay when
 * RuntimeConfig reports a debug run, and otherwise to a sink that discards text.
 */
package unnamed;

public class ConsoleLogger implements TextSink {

    private TextSink delegate = new NoOpTextSink(this);

    private ConsoleLogger() {
        if (RuntimeConfig.isDebugRunning()) {
            delegate = new ConsoleOverlay();
        }
    }

    public static TextSink getInstance() {
        return Holder.instance;
    }

    @Override
    public void print(String msg) {
        delegate.print(msg);
    }

    /**
     * Holder idiom: the instance, and with it any overlay registration, is created on the first
     * getInstance call.
     */
    private static class Holder {
        static final ConsoleLogger instance = new ConsoleLogger();
    }

}
