package com.alibaba.triver.embed.camera.base;

import android.support.v4.util.ArrayMap;

import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * The type Size map.
 */
public class SizeMap {

    private final ArrayMap<AspectRatio, SortedSet<Size>> sizesByRatio = new ArrayMap<>();


    /**
     * Add boolean.
     *
     * @param size the size
     * @return the boolean
     */
    public boolean add(Size size) {
        // A size joins the first existing ratio that matches it. A new ratio, built from the
        // size's own width and height, is created only when none matches. Since the sets are
        // TreeSets ordered by area, a size with the same area as one already stored makes contains
        // return true, and add returns false.
        for (AspectRatio ratio : sizesByRatio.keySet()) {
            if (ratio.matches(size)) {
                final SortedSet<Size> sizes = sizesByRatio.get(ratio);
                if (sizes.contains(size)) {
                    return false;
                } else {
                    sizes.add(size);
                    return true;
                }
            }
        }
        SortedSet<Size> sortedSet = new TreeSet<>();
        sortedSet.add(size);
        sizesByRatio.put(AspectRatio.of(size.getWidth(), size.getHeight()), sortedSet);

        return true;
    }

    /**
     * Remove.
     *
     * @param ratio the ratio
     */
    public void remove(AspectRatio ratio) {
        sizesByRatio.remove(ratio);
    }

    /**
     * Gets ratios.
     *
     * @return the ratios
     */
    public Set<AspectRatio> getRatios() {
        // This is the map's live key set, so removing from it removes entries from the map.
        return sizesByRatio.keySet();
    }

    /**
     * Sizes for sorted set; falls back to the closest known ratio.
     *
     * @param ratio the ratio
     * @return the sorted set
     */
    public SortedSet<Size> sizesFor(AspectRatio ratio) {

        // For a ratio with no entry, the key whose x/y is nearest the requested ratio is used.
        // Because of <=, the later key in iteration order wins a tie. Example: a 16:9 request
        // (1.778) against 4:3 (1.333) and 2:1 (2.0) picks 2:1, because 0.222 is the smaller
        // difference. Null is returned only for an empty map or when every key is more than 100
        // away.
        if (sizesByRatio.get(ratio) == null) {

            float target;

            target = (float) ratio.getX() / ratio.getY();

            AspectRatio newRatio = null;

            float tmpDif = 100f;

            for (AspectRatio perfectRatio : sizesByRatio.keySet()) {
                float value = (float) perfectRatio.getX() / perfectRatio.getY();

                float dif = value - target;

                if (Math.abs(dif) <= tmpDif) {
                    newRatio = perfectRatio;
                    tmpDif = Math.abs(dif);
                }
            }

            if (newRatio != null) {
                return sizesByRatio.get(newRatio);
            } else {
                return null;
            }

        }

        return sizesByRatio.get(ratio);
    }

    /**
     * Clear.
     */
    public void clear() {
        sizesByRatio.clear();
    }

    /**
     * Is empty boolean.
     *
     * @return the boolean
     */
    public boolean isEmpty() {
        return sizesByRatio.isEmpty();
    }
}
