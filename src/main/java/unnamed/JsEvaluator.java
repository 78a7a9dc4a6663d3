package unnamed;

/**
 * Runs a script in a page.
 */
public interface JsEvaluator {
    void evaluateJs(String javascript);
}
