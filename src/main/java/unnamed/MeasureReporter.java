/*
 * Gathers named double measures and sends them to AppMonitor as one event under module vpm and the
 * given point name. Callers set values, then call commit. Commit registers the names set so far
 * plus five fixed dimensions, reads dimension values from the DimensionProvider, sends, and clears
 * every field, so a second commit returns without sending. Both methods lock on the instance.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValue;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.Map;

public class MeasureReporter{

	private DimensionProvider monitorPoint = null;
	private String monitorPoint2 = null;
	private MeasureValueSet measureValues = MeasureValueSet.create();

	public MeasureReporter(String monitorPoint2, DimensionProvider monitorPoint) {
		this.monitorPoint2 = monitorPoint2;
		this.monitorPoint = monitorPoint;
	}

	/**
	 * Null measure names are dropped before reaching the value set.
	 */
	public synchronized void setMeasureValue(String mp, double v) {
		if(mp == null)
			return;
		this.measureValues.setValue(mp, v);
	}

	public synchronized void commit() {
		// A cleared field, missing provider or empty point name aborts without registering or
		// sending anything.
		if(this.measureValues == null)
			return;
		if(this.monitorPoint == null)
			return;
		if(TextUtils.isEmpty(this.monitorPoint2))
			return;
		//try register
		MeasureSet measures = MeasureSet.create();
		// The measure schema comes from the names actually set, so the registration matches the
		// values committed below.
		Map<String, MeasureValue> mvmap = this.measureValues.getMap();
		if(mvmap != null) {
			for(String mt : mvmap.keySet()) {
				measures.addMeasure(mt);
				Logger.log("register", "measure " + mt);
			}
		}
		DimensionSet dimensionSet = DimensionSet.create();
		dimensionSet.addDimension("mediaType");
		dimensionSet.addDimension("videoWidth");
		dimensionSet.addDimension("videoHeight");
		dimensionSet.addDimension("videoCode");
		dimensionSet.addDimension("screenSize");
		AppMonitor.register("vpm", this.monitorPoint2, measures, dimensionSet, true);
		DimensionValueSet dimensions = DimensionValueSet.create();
		dimensions.setMap(this.monitorPoint.getDimensions());
		AppMonitor.Stat.commit("vpm", this.monitorPoint2, dimensions, this.measureValues);
		// Clearing the fields makes each reporter single-use.
		this.measureValues = null;
		this.monitorPoint = null;
		this.monitorPoint2 = null;
	}
}
