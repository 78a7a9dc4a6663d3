/*
 * Installs the preunzip package through preloadZipInstall, then calls WVConfigManager.a().b(), and
 * logs the install result under the owner's tag.
 */
package unnamed;

import android.taobao.windvane.config.WVConfigManager;

class PreunzipTask implements Runnable {
    final PackageAppDebugHelper owner;

    PreunzipTask(PackageAppDebugHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        boolean preloadZipInstall = android.taobao.windvane.packageapp.zipapp.e.preloadZipInstall(android.taobao.windvane.packageapp.adaptive.a.getPreunzipPackageName());
        WVConfigManager.a().b();
        android.taobao.windvane.util.s.c(this.owner.tag, "PackageAppforDebug 预制包解压:" + preloadZipInstall);
    }
}
