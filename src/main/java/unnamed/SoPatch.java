/*
 * Base type for a native-library patch. Subclasses supply the URL, the library name, the install
 * step and validation. This class holds the version string and a volatile state that starts as
 * PENDING, which install steps and readers on any thread share.
 */
package unnamed;

public abstract class SoPatch {
    private String version;

    public volatile PatchState state = PatchState.PENDING;

    public boolean isReady() {
        // The codes order the states FAILED -2, PENDING -1, IDLE 0, READY 1 and LOADED 2, so a
        // patch counts as ready once it is READY or LOADED.
        return state.code >= PatchState.READY.code;
    }


    public void markFailed() {
        state = PatchState.FAILED;
    }

    public abstract String getUrl();

    public abstract void install();

    public abstract String getSoName();

    public String getVersion() {

        return this.version;

    }

    public abstract SoConstants.ErrorCode validate();
    public void setVersion(String paramString) {

        this.version = paramString;

    }

    public static class PatchState

    {

        public static final PatchState FAILED;

        public static final PatchState IDLE = new PatchState(0);

        public static final PatchState LOADED;

        public static final PatchState PENDING;

        public static final PatchState READY;
        public final int code;
        public String message;
        static {

            PENDING = new PatchState(-1);

            FAILED = new PatchState(-2);

            READY = new PatchState(1);

            LOADED = new PatchState(2);

        }

        public PatchState(int paramInt)

        {

            this.code = paramInt;

        }

    }

}
