/*
 * Holds image display settings that are built through chained setters, each returning the same
 * instance. Its on/off switches are packed into one int bit mask. optionsEqual compares two
 * instances field by field. The defaults from the instance initializer apply before any setter
 * runs.
 */
package unnamed;

public class DisplayOptions {
    /**
     * Bit mask of the FLAG_ constants. Each setFlag method and setPriority sets or clears exactly
     * one bit, and the other bits keep their values.
     */
    int flags;
    int priority;
    int mode;
    int padding;
    int gravity;
    String name;
    ImageFilter[] filters;
    static final int FLAG_1 = 0x1;
    static final int FLAG_2 = 0x2;
    static final int FLAG_4 = 0x4;
    static final int FLAG_8 = 0x8;
    static final int FLAG_16 = 0x10;

    {
        mode = 2;
        gravity = 17;
        padding = 17;
    }

    /**
     * True when any bit of the given mask is set, so hasFlag(FLAG_1 | FLAG_4) holds if either bit
     * is on. With flags 5 and mask 2 it returns false.
     */
    public boolean hasFlag(int flag) {
        return (this.flags & flag) > 0;
    }

    public DisplayOptions setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * Stores the priority and records whether it is enabled in bit 16 (FLAG_16). -17 is the mask
     * with only that bit cleared, so disabling turns flags 19 into 3.
     */
    public DisplayOptions setPriority(int priority, boolean enabled) {
        this.priority = priority;
        if(enabled) {
            this.flags |= 16;
        } else {
            this.flags &= -17;
        }

        return this;
    }

    /**
     * Keeps the varargs array itself. optionsEqual later compares its entries in order.
     */
    public DisplayOptions setFilters(ImageFilter... filters) {
        this.filters = filters;
        return this;
    }

    public DisplayOptions setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public DisplayOptions setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public DisplayOptions setPadding(int padding) {
        this.padding = padding;
        return this;
    }

    public DisplayOptions setFlag1(boolean enabled) {
        if(enabled) {
            this.flags |= 1;
        } else {
            // -2 is ~1, which clears only bit 1. The other setFlag methods use the same pattern
            // with -3, -5 and -9.
            this.flags &= -2;
        }

        return this;
    }

    public DisplayOptions setFlag2(boolean enabled) {
        if(enabled) {
            this.flags |= 2;
        } else {
            this.flags &= -3;
        }

        return this;
    }

    public DisplayOptions setFlag4(boolean enabled) {
        if(enabled) {
            this.flags |= 4;
        } else {
            this.flags &= -5;
        }

        return this;
    }

    public DisplayOptions setFlag8(boolean enabled) {
        if(enabled) {
            this.flags |= 8;
        } else {
            this.flags &= -9;
        }

        return this;
    }

    /**
     * Returns true for the same reference, or when name, priority, mode, padding, flags and
     * filters all match. Gravity is not compared, so two options that differ only in gravity are
     * equal. A null argument paired with a non-null one is unequal. Two null names count as equal.
     */
    public static boolean optionsEqual(DisplayOptions first, DisplayOptions second) {
        if(first == second) {
            return true;
        } else if(first != null && second != null) {
            if(first.name == null && second.name != null) {
                return false;
            } else if(first.name != null && !first.name.equals(second.name)) {
                return false;
            } else if(first.priority != second.priority) {
                return false;
            } else if(first.mode != second.mode) {
                return false;
            } else if(first.padding != second.padding) {
                return false;
            } else if(first.flags != second.flags) {
                return false;
            } else if(first.filters == null && second.filters != null) {
                return false;
            } else if(first.filters == null) {
                return true;
            } else if(second.filters == null) {
                return false;
            } else if(first.filters.length != second.filters.length) {
                return false;
            } else {
                int i = 0;

                ImageFilter firstFilter;
                ImageFilter secondFilter;
                // Filters match pairwise by position: each pair must have the same runtime class
                // and equal keys, so [A, B] and [B, A] differ. A null key matches only another
                // null key.
                for(i = 0; i < first.filters.length; ++i) {
                    firstFilter = first.filters[i];
                    secondFilter = second.filters[i];
                    if(firstFilter.getClass() != secondFilter.getClass()) {
                        return false;
                    }

                    String firstKey = firstFilter.getKey();
                    String secondKey = secondFilter.getKey();
                    if(firstKey == null && secondKey != null) {
                        return false;
                    }

                    if(firstKey != null && !firstKey.equals(secondKey)) {
                        return false;
                    }
                }

                return true;
            }
        } else {
            return false;
        }
    }
}
