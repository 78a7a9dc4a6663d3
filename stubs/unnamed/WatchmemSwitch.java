// Stand-in for the memory-watch SDK's on/off switch.
package unnamed;

public class WatchmemSwitch {
    public static volatile boolean enabled = true;
}
