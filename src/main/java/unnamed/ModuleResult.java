package unnamed;

/**
 * The outcome of a Weex module operation: a code, a message and any data.
 */
public class ModuleResult {
    /**
     * All fields are public and stay null until set.
     */
    public String code;
    public String message;
    public Object data;
}
