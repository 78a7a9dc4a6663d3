/*
 * Indicator group holding its item list and a style string that defaults to point-to.
 */
package unnamed;

import java.util.List;

public class IndicatorOption extends BaseOption {
    @JsonField(key = "data")
    public List<IndicatorItemOption> data;
    @JsonField(key = "style")
    public String style = "point-to";
}
