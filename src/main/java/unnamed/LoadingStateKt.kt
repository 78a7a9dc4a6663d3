/*
 * The load-state helpers select indices: success 0, loading 1, no-more 2, failure 3.
 */
package unnamed

internal fun Selectable.loading() { select(1) }

internal fun Selectable.loadNoMore() { select(2) }

internal fun Selectable.loadFailure() { select(3) }

internal fun Selectable.loadSuccess() { select(0) }
