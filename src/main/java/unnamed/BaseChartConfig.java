/*
 * Adds nothing to ChartConfig; its implicit constructor runs ChartConfig's default setup.
 */
package unnamed;

public class BaseChartConfig extends ChartConfig {

}
