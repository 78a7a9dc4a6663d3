/*
 * Shows a list of text options in a dialog and reports one outcome to registered listeners when
 * the dialog closes. The options reach the fragment as a parcelable list in its arguments.
 * onCreate copies them into mOptionList, and OptionsAdapter renders that same list. A click stores
 * the clicked position in selectedIndex and dismisses the dialog. onDismiss then reports either
 * nothing or the chosen item's id and text, and drops every listener, so listeners must be added
 * again before each show.
 */
package com.taobao.cun.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.cun.ui.ResourceIds;
import com.taobao.cun.ui.recycleview.adapter.BaseRecycleViewAdapter;
import com.taobao.cun.ui.recycleview.itemdecoration.LinearMarginDividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 列表
 *
 */

public final class OptionsDialogFragment extends DialogFragment implements DialogInterface.OnShowListener {

    /**
     * Argument key that getInstance writes and onCreate reads.
     */
    private final static String KEY_OPTIONLIST = "Key_OptionList";
    /**
     * Tag that show uses to find and remove an earlier instance before adding this one.
     */
    private static final String TAG = OptionsDialogFragment.class.getSimpleName();
    /**
     * Three quarters of the display, set in onAttach: a 1080x1920 screen gives mWidth 810 and
     * mMaxHeight 1440.
     */
    int mMaxHeight;
    int mWidth;
    RecyclerView mRecycleView;
    View mRootView;

    /**
     * Backing list of the adapter; positions reported by clicks index into it.
     */
    private final List<OptionItem> mOptionList = new ArrayList<>();
    private final OptionClickListener mCommonCallback = new OptionClickListener();
    private OptionsAdapter mRecycleViewAdapter;
    /**
     * True only between onCreateView and onDestroyView, and guards every use of mRecycleView and
     * the adapter.
     */
    private boolean isCreateView = false;
    private Context context;
    /**
     * -1 means no option was chosen; any other value is a position in mOptionList set by a click
     * and read in onDismiss.
     */
    private int selectedIndex = -1;
    private final List<OptionSelectedListener> mOnOptionSelectedListener = new ArrayList<>();

    public OptionsDialogFragment() {
    }

    /**
     * Copies the varargs into an ArrayList because putParcelableArrayList requires one.
     */
    public static OptionsDialogFragment getInstance(OptionItem... optionItems) {
        ArrayList<OptionItem> datas = new ArrayList<>();
        datas.addAll(Arrays.asList(optionItems));
        return getInstance(datas);
    }

    public static OptionsDialogFragment getInstance(@NonNull ArrayList<OptionItem> optionItems) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(KEY_OPTIONLIST, optionItems);
        OptionsDialogFragment instance = new OptionsDialogFragment();
        instance.setArguments(args);
        instance.setStyle(DialogFragment.STYLE_NORMAL,ResourceIds.StyleIds.CunUIKit_OptionsDialog);
        return instance;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context = context;

        Display display = context.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        mWidth = (int) (dm.widthPixels * 0.75);
        mMaxHeight = (int) (dm.heightPixels * 0.75);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or empty list leaves mOptionList empty, which gives a dialog with no rows.
        List<OptionItem> temp = getArguments().getParcelableArrayList(KEY_OPTIONLIST);
        if (temp != null && temp.size() > 0) mOptionList.addAll(temp);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Registers this fragment as the show listener, but onShow does nothing.
        dialog.setOnShowListener(this);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        mRootView = inflater.inflate(ResourceIds.LayoutIds.cun_uikit_dialog_options, container, false);
        mRecycleView =  (RecyclerView) mRootView.findViewById(ResourceIds.IdRes2.cun_uikit_recycleview);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Uses a divider drawable with no margin rect.
        mRecycleView.addItemDecoration(new LinearMarginDividerItemDecoration((Rect) null, ContextCompat.getDrawable(context, ResourceIds.DrawableIds.cun_uikit_dialog_options_divider)));
        mRecycleViewAdapter = new OptionsAdapter(context);
        mRecycleViewAdapter.setItemClickListener(mCommonCallback);
        mRecycleView.setAdapter(mRecycleViewAdapter);

