/*
 * Lets a load-more footer view show a text together with one of the Selectable state values.
 */
package unnamed;

public interface LoadMoreBinder {

    void bind(String text, @Selectable.StateDef int state);

}
