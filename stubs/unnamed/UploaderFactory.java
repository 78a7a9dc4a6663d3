// Stand-in for the file-upload SDK's (ARUP) factory of its manager, once ArupManager is set up.
package unnamed;

public class UploaderFactory {
    public static UploaderManager get() {
        return ArupManager.manager;
    }
}
