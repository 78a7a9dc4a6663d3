/*
 * Result callback that holds an owner and returns false without reading the data.
 */
package unnamed;

public class NoopFilter implements com.taobao.android.d<com.taobao.android.b> {
    public final ImageTextWidget owner;

    public NoopFilter(final ImageTextWidget owner) {
        this.owner = owner;
    }

    @Override
    public boolean a(com.taobao.android.b data) {
        return false;
    }
}
