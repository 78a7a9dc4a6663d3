/*
 * Supplies the EventTracker for RVProxy.LazyGetter: get() delegates to createEventTracker(), which
 * builds a new TriverEventTrackerProxy on every call, and the constructor only keeps the manifest.
 */
package com.alibaba.triver;

import com.alibaba.ariver.kernel.api.track.EventTracker;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.inside.impl.TriverEventTrackerProxy;

class EventTrackerGetter implements RVProxy.LazyGetter {
    final TriverManifest manifest;

    EventTrackerGetter(TriverManifest manifest) {
        this.manifest = manifest;
    }

    @Override
    public Object get() {
        return createEventTracker();
    }

    public EventTracker createEventTracker() {
        return new TriverEventTrackerProxy();
    }
}
