/*
 * Dialog that shows one or two scrolling option columns under a title, with confirm and cancel
 * buttons. Callers set its text, options, preselected indexes, column mode and two listeners
 * through setters before showing it, and onViewCreated then reads those fields to label the views
 * and build the columns. Item clicks go through the column listeners to selectionListener, and
 * button clicks go to confirmListener before the dialog is dismissed.
 */
package com.alibaba.triver.basic.picker;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.triver.basic.api.R;
import com.alibaba.triver.basic.picker.library.adapter.ScrollPickerAdapter;
import com.alibaba.triver.basic.picker.library.view.ScrollPickerView;

import java.util.ArrayList;
import java.util.List;

public class PickerFragment extends DialogFragment {

    /**
     * Kept so onViewCreated can look up the title, the buttons and the column container inside it.
     */
    private View rootView;

    private TextView titleView;
    private TextView confirmView;
    private TextView cancelView;

    private LinearLayout container;

    private String title;
    private String confirmText;
    private String cancelText;
    private String[] firstOptions;
    private String[] secondOptions;
    private int firstSelectedIndex;
    private int secondSelectedIndex;
    /**
     * Defaults to one column, so a fragment whose setter is never called renders only
     * firstOptions.
     */
    private boolean singleColumn = true;

    /**
     * Package-private so the click listener classes in this package can reach them directly.
     */
    SelectionListener selectionListener;
    ConfirmListener confirmListener;

    public PickerFragment() {

    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the parent, since the framework adds the returned view
        // itself.
        rootView = inflater.inflate(R.layout.view_picker_layout, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = rootView.findViewById(R.id.picker_title);
        confirmView = rootView.findViewById(R.id.picker_confirm);
        cancelView = rootView.findViewById(R.id.picker_cancel);
        container = rootView.findViewById(R.id.picker_container);

        // Labels come from fields set before show, so a setter called after this point no longer
        // changes the displayed text.
        titleView.setText(title);
        confirmView.setText(confirmText);
        cancelView.setText(cancelText);

        confirmView.setOnClickListener(new ConfirmClickListener(this));
        cancelView.setOnClickListener(new CancelClickListener(this));

        buildPickers();
    }

    /**
     * Appends one ScrollPickerView per column to the container, so calling it again would add
     * further columns. Every column uses the same adapter settings and PickerItemBinder and
     * differs only in its data and click listener. In two-column mode the columns are spaced by a
     * 16-pixel right margin on the first column and a 16-pixel left margin on the second.
     */
    public void buildPickers() {
        if (singleColumn) {
            List<PickerItem> list = toPickerItems(firstOptions);

            ScrollPickerView view = new ScrollPickerView(getActivity());
            view.setLayoutManager(new LinearLayoutManager(getActivity()));
            view.setAdapter(new ScrollPickerAdapter.Builder<PickerItem>(getActivity()).setDataList(list)
                    .setSelectedItemOffset(2)
                    .setVisibleItemCount(5)
                    .setDividerColor("#ED5275")
                    .setItemRenderer(new PickerItemBinder())
                    .setOnItemClickListener(new SingleColumnItemListener(this))
                    .build());

            container.addView(view);

            // scrollToPositionWithOffset with offset 0 aligns the preselected item's top with the
            // top edge of the list.
            view.scrollToPosition(firstSelectedIndex);
            LinearLayoutManager lm = (LinearLayoutManager) view.getLayoutManager();
            lm.scrollToPositionWithOffset(firstSelectedIndex, 0);
        } else {
            List<PickerItem> list1 = toPickerItems(firstOptions);

            ScrollPickerView view1 = new ScrollPickerView(getActivity());
            view1.setLayoutManager(new LinearLayoutManager(getActivity()));
            view1.setAdapter(new ScrollPickerAdapter.Builder<PickerItem>(getActivity()).setDataList(list1)
                    .setSelectedItemOffset(2)
                    .setVisibleItemCount(5)
                    .setDividerColor("#ED5275")
                    .setItemRenderer(new PickerItemBinder())
                    .setOnItemClickListener(new FirstColumnItemListener(this))
                    .build());

            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 0, 16, 0);
            view1.setLayoutParams(lp1);
            container.addView(view1);

            LinearLayoutManager lm1 = (LinearLayoutManager) view1.getLayoutManager();
            lm1.scrollToPositionWithOffset(firstSelectedIndex, 0);

            // The second column is built from secondOptions, and when that is null toPickerItems
            // returns an empty list, which gives an empty column.
            List<PickerItem> list2 = toPickerItems(secondOptions);

            ScrollPickerView view2 = new ScrollPickerView(getActivity());
            view2.setLayoutManager(new LinearLayoutManager(getActivity()));
            view2.setAdapter(new ScrollPickerAdapter.Builder<PickerItem>(getActivity()).setDataList(list2)
                    .setSelectedItemOffset(2)
                    .setVisibleItemCount(5)
                    .setDividerColor("#ED5275")
                    .setItemRenderer(new PickerItemBinder())
                    .setOnItemClickListener(new SecondColumnItemListener(this))
                    .build());

            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp2.setMargins(16, 0, 0, 0);
            view2.setLayoutParams(lp2);
            container.addView(view2);
            LinearLayoutManager lm2 = (LinearLayoutManager) view2.getLayoutManager();
            lm2.scrollToPositionWithOffset(secondSelectedIndex, 0);
        }
    }

    /**
     * Wraps each option in a PickerItem whose index is its position counted from 0, so ["a","b"]
     * yields items (0,"a") and (1,"b"). A null or empty array gives an empty, mutable list.
     */
    private List<PickerItem> toPickerItems(String[] options) {
        if (options == null || options.length == 0) {
            return new ArrayList<>();
        }
        List<PickerItem> list = new ArrayList<>(options.length);
        int index = 0;
        for (String option : options) {
            PickerItem item = new PickerItem();
            item.index = index++;
            item.text = option;
            list.add(item);
        }
        return list;
    }

    /**
     * These setters only store values, which are read when the view is created, so they must be
     * called before the dialog is shown.
     */
    public void setSingleColumn(boolean singleColumn) {
        this.singleColumn = singleColumn;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setFirstOptions(String[] firstOptions) {
        this.firstOptions = firstOptions;
    }

    public void setSecondOptions(String[] secondOptions) {
        this.secondOptions = secondOptions;
    }

    public void setFirstSelectedIndex(int firstSelectedIndex) {
        this.firstSelectedIndex = firstSelectedIndex;
    }

    public void setSecondSelectedIndex(int secondSelectedIndex) {
        this.secondSelectedIndex = secondSelectedIndex;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Called on each item click. firstColumn is true for the only column of a single-column picker
     * as well as for the first of two columns, and index is the item's position in its options
     * array.
     */
    public interface SelectionListener {
        void onItemSelected(boolean firstColumn, String option, int index);
    }

    public interface ConfirmListener {
        /**
         * @param result true for confirmed, false for cancelled.
         */
        void onResult(boolean result);
    }

}
