/*
 * Dimension value set that reads its event id from the event-id field of its map. It is created
 * through the object pool, so instances are reused rather than built fresh.
 */
package com.alibaba.appmonitor.model;

import com.alibaba.analytics.core.model.LogField;
import com.alibaba.appmonitor.pool.ObjectPoolManager;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;

import java.util.Map;

import unnamed.NumberUtils;

public class UTDimensionValueSet extends DimensionValueSet {

    /**
     * 获取事件id
     */
    public Integer getEventId() {
        // Falls back to 0 when the map or the field is missing, or when parsing throws
        // NumberFormatException.
        int eventId = 0;

        if (map != null) {
            String sEventId = map.get(LogField.EVENTID.toString());

            if (sEventId != null) {
                try {
                    eventId = NumberUtils.parse(sEventId);
                } catch (NumberFormatException e) {
                    eventId = 0;
                }
            }
        }

        return eventId;
    }

    /**
     * 创建新的维度对象
     */
    public static UTDimensionValueSet create(Map<String, String> dimensions) {
        // Takes a pooled or new instance and passes the dimension map to fill.
        return ObjectPoolManager.getInstance().obtain(UTDimensionValueSet.class, dimensions);
    }

    @Override
    public void clean() {
        super.clean();
    }

    @Override
    public void fill(Object... objects) {
        super.fill(objects);
    }

}
