// Stand-in for the native render library's (kaleido) draw callback; nothing in the tree calls it.
package unnamed;

public interface RenderCallback {
}
