package unnamed;

/**
 * Base of the row holders the address lists keep as their rows' tags.
 */
public abstract class BaseViewHolder {
}
