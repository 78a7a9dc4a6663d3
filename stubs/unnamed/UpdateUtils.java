// Stand-in for the update SDK's utilities: the update mode, which no config on this machine sets.
package unnamed;

public class UpdateUtils {
    public static int getUpdateMode() {
        return 0;
    }
}
