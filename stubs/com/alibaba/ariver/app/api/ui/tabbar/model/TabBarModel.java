// Stand-in for the kernel's tab bar config (com.alibaba.ariver.app.api.ui.tabbar.model.TabBarModel):
// app.json's "tabBar" (colours as RGB or ARGB numbers).
package com.alibaba.ariver.app.api.ui.tabbar.model;

import java.util.List;

public class TabBarModel {
    private List<TabBarItemModel> items;
    private Long textColor;
    private Long selectedColor;
    private long backgroundColor;

    public List<TabBarItemModel> getItems() {
        return items;
    }

    public void setItems(List<TabBarItemModel> items) {
        this.items = items;
    }

    public Long getTextColor() {
        return textColor;
    }

    public void setTextColor(Long textColor) {
        this.textColor = textColor;
    }

    public Long getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(Long selectedColor) {
        this.selectedColor = selectedColor;
    }

    public long getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(long backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
