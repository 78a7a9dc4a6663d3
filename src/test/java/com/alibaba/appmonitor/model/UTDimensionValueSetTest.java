package com.alibaba.appmonitor.model;

import static org.junit.Assert.assertEquals;

import com.alibaba.analytics.core.model.LogField;
import com.alibaba.appmonitor.pool.ObjectPoolManager;

import java.util.Collections;

import org.junit.Test;

public class UTDimensionValueSetTest {
    @Test
    public void pooledDimensionsGiveTheirEventIdAndARecycledOneTakesTheNewValues() {
        UTDimensionValueSet first = UTDimensionValueSet.create(Collections.singletonMap(LogField.EVENTID.toString(), "65501"));
        // The string "65501" is read into the Integer 65501.
        assertEquals(Integer.valueOf(65501), first.getEventId());
        // Returning first to the pool lets the next create reuse that instance.
        ObjectPoolManager.getInstance().recycle(first);

        UTDimensionValueSet second = UTDimensionValueSet.create(Collections.singletonMap(LogField.EVENTID.toString(), "x"));
        // A non-numeric id reads as 0, so a recycled set must not keep its earlier 65501.
        assertEquals(Integer.valueOf(0), second.getEventId());
    }
}
