/*
 * Tree node that gathers one procedure's data: child nodes, events, attributes, properties, tags,
 * measurements keyed by name, and counters of children added per name. Lists are LinkedLists, and
 * adds and removes synchronize on the list itself; maps are ConcurrentHashMaps, so several threads
 * can add data. Getters return the live collections themselves, not copies. copyWithoutChildren
 * makes a node that shares attributes and tags with this one.
 */
package com.taobao.monitor.procedure;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.Attribute;
import unnamed.Event;
import unnamed.Measurement;

public class ProcedureNode {


    private final static String VALUE_KEY = "Value";

    /**
     * name is the full path; simpleName is the part after the last '/', used as the counter key in
     * a parent and as the name of copies.
     */
    private final String name, simpleName;


    /**
     * Set from SystemClock.uptimeMillis at construction, so it is comparable only with other
     * uptime readings.
     */
    private long startTime;

    /**
     * 子节点列表
     */
    private List<ProcedureNode> children;

    /**
     * 事件
     */
    private List<Event> events;

    /**
     * 属性
     */
    private List<Attribute> attributes;

    /**
     * 属性值
     */
    private Map<String, Object> properties;

    /**
     * 子节点的计数器（按名称分组）
     */
    private Map<String, Integer> counters;

    /**
     * 对象标签
     */
    private Map<String, Object> tags;

    /**
     * 测量值
     */
    private List<Measurement> measurements;
    /**
     * Index from key to the same Measurement objects held in measurements, so repeated keys update
     * one entry instead of adding another.
     */
    private Map<String, Measurement> measurementMap;

    /**
     * Excluded nodes are still counted by a parent's addChild but are not added to its children
     * list.
     */
    private final boolean excluded;

    /**
     * Aggregate nodes also add per-attribute counters to their parent in addChild.
     */
    private final boolean aggregate;

    ProcedureNode(String name, boolean excluded, boolean aggregate) {
        startTime = SystemClock.uptimeMillis();
        this.name = name;
        // Example: "a/b/load" gives simpleName "load"; "a/b/" has nothing after its last slash, so
        // the full name is kept.
        int pos = name.lastIndexOf("/");
        if (pos != -1 && name.length() > pos + 1) {
            simpleName = name.substring(pos + 1);
        } else {
            simpleName = name;
        }
        this.excluded = excluded;
        this.aggregate = aggregate;
        initCollections();
    }

    private void initCollections() {
        children = new LinkedList<>();
        events = new LinkedList<>();
        attributes = new LinkedList<>();
        properties = new ConcurrentHashMap<>();
        counters = new ConcurrentHashMap<>();
        tags = new ConcurrentHashMap<>();
        measurements = new LinkedList<>();
        measurementMap = new ConcurrentHashMap<>();
    }

    public String getName() {
        return name;
    }

    /**
     * Null events are ignored; the add is synchronized on the list because LinkedList has no
     * locking of its own.
     */
    ProcedureNode addEvent(Event event) {
        if (event != null) {
            synchronized (events) {
                events.add(event);
            }
        }
        return this;
    }

    ProcedureNode addAttribute(Attribute attribute) {
        if (attribute != null) {
            synchronized (attributes) {
                attributes.add(attribute);
            }
        }
        return this;
    }

    /**
     * Entries with a null key or value are dropped, since ConcurrentHashMap rejects nulls.
     */
    ProcedureNode addTag(String key, Object value) {
        if (value != null && key != null)
            tags.put(key, value);
        return this;
    }

    ProcedureNode addProperty(String key, Object value) {
        if (value != null && key != null)
            properties.put(key, value);
        return this;
    }

