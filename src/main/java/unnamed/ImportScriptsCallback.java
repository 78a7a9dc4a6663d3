package unnamed;

/**
 * Told the scripts a JSC worker asks to import (JSRuntimeBridge.ImportScripts), as their JSON text.
 */
public interface ImportScriptsCallback {
    /**
     * Gets the JSON text as is; parsing it is left to the implementation.
     */
    void invoke(String jsonStr);
}
