package unnamed;

/**
 * The result of a bind: an error record and a value. The renders shown here return null rather
 * than an instance.
 */
public class RenderResult<T> {
    public com.taobao.android.dxcontainer.p errors;
    public T value;
}
