/*
 * Hands data to several monitors and checks what each keeps. Procedures from ProcedureManager must
 * record events and properties and count ended children, or come back as Procedure.DEFAULT under
 * the no-op factory. AliMonitorReporter must reach AliMonitorImp's records, and a memory level
 * must reach DefaultLevelHandler. A stat register saved in RegisterStore must be found through
 * StatRegisterCache, and an oversized bitmap must be reported by the telescope UI walk. Where work
 * is posted to a handler thread, that thread's looper is idled before reading results.
 */
package com.taobao.monitor.procedure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ali.telescope.base.plugin.ITelescopeContext;
import com.ali.telescope.base.report.IBeanReport;
import com.ali.telescope.internal.plugins.bitmap.Global;
import com.ali.telescope.internal.plugins.bitmap.OverBitmapAnalyzer;
import com.ali.telescope.internal.plugins.bitmap.OverBitmapBean;
import com.ali.telescope.internal.plugins.bitmap.UiErgodicImpl;
import com.ali.watchmem.core.DefaultLevelHandler;
import com.ali.watchmem.core.WatchmemDispatcher;
import com.ali.watchmem.core.WatchmemLevel;
import com.alibaba.appmonitor.model.StatRegister;
import com.alibaba.appmonitor.model.StatRegisterCache;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.taobao.android.AliMonitorImp;
import com.taobao.android.dxcontainer.AliMonitorReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.Event;
import unnamed.RegisterStore;
import unnamed.WatchmemHandlerThread;

/**
 * The monitors as the app's code hands them data after the app has started: APM procedures through
 * ProcedureManager, the AliMonitor found by AliMonitorFactory, memory levels, stat registers.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorsTest {

    @Test
    public void procedureKeepsItsEventsAndEndedChildren() {
        // ProcedureManager.instance is shared between tests, so each test sets the factory it
        // needs: real procedures here, no-op ones in the next test.
        ProcedureManager.instance.setDelegate(new DefaultProcedureFactory());
        Procedure page = ProcedureManager.instance.createProcedure("/page/home");
        // Passing page as the procedure in the config makes load a child of page's node.
        Procedure load = ProcedureManager.instance.createProcedure("/page/home/load",
                new ProcedureConfig.Builder().setProcedure(page).build());
        Map<String, Object> values = Collections.<String, Object>singletonMap("cost", 12L);
        // Both procedures are begun before data is put on them, and load is ended so it shows up
        // among page's children.
        page.begin().putEvent("onCreate", values);
        load.begin().putLong("items", 3).end();
        // Idling the looper of unnamed.Global's handler runs work posted there, so the node below
        // reflects the calls.
        shadowOf(unnamed.Global.instance().getHandler().getLooper()).idle();

        // The node is reached by unwrapping the ProcedureWrapper to its ProcedureImpl.
        ProcedureNode node = ((ProcedureImpl) ((ProcedureWrapper) page).getImpl()).getNode();
        Event event = node.getEvents().get(0);
        assertEquals("onCreate", event.getName());
        assertEquals(values, event.getValues());
        assertEquals("/page/home/load", node.getChildren().get(0).getName());
        assertEquals(3L, node.getChildren().get(0).getProperties().get("items"));
        // The counter key is "load", the last segment of "/page/home/load", counted once for the
        // one ended child.
        assertEquals(Integer.valueOf(1), node.getCounters().get("load"));
        assertTrue(page.isEnabled());
        // After end, load reports itself disabled, while page, still open, stays enabled.
        assertFalse(load.isEnabled());
    }

    @Test
    public void noOpProceduresUntilAFactoryIsSet() {
        ProcedureManager.instance.setDelegate(new NoOpProcedureFactory());
        // With the no-op factory, a create call gives back the shared Procedure.DEFAULT.
        assertSame(Procedure.DEFAULT, ProcedureManager.instance.createProcedure("/page/any"));
    }

    @Test
    public void containerMonitorReachesTheLoadedAliMonitor() {
        new AliMonitorReporter().recordFailure("DXContainer", "render", "4022");
        // The record is the word failure followed by the three arguments, separated by spaces.
        assertTrue(AliMonitorImp.getInstance().getRecords().contains("failure DXContainer render 4022"));
    }

    @Test
    public void memoryLevelsReachTheDefaultHandler() {
        WatchmemDispatcher.getInstance().dispatchLevel(WatchmemLevel.DANGEROUS);
        // The level is handled on the WatchmemHandlerThread's looper, which must be idled before
        // the handler's levels are read.
        shadowOf(WatchmemHandlerThread.getInstance().getHandler().getLooper()).idle();
        assertTrue(DefaultLevelHandler.getInstance().getLevels().contains(WatchmemLevel.DANGEROUS));
    }

    @Test
    public void statRegisterIsFoundInTheStoreAndChecksNames() {
        StatRegister register = new StatRegister("home", "load",
                MeasureSet.create().addMeasure("cost"), DimensionSet.create().addDimension("tab"), false);
        // The cache finds nothing before save and, after it, the very object saved to
        // RegisterStore.
        assertNull(StatRegisterCache.getInstance().findRegister("home", "load"));
        RegisterStore.getInstance().save(register);
        assertSame(register, StatRegisterCache.getInstance().findRegister("home", "load"));

        assertTrue(register.checkValid(DimensionValueSet.create().setValue("tab", "0"),
                MeasureValueSet.create().setValue("cost", 5)));
        // The register declares only the dimension tab, so a value for page makes checkValid false
        // even with a valid cost.
        assertFalse(register.checkValid(DimensionValueSet.create().setValue("page", "0"),
                MeasureValueSet.create().setValue("cost", 5)));
        assertTrue(register.shouldCommit());
    }

    @Test
    public void oversizedBitmapInASmallViewIsReported() {
        Global.instance().setContext(RuntimeEnvironment.getApplication());
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        ImageView small = new ImageView(RuntimeEnvironment.getApplication());
        small.setImageDrawable(new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(),
                Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888)));
        // The view is laid out at 100 by 100 while its bitmap is 512 by 512, far larger than the
        // area it is drawn into.
        small.layout(0, 0, 100, 100);
        root.addView(small);
        final List<Object> reports = new ArrayList<>();
        ITelescopeContext context = new ITelescopeContext() {
            @Override
            public IBeanReport getBeanReport() {
                return new IBeanReport() {
                    @Override
                    public void send(Object bean) {
                        reports.add(bean);
                    }
                };
            }
        };
        // Walking root reaches the image view, and the analyzer reports through the context's
        // IBeanReport; exactly one bean must arrive.
        new UiErgodicImpl(new OverBitmapAnalyzer(context, "Home", "https://page.example/item/123")).ergodic(root);

        assertEquals(1, reports.size());
        OverBitmapBean bean = (OverBitmapBean) reports.get(0);
        assertEquals("Home_NoResId/item/*", bean.key);
        // 512*512 pixels at 4 bytes each for ARGB_8888 is 1048576 bytes, shown as 1024KB.
        assertTrue(bean.body.contains("ImageSize=512*512=1024KB"));
    }
}
