/*
 * A downloadable so patch whose file lives in the loader's version folder under the library file
 * name; construction records that path on the patch object and starts it pending.
 */
package unnamed;

import com.taobao.soloader.object.PatchObject;

import java.io.File;

/**
 * A so file of the update: downloaded into the version folder and checked (size, md5) on install.
 */
public class SoFilePatch extends LocalSoPatch {
    final PatchObject patch;

    public SoFilePatch(PatchObject patch) {
        super(new File(SoLoaderManager.getInstance().getVersionDir(), SoPatchUtils.toLibFileName(patch.name)));
        this.patch = patch;
        patch.patchFilePath = file.getAbsolutePath();
        setVersion(patch.patchVersion);
        state = PatchState.PENDING;
    }

    @Override
    public void install() {
        try {
            // The || skips the download when the file already passes its check; either success
            // makes the patch ready.
            if (SoPatchUtils.checkPatch(patch) == SoConstants.SUCCESS
                    || SoPatchUtils.downloadPatch(patch) == SoConstants.SUCCESS) {
                state = PatchState.READY;
                return;
            }
        } catch (Throwable e) {
            SoLog.logException(e);
        }
        markFailed();
    }

    @Override
    public String getSoName() {
        return patch.name;
    }
}
