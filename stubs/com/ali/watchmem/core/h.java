// Stand-in for the memory-watch SDK's out-of-memory watcher (obfuscated name h): only its callback
// (h.a), told the tag of a leak it finds.
package com.ali.watchmem.core;

public class h {
    public interface a {
        void callback(String tag);
    }
}
