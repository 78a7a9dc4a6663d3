package com.alibaba.dt.AChartsLib.chartStrategys;

import android.graphics.Canvas;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.BlockDecorator;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.TextBlockDecorator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import unnamed.ViewPortHandler;
import unnamed.ChartDecorator;

/**
 * contains the chart contents.
 * Could contain subChart strategy and others.
 */
public class ChartStrategy extends BlockDecorator {

    /**
     * Sub-strategies are nested ChartStrategy objects stored among the decorators. The decorators
     * list stays null until the first decorator is added.
     */
    private boolean invalidated = false;
    protected ChartStrategy subStrategy = null;
    protected List<ChartDecorator> decorators;
    private String tag = "ChartStrategy";

    public ChartStrategy(Chart chart) {
        super(chart);
    }

    /**
     * get ChartDecorators belonging the strategy
     */
    public List<ChartDecorator> getDecorators() {
        return decorators;
    }

    /**
     * add a list of ChartDecorator
     */
    public ChartStrategy addDecorators(List<ChartDecorator> decorators) {
        // A null or empty list is ignored; otherwise the items are appended and the whole list
        // re-sorted once.
        if (decorators == null || decorators.size() == 0) {
            return this;
        }
        // The list is created lazily, as in addDecorator.
        if (this.decorators == null) {
            this.decorators = new LinkedList<ChartDecorator>();
        }
        for (ChartDecorator decorator : decorators) {
            this.decorators.add(decorator);
        }
        sortDecorators();
        return this;
    }

    public void setLabelText(String label) {
        for(ChartDecorator chartDecorator : decorators) {
            if (chartDecorator instanceof TextBlockDecorator){
                ((TextBlockDecorator) chartDecorator).setText(label);
            }
        }
    }

    @Override public ChartStrategy draw(Canvas canvas) {
        updateSubStrategy();
        return this;
    }

    /**
     * update sub chart strategy: the last ChartStrategy among the decorators, or this one.
     */
    protected void updateSubStrategy(){
        // When several ChartStrategy decorators are present, the one that sorts last wins.
        subStrategy = this;
        for (ChartDecorator decorator : decorators) {
            //定位到当前派发的chartStrategy
            if (decorator instanceof ChartStrategy) {
                subStrategy = (ChartStrategy)decorator;
            }
        }
    }
    /**
     * returns the sub strategy found by the last update
     */
    public ChartStrategy getSubStrategy(){
        return subStrategy;
    }

    /**
     * add a ChartDecorator to ChartStrategy
     */
    public ChartStrategy addDecorator(ChartDecorator decorator){
        if(decorator == null){
            Log.e(tag, "the ChartDecorator added is NULL");
            return this;
        }
        // Lazily creates a LinkedList so subclasses can add during init.
        if (decorators == null) {
            decorators = new LinkedList<ChartDecorator>();
        }
        decorators.add(decorator);
        sortDecorators();
        return this;
    }

    /**
     * get the decorators with the given tag
     */
    public List<ChartDecorator> findDecorators(String tag){
        List<ChartDecorator> list = new ArrayList<ChartDecorator>();
        for(ChartDecorator chartDecorator: decorators){
            // Throws if a decorator's getTag returns null.
            if (chartDecorator.getTag().equals(tag)){
                list.add(chartDecorator);
            }
        }
        return list;
    }

    /**
     * sort the decorators by priority
     */
    private void sortDecorators(){
        // Sorting is stable, so equal priorities keep insertion order.
        Collections.sort(decorators, new LayerComparator(this));
    }

    /**
     * add the decorator's offsets to the viewport handler, if it has any
     */
    /** Applies a decorator's offsets to the viewport, as the strategy does before the next decorator. */
    public OffsetCalculator getOffsetCalculator() {
        return new OffsetCalculator();
    }

    public class OffsetCalculator {
        public void calcOffsets(BlockDecorator decorator) {
            applyOffsets(decorator);
        }
    }

    public final void applyOffsets(BlockDecorator decorator){
        ViewPortHandler vph = chart.getViewportHandler();
        // Offsets add to the viewport's current values, so callers must save and restore the
        // viewport around a pass.
        if(decorator.hasOffsets()){
            vph.setOffsetLeft( vph.getOffsetLeft() +decorator.getOffsetLeft());
            vph.setOffsetRight( vph.getOffsetRight() +decorator.getOffsetRight());
            vph.setOffsetTop( vph.getOffsetTop() +decorator.getOffsetTop());
            vph.setOffsetBottom( vph.getOffsetBottom() +decorator.getOffsetBottom());
        }
    }

    /**
     * for a nested ChartStrategy, apply the offsets of its block decorators instead of its own
     */
    public final void applyOffsetsRecursive(BlockDecorator decorator){
        // A nested strategy contributes the offsets of its block children, walked recursively, and
        // not its own.
        if(decorator instanceof ChartStrategy){
            List<ChartDecorator> decoratorList = ((ChartStrategy) decorator).getDecorators();
            for(ChartDecorator chartDecorator : decoratorList){
                if(chartDecorator instanceof BlockDecorator){
                    applyOffsetsRecursive((BlockDecorator) chartDecorator);
                }
            }
        } else {
            applyOffsets(decorator);
        }
    }

    @Override public void onTouch(View view, MotionEvent event) {
        // Touches are ignored when there is no data or the root strategy has not resolved a
        // sub-strategy.
        if (chart.getChartData() == null
                || chart.getChartStrategy().getSubStrategy() == null) { //全局性的没有数据或者数据类型变了
            return;
        }
        chart.getViewportHandler().save();
        for (ChartDecorator decorator : decorators) {
            if (decorator instanceof BlockDecorator) {
                applyOffsetsRecursive((BlockDecorator)decorator);
            }
            if(decorator.isEnabled()) {
                decorator.onTouch(view, event);
            }
        }
        chart.getViewportHandler().restore();
    }

    @Override public void reset() {
        super.reset();
        // Reset is safe before any decorator is added.
        if(decorators == null) {
            return;
        }
        for (ChartDecorator decorator : decorators) {
            decorator.reset();
        }

    }
}
