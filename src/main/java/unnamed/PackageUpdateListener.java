/*
 * Adds progress and error notices for package updates to UpdateListener.
 */
package unnamed;

public interface PackageUpdateListener extends UpdateListener {

    /**
     * 包更新进度
     */
    void onPackageUpdateProgress();

    /**
     * 包更新发生错误
     */
    void onPackageUpdateError();

}
