/*
 * Pairs a display label with a GPUImageFilterTools filter type and an optional preview bitmap, and
 * supplies the fixed set of selectable filters. getAllFilters builds a new list on each call, with
 * NORMAL first and fourteen ACV types after it. Equality and hashing use only filterType, so two
 * items that differ only in name or bitmap are treated as the same filter.
 */
package com.taobao.android.pissarro.album.entities;

import android.graphics.Bitmap;

import com.taobao.android.pissarro.util.GPUImageFilterTools;

import java.util.ArrayList;
import java.util.List;

public class FilterItem {
    private String name;
    private GPUImageFilterTools.FilterType filterType;
    /**
     * The constructor does not set this, so it stays null until setBitmap is called.
     */
    private Bitmap bitmap;

    public FilterItem(String name, GPUImageFilterTools.FilterType filterType) {
        this.name = name;
        this.filterType = filterType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public GPUImageFilterTools.FilterType getFilterType() {
        return filterType;
    }

    public void setFilterType(GPUImageFilterTools.FilterType filterType) {
        this.filterType = filterType;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Each call returns a fresh mutable list, so callers may reorder or attach bitmaps without
     * affecting other callers; items appear in the order they are added.
     */
    public static List<FilterItem> getAllFilters(){
        List<FilterItem> filters = new ArrayList<>();
        filters.add(new FilterItem("原始", GPUImageFilterTools.FilterType.NORMAL));
        filters.add(new FilterItem("暧昧", GPUImageFilterTools.FilterType.ACV_AIMEI));
        filters.add(new FilterItem("淡蓝", GPUImageFilterTools.FilterType.ACV_DANLAN));
        filters.add(new FilterItem("蛋黄", GPUImageFilterTools.FilterType.ACV_DANHUANG));
        filters.add(new FilterItem("复古", GPUImageFilterTools.FilterType.ACV_FUGU));
        filters.add(new FilterItem("高冷", GPUImageFilterTools.FilterType.ACV_GAOLENG));
        filters.add(new FilterItem("怀旧", GPUImageFilterTools.FilterType.ACV_HUAIJIU));
        filters.add(new FilterItem("胶片", GPUImageFilterTools.FilterType.ACV_JIAOPIAN));
        filters.add(new FilterItem("可爱", GPUImageFilterTools.FilterType.ACV_KEAI));
        filters.add(new FilterItem("落寞", GPUImageFilterTools.FilterType.ACV_LOMO));
        filters.add(new FilterItem("加强", GPUImageFilterTools.FilterType.ACV_MORENJIAQIANG));
        filters.add(new FilterItem("暖心", GPUImageFilterTools.FilterType.ACV_NUANXIN));
        filters.add(new FilterItem("清新", GPUImageFilterTools.FilterType.ACV_QINGXIN));
        filters.add(new FilterItem("日系", GPUImageFilterTools.FilterType.ACV_RIXI));
        filters.add(new FilterItem("温暖", GPUImageFilterTools.FilterType.ACV_WENNUAN));

        return filters;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FilterItem that = (FilterItem) o;

        // Name and bitmap are ignored, so a List.contains or indexOf lookup matches on the filter
        // type alone.
        return filterType == that.filterType;
    }

    @Override
    public int hashCode() {
        // This matches equals, which compares only filterType; a null type hashes to 0.
        return filterType != null ? filterType.hashCode() : 0;
    }
}