        isCreateView = true;
        // Runs only after isCreateView is set, since that method returns early while it is false.
        listenDataSetChangedAndSetNewHeight();
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        isCreateView = false;
        super.onDestroyView();
    }

    public void show(FragmentManager fragmentManager) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag(TAG);
        if (prev != null) ft.remove(prev);
        // Putting the dialog on the back stack lets Back pop it.
        ft.addToBackStack(null);
        show(ft, TAG);
        // Resets after the show transaction is queued, so a choice from an earlier showing is not
        // reported again.
        selectedIndex = -1;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // For example, clicking position 2 calls onOptionSelected with mOptionList.get(2).id and
        // its text, not with 2.
        if(selectedIndex == -1){
            for(OptionSelectedListener listener : mOnOptionSelectedListener) listener.onNothingSelected(this);
        }else {
            OptionItem item = mOptionList.get(selectedIndex);
            for(OptionSelectedListener listener : mOnOptionSelectedListener) listener.onOptionSelected(this, item.id, item.option);
        }
        // Listeners are cleared after every dismissal, whether or not an option was chosen.
        clearOnOptionSelectedListener();
    }

    @Override
    public void onShow(DialogInterface dialog) {}

    public void appendOption(@NonNull OptionItem item) {
        mOptionList.add(item);
        if (!isCreateView) return;
        // Before the view exists, the item is only stored, and the adapter created later reads the
        // full list.
        mRecycleViewAdapter.notifyItemChanged(mOptionList.size() - 1);
        listenDataSetChangedAndSetNewHeight();
    }

    private void listenDataSetChangedAndSetNewHeight() {
        if (!isCreateView) return;
        // Each call adds a new FragmentLayoutListener to the RecyclerView's tree observer, so each
        // appendOption made after view creation adds one more.
        mRecycleView.getViewTreeObserver().addOnGlobalLayoutListener(new FragmentLayoutListener(this));
    }

    public final void addOnOptionSelectedListener(OptionSelectedListener listener){
        // Null and already-added listeners are ignored, and callbacks run in the order the
        // listeners were added.
        if(listener != null && !mOnOptionSelectedListener.contains(listener)){
            mOnOptionSelectedListener.add(listener);
        }
    }
    public final void clearOnOptionSelectedListener(){
        mOnOptionSelectedListener.clear();
    }

    /*
    * listeners
    * */
    public interface OptionSelectedListener{
        void onNothingSelected(@NonNull OptionsDialogFragment dialog);
        /**
         * selectIndex receives the chosen OptionItem's id rather than its list position.
         */
        void onOptionSelected(@NonNull OptionsDialogFragment dialog,int selectIndex,String option);
    }

    public class OptionClickListener implements BaseRecycleViewAdapter.ItemClickCallback  {
        @Override
        public boolean onItemLongClick(RecyclerView parent, View view, RecyclerView.ViewHolder holder, int position) {
            return handleLongClick(parent, view, (OptionViewHolder) holder, position);
        }

        @Override
        public void onItemClick(RecyclerView parent, View view, RecyclerView.ViewHolder holder, int position) {
            selectOption(parent, view, (OptionViewHolder) holder, position);
        }

        public void selectOption(RecyclerView parent, View view, OptionViewHolder holder, int position) {
            selectedIndex = position;
            // dismissAllowingStateLoss lets a click dismiss the dialog even after state is saved,
            // and onDismiss then reports selectedIndex.
            dismissAllowingStateLoss();
        }

        public boolean handleLongClick(RecyclerView parent, View view, OptionViewHolder holder, int position) {
            // Long clicks are never consumed.
            return false;
        }
    }

    public static class OptionItem implements Parcelable{
        private final int id;
        private final String option;
        public static final Creator<OptionItem> CREATOR = new OptionItemCreator();
        public OptionItem(int id,@NonNull String option) {
            this.id = id;
            this.option = option;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order, id then option, must match the read order in the Parcel
            // constructor.
            dest.writeInt(this.id);
            dest.writeString(this.option);
        }

        private OptionItem(Parcel in){
            this.id = in.readInt();
            this.option = in.readString();
        }
    }

    /*
    * creator
    * */

    private static class OptionItemCreator implements Parcelable.Creator<OptionItem>{
        @Override
        public OptionItem createFromParcel(Parcel source) {
            // Rebuilds the item through the private Parcel constructor.
            return new OptionItem(source);
        }
        @Override
        public OptionItem[] newArray(int size) {
            return new OptionItem[size];
        }
    }

    /*
    * adapter
    * */
    public class OptionsAdapter extends BaseRecycleViewAdapter<OptionViewHolder> {
        private OptionsAdapter(@NonNull Context context) {
            super(context);
        }

        @Override
        public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        public OptionViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            final View view = layoutInflater.inflate(ResourceIds.LayoutIds.cun_uikit_dialog_options_item, parent, false);
            return new OptionViewHolder(view);
        }

        @Override
        public void bindItem(OptionViewHolder holder, int position) {
            // Binds by indexing mOptionList directly, the same list getItemCount sizes.
            holder.textView.setText(mOptionList.get(position).option);
        }

        @Override
        public int getItemCount() {
            return mOptionList.size();
        }
    }

    /*
    * view holder
    * */
    public static class OptionViewHolder extends RecyclerView.ViewHolder{
        private final TextView textView;
        private OptionViewHolder(@NonNull View itemView){
            super(itemView);
            // The item layout must contain a TextView with android.R.id.text1; otherwise textView
            // is null and bindItem fails.
            textView = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }
}
