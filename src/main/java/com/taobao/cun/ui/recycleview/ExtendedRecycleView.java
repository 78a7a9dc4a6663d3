/*
 * Adds long-press dragging, swiping and visible-range reporting to a RecyclerView, and delivers
 * each of them to registered listeners. An ItemTouchHelper driven by the inner TouchCallback is
 * attached only while dragging or swiping is enabled. Its gesture callbacks go through static
 * dispatch methods into private notify methods, which loop over the drag listener list or the
 * interaction listener list. The inner ScrollListener and DataObserver recompute the visible range
 * through a LayoutManagerVisibleItemAssit; scrolls report only a changed range, while adapter
 * changes always report. Enable state and direction flags come from XML attributes at construction
 * and can be changed later through setters. Most methods first check a static patch hook and, when
 * one is installed, hand their arguments to it instead of running their own body.
 */
package com.taobao.cun.ui.recycleview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.ui.ResourceIds;
import com.taobao.cun.ui.recycleview.assit.LayoutManagerVisibleItemAssit;
import com.taobao.cun.util.CunLogger;

import java.util.ArrayList;
import java.util.List;

public class ExtendedRecycleView extends RecyclerView {
    /**
     * Patch hook shared by every instance of the outer class. When it is non-null, each checking
     * method passes its call to ipc$dispatch and skips its own body. Non-void methods return
     * whatever the hook returns, unboxed from Boolean or Number.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Holds the first and last visible and completely visible positions for the current layout
     * manager. The constructor and setLayoutManager give it the layout manager, and it is reset
     * whenever a non-null visibility listener is installed.
     */
    private final LayoutManagerVisibleItemAssit visibleItemAssit =
            new LayoutManagerVisibleItemAssit();
    /**
     * Receives drag start, each accepted move step and drag end. addItemDragListener keeps out
     * null and equal duplicates, and the notify methods call the entries in insertion order.
     */
    private final List<ItemDragListener> itemDragListeners =
            new ArrayList<>();
    /**
     * Receives swipe start, swipe overlay drawing, completed swipes and swipe end. It follows the
     * same null and duplicate rules as the drag list.
     */
    private final List<ItemInteractionListener> itemInteractionListeners =
            new ArrayList<>();
    private final TouchCallback touchCallback = new TouchCallback();
    /**
     * Built once around the single callback instance. After that, only setTouchable attaches or
     * detaches it, so every gesture on this view runs through the same TouchCallback.
     */
    private final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(touchCallback);
    /**
     * Registered with the view only while a visibility listener is set, so scrolling costs nothing
     * when nobody listens.
     */
    private final ScrollListener scrollListener = new ScrollListener();
    /**
     * Moved from adapter to adapter by setAdapter, so that at most the current adapter reports to
     * it.
     */
    private final DataObserver dataObserver = new DataObserver();
    /**
     * The adapter last passed to setAdapter. It is kept so the observer can be unregistered from
     * it when another adapter, or null, replaces it.
     */
    private RecyclerView.Adapter adapter;
    /**
     * When null, notifyVisibleRangeChanged returns before touching the helper.
     */
    private ItemVisibilityListener visibilityListener;
    /**
     * These values serve two purposes. They are bit masks over the touchableMode attribute, and
     * they are the Integer tag on an item view recording which gesture began, which clearView
     * reads to tell a drag end from a swipe end.
     */
    private static final int TOUCH_STATE_SWIPE = 0x01;
    private static final int TOUCH_STATE_DRAG = 0x02;
    /**
     * Mask of both low bits. The attribute is ANDed with it so higher bits are ignored: for
     * example, 7 becomes 3 (both gestures on) and 4 becomes 0 (both off).
     */
    private static final int TOUCH_STATE_EXTRA = 0x03;
    /**
     * Mirrors whether itemTouchHelper is attached. The setters compare the combined enable state
     * against it, so the helper is attached or detached only when that state actually flips.
     */
    private boolean touchable = false;
    private boolean draggableEnabled = false;
    private boolean swipeableEnabled = false;
    /**
     * ItemTouchHelper direction bits for dragging, applied to every item through getMovementFlags.
     * The default of 0 allows no drag direction even when dragging is enabled.
     */
    private int dragDirectionFlags = 0;
    /**
     * ItemTouchHelper direction bits for swiping. The default of 0 allows no swipe direction even
     * when swiping is enabled.
     */
    private int swipeDirectionFlags = 0;

