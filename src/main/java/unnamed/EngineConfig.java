/*
 * Collects what an engine instance is configured with: registries of data parsers, view builders
 * and widget builders keyed by long ids, plus the engine, monitor, event handler, widget factory,
 * dark mode delegate, logger settings, thread count and two switches. The constructor is private,
 * so instances come only from Builder.build(), which copies all twelve builder fields. The copies
 * are references: the same sparse arrays and service objects are shared with the builder and with
 * any other config built from it.
 */
package unnamed;

import com.taobao.android.dinamicx.model.DXLongSparseArray;

/**
 * DX引擎配置类
 *
 */
public final class EngineConfig {

    /**
     * Distinct single bits, so they can be combined: MODE_A | MODE_B equals 3.
     */
    public static final int MODE_A = 0x01;
    public static final int MODE_B = 0x02;
    /**
     * build() does not apply this value; a Builder whose setThreadCount was never called yields
     * threadCount 0.
     */
    public static final int DEFAULT_THREADS = 3;

    protected DXLongSparseArray<DataParser> dataParsers;
    protected DXLongSparseArray<ViewBuilder> viewBuilders;
    protected DXLongSparseArray<com.taobao.android.dinamicx.widget.ae> widgetBuilders;
    protected DynamicEngine engine;
    protected MonitorService monitor;
    protected EventHandler eventHandler;
    protected com.taobao.android.dinamicx.widget.af widgetFactory;
    /**
     * 深色模式代理.
     */
    protected DarkModeDelegate darkModeDelegate;
    //是否开启调试模式,默认关闭
    protected boolean debugEnabled;

    //是否开启release模式,默认关闭
    protected boolean releaseMode;

    //线程数量
    protected int threadCount;

    //日志
    protected LoggerConfig loggerConfig;

    /**
     * Copies field by field; a field added to the Builder must also be copied here, or it will
     * quietly keep its default in the config.
     */
    private EngineConfig(Builder builder) {
        this.dataParsers = builder.dataParsers;
        this.viewBuilders = builder.viewBuilders;
        this.widgetBuilders = builder.widgetBuilders;
        this.engine = builder.engine;
        this.monitor = builder.monitor;
        this.eventHandler = builder.eventHandler;
        this.widgetFactory = builder.widgetFactory;
        this.darkModeDelegate = builder.darkModeDelegate;
        this.debugEnabled = builder.debugEnabled;
        this.releaseMode = builder.releaseMode;
        this.threadCount = builder.threadCount;
        this.loggerConfig = builder.loggerConfig;
    }

    /**
     * Setters return this for chaining and accept null without checks; unset fields default to
     * null, false or 0, and releaseMode starts false explicitly.
     */
    public static final class Builder {
        private DXLongSparseArray<DataParser> dataParsers;
        private DXLongSparseArray<ViewBuilder> viewBuilders;
        private DXLongSparseArray<com.taobao.android.dinamicx.widget.ae> widgetBuilders;
        private DynamicEngine engine;
        private MonitorService monitor;
        private EventHandler eventHandler;
        private com.taobao.android.dinamicx.widget.af widgetFactory;
        private DarkModeDelegate darkModeDelegate;
        private boolean debugEnabled;
        protected boolean releaseMode = false;
        private int threadCount;
        private LoggerConfig loggerConfig;

        public Builder setDataParsers(DXLongSparseArray<DataParser> dataParsers) {
            this.dataParsers = dataParsers;
            return this;
        }

        public Builder setViewBuilders(DXLongSparseArray<ViewBuilder> viewBuilders) {
            this.viewBuilders = viewBuilders;
            return this;
        }

        public Builder setWidgetBuilders(DXLongSparseArray<com.taobao.android.dinamicx.widget.ae> widgetBuilders) {
            this.widgetBuilders = widgetBuilders;
            return this;
        }

        public Builder setEngine(DynamicEngine engine) {
            this.engine = engine;
            return this;
        }

        public Builder setMonitor(MonitorService monitor) {
            this.monitor = monitor;
            return this;
        }

        public Builder setEventHandler(EventHandler eventHandler) {
            this.eventHandler = eventHandler;
            return this;
        }

        public Builder setWidgetFactory(com.taobao.android.dinamicx.widget.af widgetFactory) {
            this.widgetFactory = widgetFactory;
            return this;
        }

        public Builder setDebugEnabled(boolean debugEnabled) {
            this.debugEnabled = debugEnabled;
            return this;
        }

        public Builder setThreadCount(int threadCount) {
            this.threadCount = threadCount;
            return this;
        }

        public Builder setLoggerConfig(LoggerConfig loggerConfig) {
            this.loggerConfig = loggerConfig;
            return this;
        }

        public Builder setDarkModeDelegate(DarkModeDelegate delegate) {
            this.darkModeDelegate = delegate;
            return this;
        }

        public Builder setReleaseMode(boolean releaseMode) {
            this.releaseMode = releaseMode;
            return this;
        }

        /**
         * May be called repeatedly; each config gets the builder's current values, and later
         * setter calls on the builder do not change configs already built.
         */
        public EngineConfig build() {
            return new EngineConfig(this);
        }
    }

}
