/*
 * Records each item click into the shared Selection by overwriting that column's option and index,
 * so the ConfirmResponder later sees the last item clicked in each column.
 */
package com.alibaba.triver.basic.picker;

class SelectionAdapter implements PickerFragment.SelectionListener {
    final PickerBridgeExtension extension;
    final PickerBridgeExtension.Selection selection;

    SelectionAdapter(PickerBridgeExtension extension, PickerBridgeExtension.Selection selection) {
        this.extension = extension;
        this.selection = selection;
    }

    @Override
    public void onItemSelected(boolean firstColumn, String option, int index) {
        if (firstColumn) {
            selection.setFirstOption(option);
            selection.setFirstIndex(index);
        } else {
            selection.setSecondOption(option);
            selection.setSecondIndex(index);
        }
    }
}
