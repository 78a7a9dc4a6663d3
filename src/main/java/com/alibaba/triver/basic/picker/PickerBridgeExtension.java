/*
 * Serves the picker bridge call: it reads the title, one or two option lists, preselected indexes
 * and button labels from the request, fills in defaults, and shows a PickerFragment over the
 * calling activity. One Selection is handed both to the SelectionAdapter, which records each item
 * click, and to the ConfirmResponder, which reads it when a button is pressed and answers the
 * callback. The method itself returns before the user chooses anything.
 */
package com.alibaba.triver.basic.picker;

import android.app.Activity;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingRequest;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 该类实现了h5调用原生picker选择器功能，对应js接口为beehiveOptionsPicker。
 */
public class PickerBridgeExtension implements BridgeExtension {

    @ActionFilter
    public void beehiveOptionsPicker(@BindingApiContext ApiContext context,
                                     @BindingRequest JSONObject param, @BindingCallback BridgeCallback callback) {


        String title = param.getString("title");

        JSONArray firstArray = param.getJSONArray("optionsOne");
        String[] firstOptions = new String[firstArray.size()];
        firstArray.toArray(firstOptions);

        JSONArray secondArray = param.getJSONArray("optionsTwo");

        // A missing optionsTwo gives -1 and an empty one gives 0, and both leave secondOptions
        // null, which makes the picker single-column.
        int secondSize = secondArray == null ? -1 : secondArray.size();
        String[] secondOptions = null;
        if (secondSize > 0) {
            secondOptions = new String[secondSize];
            secondArray.toArray(secondOptions);
        }

        // fastjson's getIntValue yields 0 for an absent key, so the first item of each column is
        // preselected by default. These indexes only position the columns and are not copied into
        // the Selection.
        int selectedOneIdx = param.getIntValue("selectedOneIndex");
        int selectedTwoIdx = param.getIntValue("selectedTwoIndex");

        String positive = param.getString("positiveString");
        String negative = param.getString("negativeString");
        boolean singleColumn = secondOptions == null;

        // set defaults
        if (title == null) {
            title = "选择器";
        }

        if (positive == null) {
            positive = "确定";
        }

        if (negative == null) {
            negative = "取消";
        }

        final Selection<String> selection = new Selection<>();
        // Options start as empty strings so the reply carries "" rather than null for a column
        // that was never clicked, while the indexes stay -1 until a click.
        selection.setFirstOption("");
        selection.setSecondOption("");

        Activity activity = context.getActivity();
        // Without an activity no dialog is shown and the callback is never answered.
        if (activity != null) {
            PickerFragment fragmentDialog = new PickerFragment();
            fragmentDialog.setTitle(title);
            fragmentDialog.setConfirmText(positive);
            fragmentDialog.setCancelText(negative);
            fragmentDialog.setFirstOptions(firstOptions);
            fragmentDialog.setSecondOptions(secondOptions);
            fragmentDialog.setFirstSelectedIndex(selectedOneIdx);
            fragmentDialog.setSecondSelectedIndex(selectedTwoIdx);
            fragmentDialog.setSingleColumn(singleColumn);
            fragmentDialog.setSelectionListener(new SelectionAdapter(this, selection));
            fragmentDialog.setConfirmListener(new ConfirmResponder(this, selection, singleColumn, callback));

            fragmentDialog.show(activity.getFragmentManager(), "Picker");
        }
    }

    /**
     * Holds the latest click in each column and is shared by the adapter that writes it and the
     * responder that reads it. An index of -1 means that column has not been clicked. Its
     * constructor is private, so only the enclosing extension creates instances.
     */
    class Selection<T> {
        T firstOption;
        int firstIndex = -1;

        T secondOption;
        int secondIndex = -1;

        private Selection() {
        }

        public T getFirstOption() {
            return firstOption;
        }

        public void setFirstOption(T firstOption) {
            this.firstOption = firstOption;
        }

        public void setFirstIndex(int firstIndex) {
            this.firstIndex = firstIndex;
        }

        public void setSecondIndex(int secondIndex) {
            this.secondIndex = secondIndex;
        }

        public int getFirstIndex() {
            return firstIndex;
        }

        public int getSecondIndex() {
            return secondIndex;
        }

        public T getSecondOption() {
            return secondOption;
        }

        public void setSecondOption(T secondOption) {
            this.secondOption = secondOption;
        }
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @Override
    public Permission permit() {
        return null;
    }
}
