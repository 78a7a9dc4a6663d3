package unnamed;

/** Blank gap row of the message tab. */
public class EmptyItem {
}
