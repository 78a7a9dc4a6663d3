package unnamed;

/**
 * The filter step of an expression; its state records whether a filter dropped the value.
 */
public class FilterNode {
    public static class State {
        /**
         * Public and mutable so a filter function can set it; starts false.
         */
        public boolean filtered;
    }
}
