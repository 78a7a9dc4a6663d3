/*
 * Generic add and remove pair for registering and unregistering listeners.
 */
package unnamed;

public interface Listenable<T> {

    void add(T listener);

    void remove(T listener);
}
