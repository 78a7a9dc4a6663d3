/*
 * Generic add and remove pair, implemented raw by both lifecycle dispatchers.
 */
package unnamed;

public interface Registrar<T> {

    void add(T listener);

    void remove(T listener);
}
