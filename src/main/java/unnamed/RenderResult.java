package unnamed;

/**
 * The result of a bind: an error message and a value. The renders shown here return null rather
 * than an instance.
 */
public class RenderResult<T> {
    public String errors;
    public T value;
}
