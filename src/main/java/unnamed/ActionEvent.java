package unnamed;

/**
 * The event (a click, a page init ...) that an expression or action is evaluated for.
 */
public class ActionEvent {
}
