/*
 * Receives a single int through firstUpdateCount.
 */
package unnamed;

public interface UpdateCountListener {

    void firstUpdateCount(int i);
}
