/*
 * Builds a scrollable horizontal tab strip of ElevatorText views, plus a dropdown popup grid whose
 * LocationAdapter is built over the same items list. setItems measures each label and stores its
 * width in the item's position field. If every tab fits on screen, the narrow tabs are stretched
 * and the pull button is hidden; otherwise the pull button stays visible for opening the popup.
 * selectItem activates one tab, updates the selection flags the adapter reads, and scrolls that
 * tab toward the middle. Package-private fields are shared with the listener classes, which call
 * expand and dismissPopup and react to the rotations and the popup.
 */
package com.alibaba.aliweex.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taobao.weex.ui.view.WXHorizontalScrollView;
import com.taobao.weex.utils.WXViewUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.VenueViewResourceIds;

public class ElevatorView {
    private WXHorizontalScrollView scrollView;
    LinearLayout itemsLayout;
    private Context context;
    /**
     * Kept parallel to items: the view at index i shows items.get(i).
     */
    private List<ElevatorText> elevatorTexts = new ArrayList<>();
    private String selectedColor;
    private String normalColor;
    OnItemSelectedListener onItemSelectedListener;
    OnAnimationEndListener animationEndListener;
    private GridView gridView;
    List<LocationItem> items = new ArrayList<>();
    private LocationAdapter adapter;
    private ImageView pullImage;
    private FrameLayout itemBar;
    private int itemBarWidth;
    private ViewGroup root;
    private LinearLayout backgroundLayout;
    /**
     * Both are recomputed by selectItem. leadingWidth is the pixel offset of the selected tab from
     * the start of the row.
     */
    int trailingWidth = 0;
    int leadingWidth = 0;
    private int totalWidth;
    ViewGroup pullButton;
    TextView downText;
    PopupWindow popupWindow;
    private Animation firstRotate;
    Animation backRotate;
    /**
     * Tab height in pixels, used by the next setItems call; zero or less becomes -1, which is
     * MATCH_PARENT.
     */
    int itemHeight ;

    public ViewGroup getRoot() {
        return this.root;
    }

