/*
 * Adds nothing to BaseChartConfig and so keeps ChartConfig's default setup.
 */
package unnamed;

public class DefaultChartConfig extends BaseChartConfig {

}
