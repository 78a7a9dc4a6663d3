/*
 * A poolable monitoring record. fill sets its fields from positional attributes, updateTime widens
 * its begin/end time window, toJSONObject writes it into a JSONObject obtained from the pool, and
 * clean restores the defaults for reuse.
 */
package com.alibaba.appmonitor.event;

import com.alibaba.appmonitor.pool.ObjectPoolManager;
import com.alibaba.appmonitor.pool.Poolable;
import com.alibaba.appmonitor.pool.ReuseJSONObject;
import com.alibaba.fastjson.JSONObject;

/**
 * 事件基类
 */
public abstract class MonitorEvent implements Poolable {
  protected static final String ARG_KEY = "arg";

  public int type;
  public String page;
  public String monitorPoint;
  public String argument;

  /**
   * These start values make the first updateTime set both bounds to that time.
   */
  public long beginTime = Long.MAX_VALUE;
  public long endTime = 0;

  public JSONObject toJSONObject() {
    JSONObject object = ObjectPoolManager.getInstance().obtain(ReuseJSONObject.class);
    object.put("page", page);
    object.put("monitorPoint", monitorPoint);
    object.put("begin", beginTime);
    object.put("end", endTime);
    if(argument != null) {
      object.put(ARG_KEY, argument);
    }
    return object;
  }

  @Override
  public void clean() {
    type = 0;
    page = null;
    monitorPoint = null;
    argument = null;
    beginTime = Long.MAX_VALUE;
    endTime = 0;
  }

  @Override
  public void fill(Object... attrs) {
    // attrs[0] must be an Integer, or the cast to int fails; attrs[3] is optional and is skipped
    // when it is null.
    type = (int) attrs[0];
    page = (String) attrs[1];
    monitorPoint = (String) attrs[2];
    if(attrs.length > 3 && attrs[3] != null){
      argument = (String) attrs[3];
    }
  }

  /**
   * A null time means the current time in seconds. For example, calling with 100 and then 50 gives
   * beginTime 50 and endTime 100.
   */
  public void updateTime(Long time){
    if(time == null) {
      time = System.currentTimeMillis()/1000;
    }
    if (beginTime > time) {
      beginTime = time;
    }

    if (endTime < time) {
      endTime = time;
    }
  }
}
