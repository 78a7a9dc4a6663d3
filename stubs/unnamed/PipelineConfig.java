// Stands in for the Phenix pipeline switches, which the code names unnamed.PipelineConfig.
package unnamed;

public class PipelineConfig {
    private static boolean first;
    private static boolean second;

    public static void configure(boolean a, boolean b) {
        first = a;
        second = b;
    }
}
