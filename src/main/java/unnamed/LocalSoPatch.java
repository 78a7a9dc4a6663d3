package unnamed;

import java.io.File;

/**
 * A so file already on the device (the local test folder, or one taken out of a zip patch): ready when
 * the file is there, and loaded from it.
 */
public class LocalSoPatch extends SoPatch {
    final File file;

    public LocalSoPatch(File file) {
        this.file = file;
        // A missing file leaves the state as SoPatch set it.
        if (file != null && file.exists()) {
            state = PatchState.READY;
        }
    }

    @Override
    public String getUrl() {
        return file.getAbsolutePath();
    }

    @Override
    public void install() {
        // Checks the file again, since it may have gone since construction.
        state = file.exists() ? PatchState.READY : PatchState.FAILED;
    }

    @Override
    public String getSoName() {
        return SoPatchUtils.stripLibName(file.getName());
    }

    @Override
    public SoConstants.ErrorCode validate() {
        if (!isReady()) {
            return SoConstants.ERR_NOT_PREPARED;
        }
        // Catches Throwable because a failed System.load throws UnsatisfiedLinkError, which is an
        // Error.
        try {
            System.load(getUrl());
        } catch (Throwable e) {
            SoConstants.ErrorCode error = SoConstants.ERR_LOAD_FAILED.copy();
            error.message += " " + e;
            return error;
        }
        // LOADED is set only after the library loaded without error.
        state = PatchState.LOADED;
        return SoConstants.SUCCESS;
    }
}
