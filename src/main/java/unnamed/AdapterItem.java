package unnamed;

/**
 * One row of a BaseMultiTypeRecycleViewAdapter: its view type and the provider class that binds it.
 */
public interface AdapterItem {
    /**
     * Rows of equal view type reuse each other's views, so an equal type needs the same layout.
     */
    int getViewType();

    Class<? extends ItemViewProvider> getViewProviderClass();
}
