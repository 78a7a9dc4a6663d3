/*
 * Accepts every name except ".nomedia", so LruFileCache's walk never tracks or evicts that marker
 * file.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.io.FilenameFilter;

public final class NoMediaFilter implements FilenameFilter {

    public static transient volatile IpChange $ipChange;

    @Override
    public boolean accept(File dir, String filename) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean)ipChange.ipc$dispatch("accept.(Ljava/io/File;Ljava/lang/String;)Z", new Object[]{this, dir, filename});
        }
        return !filename.equals(".nomedia");
    }
}