    public ElevatorView(Context context) {
        this.context = context;
        selectedColor = "#EE0A3B";
        normalColor = "#333333";

        firstRotate = AnimationUtils.loadAnimation(context, VenueViewResourceIds.anim.huichang_elevator_first_rotate);
        backRotate = AnimationUtils.loadAnimation(context, VenueViewResourceIds.anim.huichang_elevator_back_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        firstRotate.setInterpolator(lin);
        backRotate.setInterpolator(lin);
        // fillAfter holds the arrow at the end angle of each rotation instead of snapping it back.
        firstRotate.setFillAfter(true);
        backRotate.setFillAfter(true);
        root = (ViewGroup) LayoutInflater.from(context).inflate(VenueViewResourceIds.layout.huichang_elevator_layout, null);
        itemsLayout = root.findViewById(VenueViewResourceIds.id.linear);
        itemsLayout.setGravity(Gravity.CENTER_VERTICAL);
        backgroundLayout = root.findViewById(VenueViewResourceIds.id.linear_bg);

        itemBar = root.findViewById(VenueViewResourceIds.id.itembar);
        scrollView = root.findViewById(VenueViewResourceIds.id.horizontalscroll);
        gridView = root.findViewById(VenueViewResourceIds.id.gridView);
        pullButton = root.findViewById(VenueViewResourceIds.id.pullButton);
        pullButton.setVisibility(View.INVISIBLE);
        pullImage = root.findViewById(VenueViewResourceIds.id.pullImage);
        downText = root.findViewById(VenueViewResourceIds.id.downText);
        // Measuring with unspecified specs gives the bar's natural width before any layout pass.
        itemBar.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        itemBarWidth = itemBar.getMeasuredWidth();
        adapter = new LocationAdapter(context, VenueViewResourceIds.layout.huichang_tbelevatortext_layout, items);
        View pView = LayoutInflater.from(context).inflate(VenueViewResourceIds.layout.downpop_window, null);
        // The popup fills its parent and is focusable, so it takes the touches and key presses
        // while it is open.
        popupWindow = new PopupWindow(pView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOnDismissListener(new ElevatorDismissListener(this));
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        firstRotate.setAnimationListener(new ElevatorAnimationListener(this));
        backRotate.setAnimationListener(new AnimationEndListener(this));
        popupWindow.getContentView().setOnTouchListener(new TouchDismissListener(this));
        LinearLayout downMongolia = pView.findViewById(VenueViewResourceIds.id.downMongolia);
        scrollView.setScrollViewListener(new ScrollListener(this));
        downMongolia.setOnClickListener(new DismissClickListener(this));
        // gridView is rebound to the grid inside the popup, so the adapter and item clicks are
        // wired to that grid rather than to the one found in root.
        gridView = pView.findViewById(VenueViewResourceIds.id.gridView);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new ItemClickListener(this));
        int[] positions = new int[2];
        pullButton.setOnClickListener(new DropdownClickListener(this, positions));
    }

    /**
     * Rebuilds both the tab row and the popup grid from a new list. The list must not be empty,
     * because the first tab is always activated and selected.
     */
    public void setItems(List<LocationItem> items) {
        this.items.clear();
        this.items.addAll(items);
        itemsLayout.removeAllViews();
        elevatorTexts.clear();
        adapter.notifyDataSetChanged();

        int size = this.items.size();
        int index = 0;
        for (int i = 0; i < size; i++) {
            LocationItem item = this.items.get(i);
            final ElevatorText elevatorText = new ElevatorText(context);
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            elevatorText.setText(item.getText());

            elevatorText.setSelectedColor(selectedColor);
            elevatorText.setNormalColor(normalColor);

            // The natural width from an unconstrained measure is stored as the item's position; it
            // is later used as the tab's layout width and in the scroll offsets.
            elevatorText.measure(w, h);
            item.setPosition(elevatorText.getMeasuredWidth());
            item.setIndex(index);
            int height = itemHeight <= 0 ? -1 : itemHeight;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            // Every tab has a 6dp left margin, and both the fit check below and selectItem add it
            // once per tab.
            lp.setMargins(WXViewUtils.dip2px(6), 0, 0, 0);
            elevatorText.setLayoutParams(lp);
            elevatorTexts.add(elevatorText);
            elevatorText.setTag(item);

            elevatorText.setOnClickListener(new TagClickListener(this));
            itemsLayout.addView(elevatorText);
            index++;
        }
        // Every tab starts deactivated, and then the first one is activated.
        for (int i = 0, len = elevatorTexts.size(); i < len; i++) {
            ElevatorText elevatorText = elevatorTexts.get(i);
            elevatorText.deactivate();
        }
        elevatorTexts.get(0).activate();

        totalWidth = 0;
        for (int i = 0; i < size; i++) {
            LocationItem item = this.items.get(i);
            item.setSelected(false);
            item.setVisible(false);
            totalWidth += item.getPosition();
        }

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int defaultMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f,
                context.getResources().getDisplayMetrics());
        int maxValide = dm.widthPixels - defaultMargin;
        // Fit check: natural widths plus 6dp per tab must not exceed the screen width minus 24dp.
        if (totalWidth + WXViewUtils.dip2px(6) * elevatorTexts.size() <= maxValide) {
            // Even share per tab is the screen width minus all margins, split by tab count. Tabs
            // wider than that keep their width, and the rest split what is left. For example, with
            // a 1000 px screen, 4 tabs and 60 px of margins, the share is 235; if one tab is 300
            // wide, the other three get (1000-60-300)/3 = 213.
            int newWidth =(dm.widthPixels - WXViewUtils.dip2px(6) * elevatorTexts.size())/elevatorTexts.size();
            List<Integer> bigIndex = new ArrayList<>();
            int widths = 0;
            for (int i = 0; i < this.items.size(); i++) {
                LocationItem item = this.items.get(i);
                if (item.getPosition() > newWidth) {
                    widths = widths + item.getPosition();
                    bigIndex.add(i);
                }
            }
            // This skips the second division when every tab is wider than the share, which would
            // otherwise divide by zero.
            if (elevatorTexts.size() > bigIndex.size()) {
                newWidth = (dm.widthPixels - WXViewUtils.dip2px(6) * elevatorTexts.size() -widths)/(elevatorTexts.size() -bigIndex.size());
                for (int i = 0; i < this.items.size(); i++) {
                    boolean bigIndexFlag = false;
                    for (int j = 0; j < bigIndex.size(); j++) {
                        if (bigIndex.get(j) == i) {
                            bigIndexFlag = true;
                            break;
                        }

                    }
                    if (!bigIndexFlag) {
                        LocationItem item = this.items.get(i);
                        item.setPosition(newWidth);
                    }
                }
            }
            // Only tabs that already have layout params get the new width; setItems assigned
            // params to each tab above.
            for (int i = 0; i < elevatorTexts.size(); i++) {
                ElevatorText elevatorText = elevatorTexts.get(i);
                ViewGroup.LayoutParams layoutParams = elevatorText.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = this.items.get(i).getPosition();
                    elevatorText.setLayoutParams(layoutParams);
                }

            }
            pullButton.setVisibility(View.GONE);
        } else {
            pullButton.setVisibility(View.VISIBLE);
        }
        this.items.get(0).setSelected(true);
        this.items.get(0).setVisible(true);
        adapter.notifyDataSetChanged();
    }

    public interface OnItemSelectedListener {
        void onItemSelected(LocationItem item);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /**
     * Stores the color for later tabs and repaints existing ones according to each item's selected
     * flag; the popup adapter gets the same color.
     */
    public void setSelectedColor(String color) {
        selectedColor = color;
        if (null != elevatorTexts) {
            for (int i = 0, len = elevatorTexts.size(); i < len; i++) {
                ElevatorText elevatorText = elevatorTexts.get(i);
                elevatorText.setSelectedColor(color);
                if (i < items.size()) {
                    LocationItem item = items.get(i);
                    if (item.isSelected()) {
                        elevatorText.activate();
                    } else {
                        elevatorText.deactivate();
                    }
                }

            }
        }
        adapter.setSelectedColor(color);
    }

    /**
     * Mirrors setSelectedColor for the unselected color, passing it to the adapter as well.
     */
    public void setNormalColor(String color) {
        normalColor = color;
        if (null != elevatorTexts) {
            for (int i = 0, len = elevatorTexts.size(); i < len; i++) {
                ElevatorText elevatorText = elevatorTexts.get(i);
                elevatorText.setNormalColor(color);
                if (i < items.size()) {
                    LocationItem item = items.get(i);
                    if (item.isSelected()) {
                        elevatorText.activate();
                    } else {
                        elevatorText.deactivate();
                    }
                }
            }
        }
        adapter.setUnselectedColor(color);
    }

    public void setItemHeight(int height) {
        itemHeight = height;
    }

    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }

    public void setOnAnimationEndListener(OnAnimationEndListener listener) {
        animationEndListener = listener;
    }

    public void setBackgroundAlpha(float alpha) {
        backgroundLayout.setAlpha(alpha);
    }

    /**
     * Color.parseColor throws IllegalArgumentException on an unrecognised color string, before any
     * background has changed.
     */
    public void setBackgroundColor(String bgColor) {
        backgroundLayout.setBackgroundColor(Color.parseColor(bgColor));
        if (popupWindow.getContentView() !=null) {
            gridView.setBackgroundColor(Color.parseColor(bgColor));
        }
    }

    public void showPullDown() {
        pullImage.setImageResource(VenueViewResourceIds.drawable.huichang_elevator_pulldown);
    }

    /**
     * Indexes outside the built tabs are ignored. The selected item is also flagged visible, and
     * the adapter is refreshed so the popup grid shows the same selection.
     */
    public void selectItem(int index) {
        int count = elevatorTexts.size();
        if (index < 0 || index >= count) {
            return;
        }
        for (ElevatorText elevatorText : elevatorTexts) {
            elevatorText.deactivate();
        }
        ElevatorText selectedText = elevatorTexts.get(index);
        selectedText.activate();
        for (LocationItem item : items) {
            item.setSelected(false);
            item.setVisible(false);
        }
        items.get(index).setSelected(true);
        items.get(index).setVisible(true);
        trailingWidth = 0;
        leadingWidth = 0;
        for (int i = index; i < items.size(); i++) {
            trailingWidth += items.get(index).getPosition();
        }
        // leadingWidth sums the width plus 6dp margin of every tab before index, which gives the
        // selected tab's x offset in the row.
        for (int i = 0; i < index; i++) {
            leadingWidth = leadingWidth + items.get(i).getPosition() + WXViewUtils.dip2px(6);
        }

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int leadingMargin = 0;
        // For index > 0 the target shifts left by half the screen minus half the previous tab's
        // width. For example, a 1080 px screen and a 200 px previous tab give a margin of 440, so
        // a tab at offset 900 scrolls to 460.
        if (index > 0) {
            leadingMargin = (dm.widthPixels / 2) - (items.get(index-1).getPosition()/2);
        }
        scrollView.smoothScrollTo((leadingWidth - leadingMargin), 0);

        // The animation-end listener is also fired on every selection, not only after the
        // rotation.
        if (animationEndListener != null) {
            animationEndListener.onAnimationEnd();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Swaps the tab row for the down text and starts the first rotation, whose end
     * ElevatorAnimationListener reports; ElevatorDismissListener reverses these steps when the
     * popup closes.
     */
    final void expand() {
        downText.setVisibility(View.VISIBLE);
        itemsLayout.setVisibility(View.INVISIBLE);
        pullButton.startAnimation(firstRotate);
    }

    final void dismissPopup() {
        popupWindow.dismiss();
    }
}
