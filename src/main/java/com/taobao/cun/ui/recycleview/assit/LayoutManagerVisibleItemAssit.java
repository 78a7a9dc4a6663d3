/*
 * Tracks the first and last visible, and the first and last completely visible, adapter positions
 * of a RecyclerView's layout manager. setLayoutManager records which kind of manager is in use and
 * the four find methods query it by that kind. updateVisibleItems then copies any new results into
 * the public fields and reports whether any of them changed. For staggered grids, the per-span
 * arrays are reduced to the smallest first position and the largest last position. reset sets all
 * four fields to -1, so the next update treats any found position as a change.
 */
package com.taobao.cun.ui.recycleview.assit;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public final class LayoutManagerVisibleItemAssit {

	public static transient volatile IpChange $ipChange;

	/**
	 * These public fields keep the last accepted positions. They start at 0 until reset sets them
	 * to -1, and NO_POSITION results never overwrite them.
	 */
	public int firstVisibleItem;

	public int firstCompletelyVisibleItem;

	public int lastCompletelyVisibleItem;

	public int lastVisibleItem;

	/**
	 * Selects which of the three manager references the find methods read; NONE makes every find
	 * return NO_POSITION.
	 */
	private LayoutManagerEnum layoutManagerType = LayoutManagerEnum.NONE;
	private LinearLayoutManager linearLayoutManager;
	private GridLayoutManager gridLayoutManager;
	private StaggeredGridLayoutManager staggeredGridLayoutManager;

	public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("a.(Landroid/support/v7/widget/RecyclerView$LayoutManager;)V", new Object[]{this, layoutManager});
			return;
		}

		// A null or unsupported manager clears all references, so later updates report no change.
		if (layoutManager == null) {
			layoutManagerType = LayoutManagerEnum.NONE;
			gridLayoutManager = null;
			linearLayoutManager = null;
			staggeredGridLayoutManager = null;
		} else if (layoutManager instanceof GridLayoutManager) {
			layoutManagerType = LayoutManagerEnum.GRID;
			gridLayoutManager = (GridLayoutManager) layoutManager;
		} else if (layoutManager instanceof LinearLayoutManager) {
			layoutManagerType = LayoutManagerEnum.LINEAR;
			linearLayoutManager = (LinearLayoutManager) layoutManager;
		} else if (layoutManager instanceof StaggeredGridLayoutManager) {
			layoutManagerType = LayoutManagerEnum.STAGGERED;
			staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
		} else {
			layoutManagerType = LayoutManagerEnum.NONE;
			gridLayoutManager = null;
			linearLayoutManager = null;
			staggeredGridLayoutManager = null;
		}
	}

	/**
	 * Returns true if at least one position changed. For example, fields 3, 4, 9 and 10 with the
	 * manager now reporting 5, 5, 12 and 13 give true and all four are replaced. A field whose
	 * lookup returns NO_POSITION keeps its old value.
	 */
	public boolean updateVisibleItems() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			return (boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this});
		}

		// All four lookups run even after a change is found, so one call refreshes every field.
		boolean needUpdate = false;
		int newFirstVisibleItem = findFirstVisiblePosition();
		if (newFirstVisibleItem != RecyclerView.NO_POSITION && newFirstVisibleItem != firstVisibleItem) {
			firstVisibleItem = newFirstVisibleItem;
			needUpdate = true;
		}
		int newFirstCompletelyVisibleItem = findFirstCompletelyVisiblePosition();
		if (newFirstCompletelyVisibleItem != RecyclerView.NO_POSITION && newFirstCompletelyVisibleItem != firstCompletelyVisibleItem) {
			firstCompletelyVisibleItem = newFirstCompletelyVisibleItem;
			needUpdate = true;
		}
		int newLastCompletelyVisibleItem = findLastCompletelyVisiblePosition();
		if (newLastCompletelyVisibleItem != RecyclerView.NO_POSITION && newLastCompletelyVisibleItem != lastCompletelyVisibleItem) {
			lastCompletelyVisibleItem = newLastCompletelyVisibleItem;
			needUpdate = true;
		}
		int newLastVisibleItem = findLastVisiblePosition();
		if (newLastVisibleItem != RecyclerView.NO_POSITION && newLastVisibleItem != lastVisibleItem) {
			lastVisibleItem = newLastVisibleItem;
			needUpdate = true;
		}

		return needUpdate;
	}

	public void reset() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("b.()V", new Object[]{this});
			return;
		}

		// -1 equals RecyclerView.NO_POSITION, so after reset any real position that is found
		// differs and counts as a change.
		lastVisibleItem = -1;
		lastCompletelyVisibleItem = -1;
		firstCompletelyVisibleItem = -1;
		firstVisibleItem = -1;
	}

	private int findFirstVisiblePosition() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			return ((Number) ipChange.ipc$dispatch("c.()I", new Object[]{this})).intValue();
		}

		// LINEAR and GRID ask the manager directly, while STAGGERED reduces the per-span array.
		switch (layoutManagerType) {
		case LINEAR:
			return linearLayoutManager.findFirstVisibleItemPosition();
		case GRID:
			return gridLayoutManager.findFirstVisibleItemPosition();
		case STAGGERED: {
			// Passing null lets the manager allocate an array with one entry per span.
			int[] firstPositions = staggeredGridLayoutManager.findFirstVisibleItemPositions(null);
			if (firstPositions != null && firstPositions.length != 0) {
				// For example, spans reporting 4, 2 and 5 give 2, the lowest first position over
				// all columns.
				int result = firstPositions[0];
				// Takes the minimum across spans.
				for (int i = 1; i < firstPositions.length; ++i) {
					if (result > firstPositions[i]) {
						result = firstPositions[i];
					}
				}
				return result;
			}
		}
		// NONE, and a null or empty staggered array that falls through from above, both end here
		// with NO_POSITION.
		default:
			return RecyclerView.NO_POSITION;
		}
	}

	private int findFirstCompletelyVisiblePosition() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			return ((Number) ipChange.ipc$dispatch("d.()I", new Object[]{this})).intValue();
		}

		switch (layoutManagerType) {
		case LINEAR:
			return linearLayoutManager.findFirstCompletelyVisibleItemPosition();
		case GRID:
			return gridLayoutManager.findFirstCompletelyVisibleItemPosition();
		case STAGGERED: {
			int[] firstPositions = staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(null);
			if (firstPositions != null && firstPositions.length != 0) {
				// Same minimum reduction as for visible items, here over completely visible
				// positions.
				int result = firstPositions[0];
				for (int i = 1; i < firstPositions.length; ++i) {
					if (result > firstPositions[i]) {
						result = firstPositions[i];
					}
				}
				return result;
			}
		}
		default:
			return RecyclerView.NO_POSITION;
		}
	}

	private int findLastCompletelyVisiblePosition() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			return ((Number) ipChange.ipc$dispatch("e.()I", new Object[]{this})).intValue();
		}

		switch (layoutManagerType) {
		case LINEAR:
			return linearLayoutManager.findLastCompletelyVisibleItemPosition();
		case GRID:
			return gridLayoutManager.findLastCompletelyVisibleItemPosition();
		case STAGGERED: {
			int[] lastPositions = staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(null);
			if (lastPositions != null && lastPositions.length != 0) {
				// Takes the largest value across spans; for example, 7, 9 and 8 give 9.
				int result = lastPositions[0];
				for (int i = 1; i < lastPositions.length; ++i) {
					if (result < lastPositions[i]) {
						result = lastPositions[i];
					}
				}
				return result;
			}
		}
		default:
			return RecyclerView.NO_POSITION;
		}
	}

	private int findLastVisiblePosition() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			return ((Number) ipChange.ipc$dispatch("f.()I", new Object[]{this})).intValue();
		}

		switch (layoutManagerType) {
		case LINEAR:
			return linearLayoutManager.findLastVisibleItemPosition();
		case GRID:
			return gridLayoutManager.findLastVisibleItemPosition();
		case STAGGERED: {
			int[] lastPositions = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
			if (lastPositions != null && lastPositions.length != 0) {
				int result = lastPositions[0];
				// Takes the maximum across spans.
				for (int i = 1; i < lastPositions.length; ++i) {
					if (result < lastPositions[i]) {
						result = lastPositions[i];
					}
				}
				return result;
			}
		}
		default:
			return RecyclerView.NO_POSITION;
		}
	}

	/**
	 * The kind of manager being tracked; NONE covers null and any manager that is not linear, grid
	 * or staggered.
	 */
	public enum LayoutManagerEnum {
		LINEAR, GRID, STAGGERED, NONE;

		public static transient volatile IpChange $ipChange;

		private LayoutManagerEnum() {}

		/**
		 * Always throws InstantReloadException naming the requested method and its hash code.
		 */
		public static Object ipc$super(LayoutManagerEnum object, String data, Object... arr$) throws InstantReloadException{
			data.hashCode();
			throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", data, Integer.valueOf(data.hashCode()), "com/taobao/cun/ui/recycleview/assit/LayoutManagerVisibleItemAssit$LayoutManagerEnum"));
			}
		
	}
}
