package unnamed;

/**
 * The context an expression or action is evaluated in.
 */
public class ActionContext {
}
