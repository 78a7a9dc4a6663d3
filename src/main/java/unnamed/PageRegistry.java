/*
 * Keeps named page entries in one eagerly created shared registry and remembers the name
 * registered last. Lookups for unknown names return null or false rather than throwing. The map
 * has no locking, and getEntries exposes it directly, so changes made through it show up in every
 * lookup.
 */
package unnamed;

import com.taobao.cun.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class PageRegistry {

    private Map<String, PageEntry> entries;
    private static PageRegistry instance = new PageRegistry();
    private String lastEntryName;

    public PageRegistry() {
        this.entries = new HashMap<>(4);
    }

    public static PageRegistry getInstance() {
        return instance;
    }

    public void register(String entryName, PageEntry entry) {
        // Empty names and null entries are ignored and leave lastEntryName as it was. Registering
        // an existing name replaces its entry.
        if (StringUtils.isNotEmpty(entryName) && null != entry) {
            this.entries.put(entryName, entry);
            lastEntryName = entryName;
        }
    }

    public String getLastEntryName() {
        return lastEntryName;
    }

    /**
     * The page loader keeps the app's developer version as the entry's path.
     */
    public String getVersion(String entryName) {
        // Returns exactly what getEntryPath returns, including null for an unknown name.
        return getEntryPath(entryName);
    }

    public PageEntry getEntry(String entryName) {
        return this.entries.get(entryName);
    }

    public String getEntryPath(String entryName) {
        if (this.entries.get(entryName) == null) {
            return null;
        }
        return this.entries.get(entryName).getPath();
    }

    public boolean isEntryEnabled(String entryName) {
        if (this.entries.get(entryName) == null) {
            return false;
        }
        return this.entries.get(entryName).isEnabled();
    }

    public Map<String, PageEntry> getEntries() {
        return entries;
    }

}
