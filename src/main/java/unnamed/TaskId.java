/*
 * Immutable int wrapper identifying a task. Equality and hash use only the value, so two TaskIds
 * built from the same int act as the same map key; toString gives, for example, "TaskId-->7".
 */
package unnamed;

import java.util.Locale;

public final class TaskId {

    private final int value;

    public TaskId(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override public int hashCode() {
        return value;
    }

    @Override public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        return (obj instanceof TaskId) && (value == ((TaskId) obj).value);
    }

    @Override public String toString() {
        return String.format(Locale.getDefault(), "TaskId-->%d", value);
    }
}
