package unnamed;

/**
 * The host's options for the picker's screens; the editor reports its clicks through it.
 */
public interface Options {

    void trackClick(String page, String control, String params);
}
