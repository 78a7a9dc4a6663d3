// Stand-in for the native render library's (kaleido) resource cache: it holds nothing on this machine.
package unnamed;

public class RenderCache {
    public void clear() {
    }
}
