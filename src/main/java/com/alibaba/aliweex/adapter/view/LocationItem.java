/*
 * Mutable state for one location entry: its text, whether it is selected (LocationAdapter draws it
 * in the highlight colour), whether its icon is visible, and two integers, index and position.
 * Only the text is set at construction; the flags start false and the integers start at zero.
 */
package com.alibaba.aliweex.adapter.view;

public class LocationItem {

    private String text;
    private boolean selected;
    private int index;
    private boolean visible;
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public LocationItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
