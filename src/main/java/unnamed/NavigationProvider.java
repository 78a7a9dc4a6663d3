/*
 * Supplies two NavigationHandler instances, a primary one and a secondary one.
 */
package unnamed;

public interface NavigationProvider {

    NavigationHandler getPrimaryHandler();

    NavigationHandler getSecondaryHandler();

}
