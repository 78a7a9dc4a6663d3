/*
 * Registers one plugin module and five chart components with the Weex engine. Each class's
 * registration name comes from its annotation. A WXException is logged, and the next class is
 * still registered.
 */
package unnamed;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;

import com.taobao.weex.ui.component.WXComponent;

import org.solmera.plugin.WeexAceChart.WXAChartComponent;
import org.solmera.plugin.WeexAceChart.WXAcePieChartComponent;
import org.solmera.plugin.WeexAceChart.WXAceRoseChartComponent;
import org.solmera.plugin.WeexAceChart.WXRadarChartComponent;
import org.solmera.plugin.WeexAceChart.WXScatterPlotChartComponent;
import org.solmera.plugin.example.TestPluginModule;

/**
 * Registers the Weex plugin library (org.solmera.plugin): its modules under their WeexModuleName and its
 * components under their ComponentName.
 */
public class CunWeexModules {

    public static void init() {
        register(TestPluginModule.class);
        registerComponent(WXAChartComponent.class);
        registerComponent(WXAcePieChartComponent.class);
        registerComponent(WXAceRoseChartComponent.class);
        registerComponent(WXRadarChartComponent.class);
        registerComponent(WXScatterPlotChartComponent.class);
    }

    /**
     * The component type is the ComponentName annotation's value.
     */
    static void registerComponent(Class<? extends WXComponent> component) {
        try {
            WXSDKEngine.registerComponent(component.getAnnotation(ComponentName.class).value(), component);
        } catch (WXException e) {
            Logger.logError(e);
        }
    }

    /**
     * The module name is the annotation's name() when that is non-empty, else its value(). For
     * example, name "" with value "chart" registers as "chart".
     */
    static void register(Class<? extends WXModule> module) {
        WeexModuleName name = module.getAnnotation(WeexModuleName.class);
        try {
            WXSDKEngine.registerModule(name.name().isEmpty() ? name.value() : name.name(), module);
        } catch (WXException e) {
            Logger.logError(e);
        }
    }
}
