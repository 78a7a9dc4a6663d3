/*
 * Returns a name-to-double measure map by delegating to the inherited b().
 */
package unnamed;

import java.util.Map;

public class DoubleMeasures extends com.alibaba.motu.videoplayermonitor.model.b{
    public Map<String,Double> getMeasures(){
        return b();
    }
}
