package unnamed;

/**
 * Supplies one footer text for each load-more state, plus one for the empty state.
 */
public interface LoadMoreTextProvider {

    /**
     * gets text that be shown in loading state.
     *
     * @return loading text
     */
    String getLoadingText();

    /**
     * gets text that be shown in end state.
     *
     * @return end text
     */
    String getEndText();

    /**
     * gets text that be shown in error state.
     *
     * @return error text
     */
    String getErrorText();

    /**
     * gets text that be shown in empty state.
     *
     * @return empty text
     */
    String getEmptyText();

}
