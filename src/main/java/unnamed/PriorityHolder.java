/*
 * Abstract base that stores an int priority fixed at construction and returns it through
 * getPriority.
 */
package unnamed;

public abstract class PriorityHolder {
    private final int priority;

    public PriorityHolder(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }
}
