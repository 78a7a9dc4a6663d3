// Stand-in for the kernel's tab bar config (com.alibaba.ariver.app.api.ui.tabbar.model.TabBarModel).
package com.alibaba.ariver.app.api.ui.tabbar.model;

import java.util.List;

public class TabBarModel {
    private List<TabBarItemModel> items;
    private String textColor;
    private String selectedColor;
    private String backgroundColor;

    public List<TabBarItemModel> getItems() {
        return items;
    }

    public void setItems(List<TabBarItemModel> items) {
        this.items = items;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(String selectedColor) {
        this.selectedColor = selectedColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
