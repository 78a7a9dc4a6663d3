/*
 * Reacts to configuration updates. When the update names the so_loader_group group, it asks its
 * owning SoLoaderConfig to re-sync each key in SoConstants.DEFAULT_SWITCH_KEYS. Updates for any
 * other group are ignored.
 */
package unnamed;

import com.taobao.orange.o;

import java.util.Map;

class ConfigUpdateListener implements o {
    final SoLoaderConfig owner;

    ConfigUpdateListener(SoLoaderConfig owner) {
        this.owner = owner;
    }

    @Override
    public void onConfigUpdate(String paramString, Map<String, String> paramMap) {
        if ("so_loader_group".equals(paramString)) {
            String[] arrayOfString = SoConstants.DEFAULT_SWITCH_KEYS;
            int i = 0;
            int j = arrayOfString.length;
            while (i < j) {
                String str = arrayOfString[i];
                owner.syncOrangeKey(str);
                i++;
            }
        }
    }
}
