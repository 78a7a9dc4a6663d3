/*
 * Turns a PatchObject whose file is a zip of native libraries into sub patches. The constructor
 * points the patch file at the zip folder as name plus ".zip". install() uses the existing file if
 * the check passes, else downloads it. It then extracts the zip and keeps a LocalSoPatch, with the
 * zip's version, for each extracted file whose cpuType equals the device ABI.
 */
package unnamed;

import com.taobao.soloader.object.PatchObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A zip of so files of the update: downloaded into the zip folder and checked, then unpacked; each so of
 * the device's ABI becomes a sub patch of the zip's version.
 */
public class ZipSoPatch extends SoPatch {
    final PatchObject patch;
    private final List<SoPatch> subPatches = new ArrayList<SoPatch>();

    public ZipSoPatch(PatchObject patch) {
        this.patch = patch;
        patch.patchFilePath = new File(SoLoaderManager.getInstance().getZipDir(), patch.name + ".zip").getAbsolutePath();
        setVersion(patch.patchVersion);
    }

    public List<SoPatch> getSubPatches() {
        return subPatches;
    }

    @Override
    public String getUrl() {
        return patch.patchFilePath;
    }

    @Override
    public void install() {
        try {
            // The download runs only when the check of the existing file fails.
            if (SoPatchUtils.checkPatch(patch) == SoConstants.SUCCESS
                    || SoPatchUtils.downloadPatch(patch) == SoConstants.SUCCESS) {
                List<PatchObject> files = SoPatchUtils.extractSoFiles(patch);
                if (files != null) {
                    for (PatchObject file : files) {
                        if (!SoPatchUtils.getCpuAbi().equals(file.cpuType)) {
                            continue;
                        }
                        SoPatch sub = new LocalSoPatch(new File(file.patchFilePath));
                        sub.setVersion(patch.patchVersion);
                        subPatches.add(sub);
                    }
                }
                // READY is set even if no extracted file matches the ABI, leaving the sub patch
                // list empty.
                state = PatchState.READY;
                return;
            }
        } catch (Throwable e) {
            SoLog.logException(e);
        }
        // Reached when both the check and the download fail, or when any step throws.
        markFailed();
    }

    @Override
    public String getSoName() {
        return patch.name;
    }

    @Override
    public SoConstants.ErrorCode validate() {
        return isReady() ? SoConstants.SUCCESS : SoConstants.ERR_NOT_PREPARED;
    }
}
