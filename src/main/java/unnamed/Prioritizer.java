/*
 * Assigns an integer score to a tracked activity event.
 */
package unnamed;

public interface Prioritizer {
    int score(TrackedActivity event);
}
