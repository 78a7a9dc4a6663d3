/*
 * Base option carrying the hidden flag, read from key hidden, default false.
 */
package unnamed;

public class BaseOption {
    @JsonField(key = "hidden")
    public boolean hidden = false;
}