    /**
     * Static entry point used by TouchCallback. It forwards the swipe overlay drawing to the given
     * instance's notifyItemDraw unless the patch hook takes the call.
     */
    public static void dispatchItemDraw(ExtendedRecycleView extendedRecycleView, Canvas c,
            ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive){
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/cun/ui/recycleview/ExtendedRecycleView;Landroid/graphics/Canvas;Landroid/support/v7/widget/RecyclerView$ViewHolder;FFZ)V",
                    new Object[]{extendedRecycleView, c, viewHolder, dX, dY, isCurrentlyActive});
            return;
        }
        extendedRecycleView.notifyItemDraw(c,viewHolder,dX,dY,isCurrentlyActive);
    }

    /**
     * Called when a swipe starts, to reach the instance's interaction listeners.
     */
    public static void dispatchItemSelected(ExtendedRecycleView extendedRecycleView,
            ViewHolder viewHolder){
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/cun/ui/recycleview/ExtendedRecycleView;Landroid/support/v7/widget/RecyclerView$ViewHolder;)V",
                    new Object[]{extendedRecycleView, viewHolder});
            return;
        }
        extendedRecycleView.notifyItemSelected(viewHolder);
    }

    /**
     * Called when a drag starts, with the adapter position taken at selection time.
     */
    public static void dispatchDragSelected(ExtendedRecycleView extendedRecycleView,
            ViewHolder viewHolder, int position){
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/cun/ui/recycleview/ExtendedRecycleView;Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V",
                    new Object[]{extendedRecycleView, viewHolder, position});
            return;
        }
        extendedRecycleView.notifyDragSelected(viewHolder,position);
    }

    /**
     * Called for each move step that ItemTouchHelper reports, with both positions read just before
     * the call.
     */
    public static void dispatchItemMoved(ExtendedRecycleView extendedRecycleView,
            ViewHolder current, int fromPos, ViewHolder target, int toPos){
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/cun/ui/recycleview/ExtendedRecycleView;Landroid/support/v7/widget/RecyclerView$ViewHolder;ILandroid/support/v7/widget/RecyclerView$ViewHolder;I)V",
                    new Object[]{extendedRecycleView, current, fromPos, target, toPos});
            return;
        }
        extendedRecycleView.notifyItemMoved(current,fromPos,target,toPos);
    }

    /**
     * Shared by the scroll and data callbacks. They differ only in forceDispatch: false for
     * scrolls and true for adapter changes.
     */
    public static void dispatchVisibleRangeChanged(ExtendedRecycleView extendedRecycleView,
            boolean forceDispatch){
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/cun/ui/recycleview/ExtendedRecycleView;Z)V",
                    new Object[]{extendedRecycleView, forceDispatch});
            return;
        }
        extendedRecycleView.notifyVisibleRangeChanged(forceDispatch);
    }

    /**
     * Read by TouchCallback.isLongPressDragEnabled each time it is queried. Turning dragging off
     * therefore stops new long-press drags even while the helper stays attached for swiping.
     */
    public static boolean draggableEnabledOf(ExtendedRecycleView extendedRecycleView){
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("a.(Lcom/taobao/cun/ui/recycleview/ExtendedRecycleView;)Z",
                    new Object[]{extendedRecycleView});
        }
        return extendedRecycleView.draggableEnabled;
    }

    /**
     * Routes the end of a swipe gesture to the interaction listeners.
     */
    public static void dispatchItemCleared(ExtendedRecycleView extendedRecycleView,
            ViewHolder viewHolder){
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/cun/ui/recycleview/ExtendedRecycleView;Landroid/support/v7/widget/RecyclerView$ViewHolder;)V",
                    new Object[]{extendedRecycleView, viewHolder});
            return;
        }
        extendedRecycleView.notifyItemCleared(viewHolder);
    }

    /**
     * Routes the end of a drag gesture to the drag listeners, with the adapter position at the
     * end, after any moves.
     */
    public static void dispatchSwipeCleared(ExtendedRecycleView extendedRecycleView,
            ViewHolder viewHolder, int position){
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/cun/ui/recycleview/ExtendedRecycleView;Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V",
                    new Object[]{extendedRecycleView, viewHolder, position});
            return;
        }
        extendedRecycleView.notifySwipeCleared(viewHolder,position);
    }

    /**
     * Read by TouchCallback.isItemViewSwipeEnabled on each query, so a change takes effect without
     * re-attaching the helper.
     */
    public static boolean swipeableEnabledOf(ExtendedRecycleView extendedRecycleView){
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("b.(Lcom/taobao/cun/ui/recycleview/ExtendedRecycleView;)Z",
                    new Object[]{extendedRecycleView});
        }
        return extendedRecycleView.swipeableEnabled;
    }

    /**
     * Read on every getMovementFlags call, so a value set through setDragDirectionFlags applies to
     * later queries without re-attaching the helper.
     */
    public static int getDragDirectionFlags(ExtendedRecycleView extendedRecycleView){
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("c.(Lcom/taobao/cun/ui/recycleview/ExtendedRecycleView;)I",
                    new Object[]{extendedRecycleView})).intValue();
        }
        return extendedRecycleView.dragDirectionFlags;
    }

    /**
     * Forwards a completed swipe with its ItemTouchHelper direction constant.
     */
    public static void dispatchSwiped(ExtendedRecycleView extendedRecycleView, ViewHolder viewHolder,
            int direction){
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("c.(Lcom/taobao/cun/ui/recycleview/ExtendedRecycleView;Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V",
                    new Object[]{extendedRecycleView, viewHolder, direction});
            return;
        }
        extendedRecycleView.notifySwiped(viewHolder,direction);
    }

    /**
     * The swipe counterpart of getDragDirectionFlags, also read on every getMovementFlags call.
     */
    public static int getSwipeDirectionFlags(ExtendedRecycleView extendedRecycleView){
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("d.(Lcom/taobao/cun/ui/recycleview/ExtendedRecycleView;)I",
                    new Object[]{extendedRecycleView})).intValue();
        }
        return extendedRecycleView.swipeDirectionFlags;
    }

    /**
     * Chains to the three-argument constructor with no attribute set and style 0.
     */
    public ExtendedRecycleView(Context context) {
        this(context, null);
    }

    public ExtendedRecycleView(Context context,
            @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public ExtendedRecycleView(Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without a layout manager from XML this is null, and the helper then gets its layout
        // manager later through the setLayoutManager override.
        if(getLayoutManager() != null){
            visibleItemAssit.setLayoutManager(getLayoutManager());
        }
        // Runs last, so the listener lists, the helper and the callback already exist when the
        // setters inside it run. defStyleRes is always 0.
        initAttributes(context,attrs,defStyleAttr,0);
    }

    /**
     * Reads the touch mode and both direction flags. If reading throws, the exception is logged
     * and any fields not yet assigned keep their defaults, false and 0.
     */
    private void initAttributes(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr, int defStyleRes){
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/util/AttributeSet;II)V",
                    new Object[]{this, context, attrs, defStyleAttr, defStyleRes});
            return;
        }
        TypedArray array = null;
        try {
            array = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.cun_uikit_ExRecycleView);
            // touchableMode bits: 1 enables dragging, 2 enables swiping
            int touchMode = array.getInt(ResourceIds.Styleable.cun_uikit_ExRecycleView_cun_uikit_touchableMode,0) & TOUCH_STATE_EXTRA;
            // Example: with touchMode 1, touchable becomes true and the helper is attached.
            // setDraggableEnable(true) then sees a combined state equal to touchable and leaves
            // attachment alone. setSwipeableEnabled(false) returns at once because swiping is
            // already off.
            touchable = touchMode != 0;
            // With touchMode 0 this passes null to the helper, and both setters return early
            // because their flags are already false.
            setTouchable(touchable);
            setDraggableEnable((touchMode & TOUCH_STATE_SWIPE) == TOUCH_STATE_SWIPE);
            setSwipeableEnabled((touchMode & TOUCH_STATE_DRAG) == TOUCH_STATE_DRAG);

            // Stored raw, without masking or checking. A missing attribute gives 0.
            dragDirectionFlags = array.getInt(ResourceIds.Styleable.cun_uikit_ExRecycleView_cun_uikit_draggableDirection, 0);

            swipeDirectionFlags = array.getInt(ResourceIds.Styleable.cun_uikit_ExRecycleView_cun_uikit_swipeableDirection, 0);
        } catch(Exception e){
            CunLogger.logStackTrace(e);
        } finally{
            if(array != null){
                // Recycled in finally so the TypedArray is returned to the system even when
                // reading failed.
                array.recycle();
            }
        }

    }

    public boolean isDraggableEnabled() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this});
        }
        return draggableEnabled;
    }

    /**
     * Returns early when the value is unchanged. Otherwise the helper stays attached while either
     * gesture is enabled and is detached only when both are off. Example: with swiping on,
     * disabling drag keeps the helper attached, and only isLongPressDragEnabled starts returning
     * false.
     */
    public void setDraggableEnable(boolean draggableEnable) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("setDraggableEnable.(Z)V",
                    new Object[]{this, draggableEnable});
            return;
        }
        if(draggableEnable == draggableEnabled){
            return;
        }
        this.draggableEnabled = draggableEnable;

        boolean totalTouchState = draggableEnable || swipeableEnabled;
        if(totalTouchState != touchable){
            setTouchable(totalTouchState);
            touchable = totalTouchState;
        }
    }

    /**
     * Stores the bits unchecked. No re-attachment is needed because getMovementFlags reads them
     * per query.
     */
    public void setDragDirectionFlags(int flags){
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("setDragDirectionFlags.(I)V",
                    new Object[]{this, flags});
            return;
        }
        this.dragDirectionFlags = flags;
    }

    public boolean isSwipeableEnabled() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("b.()Z", new Object[]{this});
        }
        return swipeableEnabled;
    }

    /**
     * Mirrors setDraggableEnable with the roles swapped. The combined state decides attachment,
     * and touchable is updated only when that state flips.
     */
    public void setSwipeableEnabled(boolean swipeEnabled) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("setSwipeableEnabled.(Z)V",
                    new Object[]{this, swipeEnabled});
            return;
        }
        if(swipeableEnabled == swipeEnabled){
            return;
        }
        swipeableEnabled = swipeEnabled;

        boolean totalTouchState = swipeEnabled || draggableEnabled;
        if(totalTouchState != touchable){
            setTouchable(totalTouchState);
            touchable = totalTouchState;
        }
    }

    /**
     * Stores the bits unchecked; they are read on the next getMovementFlags call.
     */
    public void setSwipeDirectionFlags(int flags){
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("setSwipeDirectionFlags.(I)V",
                    new Object[]{this, flags});
            return;
        }
        swipeDirectionFlags = flags;
    }

    /**
     * Leaves the touchable field alone; each caller stores the new state itself. Passing null to
     * attachToRecyclerView detaches the helper from whatever view it was on.
     */
    private void setTouchable(boolean touchable){
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("setTouchable.(Z)V",
                    new Object[]{this, touchable});
            return;
        }
        if(touchable){
            itemTouchHelper.attachToRecyclerView(this);
        } else{
            itemTouchHelper.attachToRecyclerView(null);
        }
    }

    @Override
    public void setLayoutManager(LayoutManager layoutManager) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("setLayoutManager.(Landroid/support/v7/widget/RecyclerView$LayoutManager;)V",
                    new Object[]{this, layoutManager});
            return;
        }
        // The superclass call comes first so the new manager is installed before the helper is
        // pointed at it.
        super.setLayoutManager(layoutManager);
        // visibleItemAssit is still null while the superclass constructor applies a layout manager
        // named in XML. The constructor hands it over once the fields are set.
        if(visibleItemAssit != null){
            visibleItemAssit.setLayoutManager(layoutManager);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("setAdapter.(Landroid/support/v7/widget/RecyclerView$Adapter;)V",
                    new Object[]{this, adapter});
            return;
        }
        // The base class switches adapters first; the observer is then moved to the new adapter.
        super.setAdapter(adapter);
        // Unregistering before registering matters when the same adapter is set again. The Android
        // Observable throws if one observer is registered twice, and this order leaves exactly one
        // registration. With null, no adapter keeps the observer.
        if(this.adapter != null){
            this.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        this.adapter = adapter;
        if(this.adapter != null){
            this.adapter.registerAdapterDataObserver(dataObserver);
        }
    }

    /**
     * Null removes the scroll listener, and adapter changes then stop at the null check in
     * notifyVisibleRangeChanged. A non-null listener adds the scroll listener and resets the
     * helper. The listener is not called here: its first callback comes with the next scroll or
     * adapter change.
     */
    public void setOnItemVisibilityListener(ItemVisibilityListener visibilityListener) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("setOnItemVisibilityListener.(Lcom/taobao/cun/ui/recycleview/ExtendedRecycleView$f;)V",
                    new Object[]{this, visibilityListener});
            return;
        }
        if(visibilityListener == null){
            removeOnScrollListener(scrollListener);
        } else{
            addOnScrollListener(scrollListener);
            visibleItemAssit.reset();
        }
        this.visibilityListener = visibilityListener;
    }

    /**
     * Scroll events pass false and reach the listener only when updateVisibleItems reports a
     * change. Adapter events pass true and always reach it.
     */
    private void notifyVisibleRangeChanged(boolean forceDispatch) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("a.(Z)V",
                    new Object[]{this, forceDispatch});
            return;
        }
        if(visibilityListener == null){
            return;
        }

        // Evaluated on its own line before the test, so the four positions are refreshed even when
        // forceDispatch alone would decide the dispatch.
        boolean changed = visibleItemAssit.updateVisibleItems();
        if(forceDispatch || changed){
            visibilityListener.onVisibleRangeChanged(visibleItemAssit.firstVisibleItem,
                    visibleItemAssit.firstCompletelyVisibleItem,
                    visibleItemAssit.lastCompletelyVisibleItem,
                    visibleItemAssit.lastVisibleItem);
        }
    }

    /**
     * contains compares with equals, so a listener equal to one already registered is ignored, as
     * is null.
     */
    public void addItemDragListener(@Nullable ItemDragListener itemDragListener) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/cun/ui/recycleview/ExtendedRecycleView$d;)V",
                    new Object[]{this, itemDragListener});
            return;
        }
        if (!itemDragListeners.contains(itemDragListener) && itemDragListener != null) {
            itemDragListeners.add(itemDragListener);
        }
    }

    /**
     * Null is ignored, and removing a listener that is not registered leaves the list unchanged.
     */
    public void removeItemDragListener(@Nullable ItemDragListener itemDragListener) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/cun/ui/recycleview/ExtendedRecycleView$d;)V",
                    new Object[]{this, itemDragListener});
            return;
        }
        if(itemDragListener == null) {
            return;
        }
        itemDragListeners.remove(itemDragListener);
    }

    /**
     * The position is the one read in onSelectedChanged when the drag began. It can be
     * RecyclerView.NO_POSITION (-1) if the item's data changed and layout has not run yet.
     */
    private void notifyDragSelected(@NonNull ViewHolder viewHolder, int pos) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V",
                    new Object[]{this, viewHolder, pos});
            return;
        }
        for(ItemDragListener listener : itemDragListeners){
            listener.onDragSelected(viewHolder,pos);
        }
    }

    /**
     * Called once per accepted step, so a long drag over several items produces several calls with
     * successive positions.
     */
    private void notifyItemMoved(@NonNull ViewHolder current,
            int currentPos,
            @NonNull ViewHolder target,
            int targetPos) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/support/v7/widget/RecyclerView$ViewHolder;ILandroid/support/v7/widget/RecyclerView$ViewHolder;I)V",
                    new Object[]{this, current, currentPos, target, targetPos});
            return;
        }
        for(ItemDragListener listener : itemDragListeners){
            listener.onItemMoved(current,currentPos,target,targetPos);
        }
    }

    /**
     * Reached from clearView when the item's tag says a drag was in progress. The drag listeners
     * therefore hear about the end of their own gesture here.
     */
    private void notifySwipeCleared(
            @NonNull ViewHolder viewHolder,
            int position) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("b.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V",
                    new Object[]{this, viewHolder, position});
            return;
        }
        for(ItemDragListener listener : itemDragListeners){
            listener.onSwipeCleared(viewHolder,position);
        }
    }

    public void addItemInteractionListener(@Nullable ItemInteractionListener interactionListener) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/cun/ui/recycleview/ExtendedRecycleView$e;)V",
                    new Object[]{this, interactionListener});
            return;
        }
        if (!itemInteractionListeners.contains(interactionListener) && interactionListener != null) {
            itemInteractionListeners.add(interactionListener);
        }
    }

    public void removeItemInteractionListener(@Nullable ItemInteractionListener interactionListener) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/cun/ui/recycleview/ExtendedRecycleView$e;)V",
                    new Object[]{this, interactionListener});
            return;
        }
        if(interactionListener == null) {
            return;
        }
        itemInteractionListeners.remove(interactionListener);
    }

    /**
     * The position is read at call time through getAdapterPosition and can be
     * RecyclerView.NO_POSITION (-1) during pending adapter updates.
     */
    private void notifyItemSelected(@NonNull ViewHolder viewHolder) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/support/v7/widget/RecyclerView$ViewHolder;)V",
                    new Object[]{this, viewHolder});
            return;
        }
        int pos = viewHolder.getAdapterPosition();
        for(ItemInteractionListener listener : itemInteractionListeners){
            listener.onItemSelected(viewHolder,pos);
        }
    }

    /**
     * Runs on every overlay draw of a swiping item, so listeners are called once per frame. dX and
     * dY are the offsets that ItemTouchHelper passes in.
     */
    private void notifyItemDraw(@NonNull Canvas c, @NonNull ViewHolder viewHolder, float dX,
            float dY, boolean isCurrentlyActive) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/graphics/Canvas;Landroid/support/v7/widget/RecyclerView$ViewHolder;FFZ)V",
                    new Object[]{this, c, viewHolder, dX, dY, isCurrentlyActive});
            return;
        }
        int pos = viewHolder.getAdapterPosition();
        for(ItemInteractionListener listener : itemInteractionListeners){
            listener.onItemDraw(c,viewHolder,pos,dX,dY,isCurrentlyActive);
        }
    }

    /**
     * Called once ItemTouchHelper judges the swipe complete. The direction is an ItemTouchHelper
     * direction constant, and the position is read at that moment.
     */
    private void notifySwiped(@NonNull ViewHolder viewHolder, int direction) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("c.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V",
                    new Object[]{this, viewHolder, direction});
            return;
        }
        int pos = viewHolder.getAdapterPosition();
        for(ItemInteractionListener listener : itemInteractionListeners){
            listener.onItemSwiped(viewHolder,direction,pos);
        }
    }

    /**
     * Ends a swipe gesture for the interaction listeners, with the position read when clearView
     * runs.
     */
    private void notifyItemCleared(@NonNull ViewHolder viewHolder) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("b.(Landroid/support/v7/widget/RecyclerView$ViewHolder;)V",
                    new Object[]{this, viewHolder});
            return;
        }
        int pos = viewHolder.getAdapterPosition();
        for(ItemInteractionListener listener : itemInteractionListeners){
            listener.onItemCleared(viewHolder,pos);
        }
    }

    // Instant Run hook that lets patches call the super implementations
    public static Object ipc$super(ExtendedRecycleView view, String methodKey, Object... args) throws InstantReloadException {
        // Matches the hash of the method key to the super$ helper that calls RecyclerView's own
        // implementation, skipping this class's overrides. Any other key throws
        // InstantReloadException with the key, its hash and the class path.
        switch (methodKey.hashCode()) {
            case -133698345:
                view.super$setLayoutManager((LayoutManager) args[0]);
                return null;
            case 249482071:
                view.super$setAdapter((Adapter) args[0]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodKey, Integer.valueOf(methodKey.hashCode()), "com/taobao/cun/ui/recycleview/ExtendedRecycleView"));
        }
    }

    /**
     * These private wrappers exist because a super call can only be made from inside the subclass,
     * and ipc$super needs a named method it can call on the instance.
     */
    private void super$setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
    }

    private void super$setLayoutManager(LayoutManager layoutManager) {
        super.setLayoutManager(layoutManager);
    }

    /**
     * Both callbacks recompute without forcing, so a scroll that leaves the four positions
     * unchanged produces no listener call. The private constructor limits creation to the outer
     * class.
     */
    public class ScrollListener extends OnScrollListener{

        private ScrollListener() {}

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // The inner classes take their patch hook from RecycleViewIpHolder, not from the outer
            // class's $ipChange.
            IpChange ipChange = RecycleViewIpHolder.$ipChange;
            if(ipChange != null) {
                ipChange.ipc$dispatch("onScrollStateChanged.(Landroid/support/v7/widget/RecyclerView;I)V",
                        new Object[]{this, recyclerView, newState});
                return;
            }
            super.onScrollStateChanged(recyclerView, newState);
            // Runs after the superclass handler, for each change of scroll state, including the
            // settle to idle at the end of a fling.
            dispatchVisibleRangeChanged(ExtendedRecycleView.this,false);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            IpChange ipChange = RecycleViewIpHolder.$ipChange;
            if(ipChange != null) {
                ipChange.ipc$dispatch("onScrolled.(Landroid/support/v7/widget/RecyclerView;II)V",
                        new Object[]{this, recyclerView, dx, dy});
                return;
            }
            super.onScrolled(recyclerView, dx, dy);
            // Called for every scroll step, so the range is rechecked often while the user
            // scrolls. The listener only fires on a change.
            dispatchVisibleRangeChanged(ExtendedRecycleView.this,false);
        }

        /**
         * An instance-level counterpart to the outer ipc$super, covering the two scroll overrides.
         * Integer arguments arrive boxed and are unboxed through Number.
         */
        public Object ipc$super(ScrollListener listener, String methodKey, Object... args) throws InstantReloadException {
            switch (methodKey.hashCode()) {
                case 806944192:
                    listener.super$onScrolled((RecyclerView) args[0], ((Number) args[1]).intValue(),
                            ((Number) args[2]).intValue());
                    return null;
                case 2142696127:
                    listener.super$onScrollStateChanged((RecyclerView) args[0], ((Number) args[1]).intValue());
                    return null;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodKey, Integer.valueOf(methodKey.hashCode()), "com/taobao/cun/ui/recycleview/ExtendedRecycleView$a"));
            }
        }

        private void super$onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        private void super$onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    }

    /**
     * Every adapter notification forces a dispatch, so visibility listeners hear about content
     * changes even when the visible index range stays the same.
     */
    public class DataObserver extends AdapterDataObserver {

        private DataObserver() {}

        @Override
        public void onChanged() {
            IpChange ipChange = RecycleViewIpHolder.$ipChange;
            if(ipChange != null) {
                ipChange.ipc$dispatch("onChanged.()V",
                        new Object[]{this});
                return;
            }
            super.onChanged();
            // Every other observer callback below follows the same pattern: the superclass call,
            // then a forced dispatch.
            dispatchVisibleRangeChanged(ExtendedRecycleView.this,true);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            IpChange ipChange = RecycleViewIpHolder.$ipChange;
            if(ipChange != null) {
                ipChange.ipc$dispatch("onItemRangeChanged.(II)V",
                        new Object[]{this, positionStart, itemCount});
                return;
            }
            super.onItemRangeChanged(positionStart, itemCount);
            dispatchVisibleRangeChanged(ExtendedRecycleView.this,true);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount,
                Object payload) {
            IpChange ipChange = RecycleViewIpHolder.$ipChange;
            if(ipChange != null) {
                ipChange.ipc$dispatch("onItemRangeChanged.(IILjava/lang/Object;)V",
                        new Object[]{this, positionStart, itemCount, payload});
                return;
            }
            super.onItemRangeChanged(positionStart, itemCount, payload);
            dispatchVisibleRangeChanged(ExtendedRecycleView.this,true);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            IpChange ipChange = RecycleViewIpHolder.$ipChange;
            if(ipChange != null) {
                ipChange.ipc$dispatch("onItemRangeInserted.(II)V",
                        new Object[]{this, positionStart, itemCount});
                return;
            }
            super.onItemRangeInserted(positionStart, itemCount);
            dispatchVisibleRangeChanged(ExtendedRecycleView.this,true);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            IpChange ipChange = RecycleViewIpHolder.$ipChange;
            if(ipChange != null) {
                ipChange.ipc$dispatch("onItemRangeRemoved.(II)V",
                        new Object[]{this, positionStart, itemCount});
                return;
            }
            super.onItemRangeRemoved(positionStart, itemCount);
            dispatchVisibleRangeChanged(ExtendedRecycleView.this,true);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition,
                int itemCount) {
            IpChange ipChange = RecycleViewIpHolder.$ipChange;
            if(ipChange != null) {
                ipChange.ipc$dispatch("onItemRangeMoved.(III)V",
                        new Object[]{this, fromPosition, toPosition, itemCount});
                return;
            }
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            dispatchVisibleRangeChanged(ExtendedRecycleView.this,true);
        }

        /**
         * Has one case per overridden observer callback, six in all. The two onItemRangeChanged
         * overloads have separate keys and hashes.
         */
        public Object ipc$super(DataObserver observer, String methodKey, Object... args) throws InstantReloadException {
            switch (methodKey.hashCode()) {
                case -1902625302:
                    observer.super$onItemRangeInserted(((Number) args[0]).intValue(), ((Number) args[1]).intValue());
                    return null;
                case -1756146412:
                    observer.super$onItemRangeMoved(((Number) args[0]).intValue(), ((Number) args[1]).intValue(),
                            ((Number) args[2]).intValue());
                    return null;
                case -1389471316:
                    observer.super$onItemRangeChanged(((Number) args[0]).intValue(), ((Number) args[1]).intValue(), args[2]);
                    return null;
                case -1172900388:
                    observer.super$onChanged();
                    return null;
                case -238222724:
                    observer.super$onItemRangeRemoved(((Number) args[0]).intValue(), ((Number) args[1]).intValue());
                    return null;
                case 1882209744:
                    observer.super$onItemRangeChanged(((Number) args[0]).intValue(), ((Number) args[1]).intValue());
                    return null;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodKey, Integer.valueOf(methodKey.hashCode()), "com/taobao/cun/ui/recycleview/ExtendedRecycleView$c"));
            }
        }

        private void super$onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
        }

        private void super$onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
        }

        private void super$onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            super.onItemRangeChanged(positionStart, itemCount, payload);
        }

        private void super$onChanged() {
            super.onChanged();
        }

        private void super$onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
        }

        private void super$onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
        }
    }

    /**
     * Connects ItemTouchHelper to the listener lists. Each override either reads the outer view's
     * flags or forwards through the static dispatch methods, and the private constructor keeps
     * creation inside the outer class.
     */
    public class TouchCallback extends 	ItemTouchHelper.Callback{

        private TouchCallback() {}

        @Override
        public boolean isLongPressDragEnabled() {
            IpChange ipChange = RecycleViewIpHolder.$ipChange;
            if(ipChange != null) {
                return (Boolean) ipChange.ipc$dispatch("isLongPressDragEnabled.()Z", new Object[]{this});
            }
            // Queried by ItemTouchHelper, so the current flag decides whether a long press starts
            // a drag.
            return draggableEnabledOf(ExtendedRecycleView.this);
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            IpChange ipChange = RecycleViewIpHolder.$ipChange;
            if(ipChange != null) {
                return (Boolean) ipChange.ipc$dispatch("isItemViewSwipeEnabled.()Z", new Object[]{this});
            }
            // Returning false blocks swipes even when swipe direction flags are set.
            return swipeableEnabledOf(ExtendedRecycleView.this);
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView,
                ViewHolder viewHolder) {
            IpChange ipChange = RecycleViewIpHolder.$ipChange;
            if(ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("getMovementFlags.(Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$ViewHolder;)I",
                        new Object[]{this, recyclerView, viewHolder})).intValue();
            }
            // Every item gets the same flags. makeMovementFlags packs the drag bits and the swipe
            // bits into one int. Example: drag flags UP|DOWN with swipe flags 0 allow vertical
            // reordering but no swiping.
            return makeMovementFlags(getDragDirectionFlags(ExtendedRecycleView.this), getSwipeDirectionFlags(ExtendedRecycleView.this));
        }

        @Override
        public void onSelectedChanged(ViewHolder viewHolder, int actionState) {
            IpChange ipChange = RecycleViewIpHolder.$ipChange;
            if(ipChange != null) {
                ipChange.ipc$dispatch("onSelectedChanged.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V",
                        new Object[]{this, viewHolder, actionState});
                return;
            }
            // ItemTouchHelper calls this with a null viewHolder for ACTION_STATE_IDLE. Neither
            // branch below matches that state, so the null is never dereferenced.
            super.onSelectedChanged(viewHolder, actionState);
            if(actionState == ItemTouchHelper.ACTION_STATE_DRAG){
                // The tag records the gesture for clearView. The position is captured before any
                // move changes it.
                viewHolder.itemView.setTag(ResourceIds.id.cun_uikit_exrecycleview_viewholder_tag_touchstate, TOUCH_STATE_DRAG);
                int pos = viewHolder.getAdapterPosition();
                dispatchDragSelected(ExtendedRecycleView.this,viewHolder,pos);
            } else if(actionState == ItemTouchHelper.ACTION_STATE_SWIPE){
                viewHolder.itemView.setTag(ResourceIds.id.cun_uikit_exrecycleview_viewholder_tag_touchstate, TOUCH_STATE_SWIPE);
                // No position is read here; notifyItemSelected reads it itself.
                dispatchItemSelected(ExtendedRecycleView.this,viewHolder);
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, ViewHolder viewHolder) {
            IpChange ipChange = RecycleViewIpHolder.$ipChange;
            if(ipChange != null) {
                ipChange.ipc$dispatch("clearView.(Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$ViewHolder;)V",
                        new Object[]{this, recyclerView, viewHolder});
                return;
            }
            super.clearView(recyclerView, viewHolder);
            // Items with no Integer tag, because no drag or swipe was recorded for them, skip both
            // notifications.
            Object tempTag = viewHolder.itemView.getTag(ResourceIds.id.cun_uikit_exrecycleview_viewholder_tag_touchstate);
            if(tempTag != null && tempTag instanceof Integer){
                int tag = (int)tempTag;
                // A drag end goes to the drag listeners through onSwipeCleared. A swipe end goes
                // to the interaction listeners through onItemCleared.
                if(tag == TOUCH_STATE_DRAG){
                    int pos = viewHolder.getAdapterPosition();
                    dispatchSwipeCleared(ExtendedRecycleView.this,viewHolder,pos);
                } else if(tag == TOUCH_STATE_SWIPE){
                    dispatchItemCleared(ExtendedRecycleView.this,viewHolder);
                }
                // The tag is cleared so a reused item view does not report a stale gesture when
                // its next clearView runs.
                viewHolder.itemView.setTag(ResourceIds.id.cun_uikit_exrecycleview_viewholder_tag_touchstate,null);
            }
        }

        @Override
        public boolean onMove(RecyclerView recyclerView,
                ViewHolder viewHolder, ViewHolder target) {
            IpChange ipChange = RecycleViewIpHolder.$ipChange;
            if(ipChange != null) {
                return (Boolean) ipChange.ipc$dispatch("onMove.(Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$ViewHolder;Landroid/support/v7/widget/RecyclerView$ViewHolder;)Z",
                        new Object[]{this, recyclerView, viewHolder, target});
            }
            // Both positions are read before dispatch. Returning true tells ItemTouchHelper that
            // the move was accepted. This class does not reorder adapter data or notify the
            // adapter itself; that is left to the drag listeners.
            int current = viewHolder.getAdapterPosition();
            int targetPos = target.getAdapterPosition();
            dispatchItemMoved(ExtendedRecycleView.this,viewHolder,current,target,targetPos);
            return true;
        }

        @Override
        public void onSwiped(ViewHolder viewHolder,
                int direction) {
            IpChange ipChange = RecycleViewIpHolder.$ipChange;
            if(ipChange != null) {
                ipChange.ipc$dispatch("onSwiped.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V",
                        new Object[]{this, viewHolder, direction});
                return;
            }
            // Reaches the interaction listeners after ItemTouchHelper decides the item crossed the
            // swipe threshold or was flung.
            dispatchSwiped(ExtendedRecycleView.this,viewHolder,direction);
        }

        @Override
        public void onChildDrawOver(Canvas c, RecyclerView recyclerView,
                ViewHolder viewHolder, float dX, float dY, int actionState,
                boolean isCurrentlyActive) {
            IpChange ipChange = RecycleViewIpHolder.$ipChange;
            if(ipChange != null) {
                ipChange.ipc$dispatch("onChildDrawOver.(Landroid/graphics/Canvas;Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$ViewHolder;FFIZ)V",
                        new Object[]{this, c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive});
                return;
            }
            super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState,
                    isCurrentlyActive);
            // Only swipes are forwarded; drawing during a drag produces no callback. The
            // superclass draws first, so whatever the listeners paint lands on top.
            if(actionState == ItemTouchHelper.ACTION_STATE_SWIPE){
                dispatchItemDraw(ExtendedRecycleView.this,c,viewHolder,dX,dY,isCurrentlyActive);
            }
        }

        /**
         * Covers the three overrides that call their superclass. args[6] is cast to Boolean and
         * unboxed for isCurrentlyActive.
         */
        public Object ipc$super(TouchCallback callback, String methodKey, Object... args) throws InstantReloadException {
            switch (methodKey.hashCode()) {
                case -1744814362:
                    callback.super$clearView((RecyclerView) args[0], (ViewHolder) args[1]);
                    return null;
                case -768639193:
                    callback.super$onChildDrawOver((Canvas) args[0], (RecyclerView) args[1], (ViewHolder) args[2],
                            ((Number) args[3]).floatValue(), ((Number) args[4]).floatValue(), ((Number) args[5]).intValue(),
                            (Boolean) args[6]);
                    return null;
                case -298668841:
                    callback.super$onSelectedChanged((ViewHolder) args[0], ((Number) args[1]).intValue());
                    return null;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodKey, Integer.valueOf(methodKey.hashCode()), "com/taobao/cun/ui/recycleview/ExtendedRecycleView$b"));
            }
        }

        @Override
        public float getMoveThreshold(ViewHolder viewHolder) {
            IpChange ipChange = RecycleViewIpHolder.$ipChange;
            if(ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("getMoveThreshold.(Landroid/support/v7/widget/RecyclerView$ViewHolder;)F",
                        new Object[]{this, viewHolder})).floatValue();
            }
            // A small fraction, so reordering starts early. Example: for a 120 px tall item,
            // roughly 12 px of overlap with a neighbour is enough for ItemTouchHelper to try a
            // move.
            return 0.1f;
        }

        @Override
        public float getSwipeThreshold(ViewHolder viewHolder) {
            IpChange ipChange = RecycleViewIpHolder.$ipChange;
            if(ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("getSwipeThreshold.(Landroid/support/v7/widget/RecyclerView$ViewHolder;)F",
                        new Object[]{this, viewHolder})).floatValue();
            }
            // A high fraction, so a release counts as a swipe only after most of the width has
            // been travelled. Example: a 400 px wide item needs 280 px, unless the fling is fast
            // enough by ItemTouchHelper's own velocity checks. Shorter releases snap back.
            return 0.7f;
        }

        /**
         * Wrappers that let ipc$super reach ItemTouchHelper.Callback's own implementations.
         */
        private void super$onSelectedChanged(ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
        }

        private void super$onChildDrawOver(Canvas c, RecyclerView recyclerView, ViewHolder viewHolder, float dX,
                float dY, int actionState, boolean isCurrentlyActive) {
            super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

        private void super$clearView(RecyclerView recyclerView, ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
        }

    }

    /**
     * Called in this order for one drag: onDragSelected when it starts, onItemMoved for each
     * accepted step, and onSwipeCleared from clearView when it ends.
     */
    public interface ItemDragListener{
        void onDragSelected(@NonNull ViewHolder viewHolder, int position);
        void onItemMoved(@NonNull ViewHolder current,
                int currentPos,
                @NonNull ViewHolder target,
                int targetPos);
        void onSwipeCleared(@NonNull ViewHolder viewHolder, int position);
    }

    /**
     * Called for swipe gestures: onItemSelected at the start, onItemDraw on each overlay draw,
     * onItemSwiped when the swipe completes, and onItemCleared at the end. Positions are read at
     * call time.
     */
    public interface ItemInteractionListener{
        void onItemDraw(@NonNull Canvas c, @NonNull ViewHolder viewHolder, int position,
                float dX, float dY,
                boolean isCurrentlyActive);
        void onItemSelected(@NonNull ViewHolder viewHolder, int position);
        void onItemSwiped(@NonNull ViewHolder viewHolder, int direction, int position);
        void onItemCleared(@NonNull ViewHolder viewHolder, int position);
    }

    /**
     * The four values are read straight from visibleItemAssit's fields after updateVisibleItems
     * has run.
     */
    public interface ItemVisibilityListener{
        /**
         * 通知当前可见的子项信息
         * @param firstVisibleItem 第一个可见子项
         * @param firstCompletelyVisibleItem 第一个完全可见子项
         * @param lastCompletelyVisibleItem 最后一个完全可见子项
         * @param lastVisibleItem 最后一个可见子项
         */
        void onVisibleRangeChanged(int firstVisibleItem,
                int firstCompletelyVisibleItem,
                int lastCompletelyVisibleItem,
                int lastVisibleItem);
    }
}
