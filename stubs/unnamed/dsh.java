// Stand-in for the image library's decoder switches (Phenix, obfuscated dsh.a(...)): nothing to switch here.
package unnamed;

public class dsh {
    public static void a(boolean first, boolean second) {
    }
}
