/*
 * Describes one registered monitoring point: a module, a monitor point, a measure set, an optional
 * dimension set and a detail-commit flag. It also holds JSON text copies of both sets in column
 * fields. The constructors fill both forms, and the getters parse the JSON lazily when a live set
 * is missing. Equality rests only on extra tag, module and monitor point, so registers with
 * different measures can be equal. As a pooled object it is refilled through fill with a module, a
 * point and an optional tag, and it is wiped by clean.
 */
package com.alibaba.appmonitor.model;

import android.text.TextUtils;

import com.alibaba.appmonitor.pool.Poolable;
import com.alibaba.fastjson.JSON;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.Measure;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.List;
import java.util.UUID;

import unnamed.BaseModel;
import unnamed.Column;
import unnamed.ConfigManager;
import unnamed.Ignore;
import unnamed.Table;

/**
 * 注册实体
 */
@Table(name = "stat_register_temp")
public class StatRegister extends BaseModel implements Poolable {

    /**
     * Joins the random prefix, module and monitor point inside the cache key.
     */
    @Ignore
    private final static String SEPARATOR = "$";

    /**
     * 模块
     */
    @Column(name = "module")
    private String module;

    /**
     * 监控点
     */
    @Column(name = "monitor_point")
    private String monitorPoint;

    /**
     * 维度集合
     */
    @Ignore
    private DimensionSet dimensionSet;

    /**
     * 指标集合
     */
    @Ignore
    private MeasureSet measureSet;

    @Ignore
    private String cacheKey;
    /**
     * Set only through fill; the constructors leave it null, so a constructed register equals only
     * untagged ones.
     */
    @Ignore
    private String extraTag;

    /**
     * 是否上传详情，默认为：false
     */
    @Column(name = "is_commit_detail")
    private boolean commitDetail;

    /**
     * JSON text of the dimension set; it stays null when the constructor gets no dimension set.
     */
    @Column(name = "dimensions")
    private String dimensionsJson;

    @Column(name = "measures")
    private String measuresJson;

    /**
     * The object pool creates instances through this constructor and then calls fill to set module
     * and point.
     */
    @Deprecated
    public StatRegister() {
    }

    public StatRegister(String module, String monitorPoint, MeasureSet measureSet, DimensionSet dimensionSet,
            boolean isCommitDetail) {

        this.module = module;
        this.monitorPoint = monitorPoint;
        this.dimensionSet = dimensionSet;
        this.measureSet = measureSet;
        this.extraTag = null;
        this.commitDetail = isCommitDetail;

        if (this.dimensionSet != null) {
            this.dimensionsJson = JSON.toJSONString(this.dimensionSet);
        }
        this.measuresJson = JSON.toJSONString(this.measureSet);
    }

    @Deprecated
    protected StatRegister(String module, String monitorPoint, String measuresJson, String dimensionsJson,
            boolean isCommitDetail) {
        this.module = module;
        this.monitorPoint = monitorPoint;
        // Parses both JSON strings up front and keeps the raw text, so the getters find live sets
        // already present.
        this.dimensionSet = JSON.parseObject(dimensionsJson, DimensionSet.class);
        this.measureSet = JSON.parseObject(measuresJson, MeasureSet.class);
        this.extraTag = null;
        this.commitDetail = isCommitDetail;

        this.dimensionsJson = dimensionsJson;
        this.measuresJson = measuresJson;
    }

    /**
     * Made once and reused until cleared. Synchronized so concurrent first calls share one key.
     * The UUID prefix makes keys of equal registers differ: two registers for module a and point b
     * get <uuid1>$a$b and <uuid2>$a$b.
     */
    public synchronized String getCacheKey() {
        if (cacheKey == null) {
            cacheKey = UUID.randomUUID().toString() + SEPARATOR + module + SEPARATOR + monitorPoint;
        }
        return cacheKey;
    }

    public void clearCacheKey() {
        cacheKey = null;
    }

    /**
     * 检测这两个集合是否能被该注册包含，如果能则有效，不能则无效
     */
    public boolean checkValid(DimensionValueSet dimensionValue, MeasureValueSet measureValue) {
        // Starts true, so a register with neither set accepts any values; each set that is present
        // must accept its matching value set.
        boolean isValid = true;

        if (dimensionSet != null) {
            isValid = dimensionSet.valid(dimensionValue);
        }

        if (measureSet != null) {
            // Short-circuits, so the measure check runs only when the dimension check passed.
            isValid = isValid && measureSet.valid(measureValue);
        }
        return isValid;
    }

    @Deprecated
    private Measure findMeasure(String name, List<Measure> measures) {
        // Returns the first measure with a matching name; TextUtils.equals lets two null names
        // match, and a null list gives null.
        if (measures != null) {
            for (Measure measure : measures) {
                if (TextUtils.equals(name, measure.name)) {
                    return measure;
                }
            }
        }
        return null;
    }

    public String getModule() {
        return module;
    }

    public String getMonitorPoint() {
        return monitorPoint;
    }

    public DimensionSet getDimensionSet() {
        // Parses only when no live set is held and JSON text exists, then caches the result in the
        // field.
        if (dimensionSet == null && !TextUtils.isEmpty(dimensionsJson)) {
            dimensionSet = JSON.parseObject(dimensionsJson, DimensionSet.class);
        }
        return dimensionSet;
    }

    public MeasureSet getMeasureSet() {
        if (measureSet == null && !TextUtils.isEmpty(measuresJson)) {
            measureSet = JSON.parseObject(measuresJson, MeasureSet.class);
        }
        return measureSet;
    }

    /** 是否详情打点 */
    public synchronized boolean shouldCommit() {
        // The flag forces detail commit; otherwise the sampling answer for this module and monitor
        // point decides.
        return commitDetail || ConfigManager.getInstance().isSampled(module, monitorPoint);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((extraTag == null) ? 0 : extraTag.hashCode());
        result = prime * result + ((module == null) ? 0 : module.hashCode());
        result = prime * result + ((monitorPoint == null) ? 0 : monitorPoint.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The exact class check means a LegacyStatRegister never equals a plain StatRegister with
        // the same fields.
        if (getClass() != obj.getClass()) {
            return false;
        }
        StatRegister other = (StatRegister) obj;
        if (extraTag == null) {
            if (other.extraTag != null) {
                return false;
            }
        } else if (!extraTag.equals(other.extraTag)) {
            return false;
        }
        if (module == null) {
            if (other.module != null) {
                return false;
            }
        } else if (!module.equals(other.module)) {
            return false;
        }
        if (monitorPoint == null) {
            if (other.monitorPoint != null) {
                return false;
            }
        } else if (!monitorPoint.equals(other.monitorPoint)) {
            return false;
        }
        return true;
    }

    @Override
    public void clean() {
        // Resets the identity fields, live sets and key; dimensionsJson and measuresJson are left
        // as they are.
        this.module = null;
        this.monitorPoint = null;
        this.extraTag = null;
        this.commitDetail = false;
        this.dimensionSet = null;
        this.measureSet = null;
        this.cacheKey = null;
    }

    @Override
    public void fill(Object... objects) {
        // Needs at least module and monitor point, and fewer than two arguments throw. A third
        // argument sets the tag; without one the tag keeps the null that clean left.
        this.module = (String) objects[0];
        this.monitorPoint = (String) objects[1];
        if (objects.length > 2) {
            this.extraTag = (String) objects[2];
        }
    }
}