    /**
     * On the first use of a key, creates the measurement with measure as its initial content and
     * registers it in both the map and the list; on every call, measure is then merged in through
     * addProperties.
     */
    ProcedureNode addMeasure(String key, Map<String, Object> measure) {
        if (key != null) {
            Measurement measurement = measurementMap.get(key);
            if (measurement == null) {
                measurement = new Measurement(key, measure);
                measurementMap.put(key, measurement);
                synchronized (measurements) {
                    measurements.add(measurement);
                }
            }
            measurement.addProperties(measure);
        }
        return this;
    }

    /**
     * Same lookup-or-create pattern as addMeasure, but a new measurement starts with null content
     * and measure goes to addData.
     */
    ProcedureNode addMeasureData(String key, Map<String, Object> measure) {
        if (key != null) {
            Measurement measurement = measurementMap.get(key);
            if (measurement == null) {
                measurement = new Measurement(key, null);
                measurementMap.put(key, measurement);
                synchronized (measurements) {
                    measurements.add(measurement);
                }
            }
            measurement.addData(measure);
        }
        return this;
    }

    /**
     * Same lookup-or-create pattern, with measure going to addResult.
     */
    ProcedureNode addMeasureResult(String key, Map<String, Object> measure) {
        if (key != null) {
            Measurement measurement = measurementMap.get(key);
            if (measurement == null) {
                measurement = new Measurement(key, null);
                measurementMap.put(key, measurement);
                synchronized (measurements) {
                    measurements.add(measurement);
                }
            }
            measurement.addResult(measure);
        }
        return this;
    }

    /**
     * Counts every child by simpleName, excluded ones too; a child with an empty simpleName is
     * neither counted nor added. Example: adding "x/load" and then "y/load" leaves
     * counters["load"] at 2.
     */
    ProcedureNode addChild(ProcedureNode child) {
        if (child != null) {
            final String name = child.simpleName;
            if (TextUtils.isEmpty(name)) {
                return this;
            }
            Integer counter = counters.get(name);
            if (counter == null) {
                counters.put(name, 1);
            } else {
                counters.put(name, counter + 1);
            }
            // Example: an aggregate child "load" with attribute "cache" adds one to
            // counters["loadCache"].
            if (child.aggregate) {
                // 按 子节点名 + 首字母大写的属性名 计数
                for (Attribute attribute : child.attributes) {
                    char[] chars = attribute.getName().toCharArray();
                    // A first character at or above 'a' is shifted down by 0x20, the ASCII
                    // distance from lowercase to uppercase.
                    if (chars[0] >= 'a')
                        chars[0] -= 0x20;
                    final String countName = name + new String(chars);
                    counter = counters.get(countName);
                    if (counter == null) {
                        counters.put(countName, 1);
                    } else {
                        counters.put(countName, counter + 1);
                    }
                }
            }
            synchronized (children) {
                // The exclusion check sits after the counting, so excluded children still show up
                // in counters.
                if (!child.excluded) {
                    children.add(child);
                }
            }
        }
        return this;
    }

    ProcedureNode removeChild(ProcedureNode child) {
        if (child != null) {
            synchronized (children) {
                children.remove(child);
            }
        }
        return this;
    }

    /**
     * The copy is named with simpleName and gets a new start time and empty collections. Its
     * attributes and tags are the same objects as this node's, so later additions to either node
     * show in both.
     */
    ProcedureNode copyWithoutChildren() {
        final ProcedureNode procedureNode = new ProcedureNode(simpleName, excluded, aggregate);
        procedureNode.attributes = attributes;
        procedureNode.tags = tags;
        return procedureNode;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Live list; iterate it under synchronized(children) while other threads may still add.
     */
    public List<ProcedureNode> getChildren() {
        return children;
    }

    public List<Event> getEvents() {
        return events;
    }

    public List<Attribute> getAttributes() {
        return attributes;
    }

    public List<Measurement> getMeasurements() {
        return measurements;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public Map<String, Object> getTags() {
        return tags;
    }

    public Map<String, Integer> getCounters() {
        return counters;
    }

    @Override
    public String toString() {
        return name;
    }
}
