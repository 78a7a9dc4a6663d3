/*
 * Lazily builds and holds one drawable producer chain: a head producer, then a disk-cache stage,
 * then a network-loader stage, all fed by a scheduler built from the supplied ChainBuilders. Until
 * initialize runs, getChainProducer, getProducer and getScheduler return null.
 */
package unnamed;

/**
 * initialize drawable producer chain for multiple image producers
 */
public class DrawableChainProducerSupplier implements ProducerSupplier {
    private final ChainBuilders chainBuilders;
    private Producer<DrawableResult, com.taobao.phenix.request.b> chainProducer;
    private com.taobao.rxm.schedule.m scheduler;

    @Override
    public Object getProducer() {
        return getChainProducer();
    }

    public DrawableChainProducerSupplier(ChainBuilders chainBuilders) {
        Preconditions.checkNotNull(chainBuilders, "ChainBuilders cannot be NULL when DrawableChainProducerSupplier constructed");
        this.chainBuilders = chainBuilders;
    }

    public com.taobao.rxm.schedule.m getScheduler() {
        return this.scheduler;
    }

    /**
     * Synchronized with getChainProducer so readers wait for a build in progress; the null check
     * makes repeat calls keep the first chain.
     */
    public synchronized void initialize() {
        if (chainProducer != null) {
            return;
        }
        scheduler = chainBuilders.schedulerBuilder().build();
        boolean mainThreadExecutor = chainBuilders.useMainThreadExecutor();
        // The disk stage gets scheduler.a() for both of its slots and the network stage gets
        // scheduler.b() for both.
        chainProducer = ProducerChain.newBuilder(new HeadProducer(DrawableResult.class), mainThreadExecutor)
                .next(new com.taobao.phenix.cache.disk.i(chainBuilders.diskCacheBuilder().build())
                        .b(scheduler.a())
                        .c(scheduler.a()))
                .next(new com.taobao.phenix.loader.network.c(chainBuilders.httpLoaderBuilder().build())
                        .b(scheduler.b())
                        .c(scheduler.b()))
                .build();
    }

    public synchronized Producer<DrawableResult, com.taobao.phenix.request.b> getChainProducer() {
        return this.chainProducer;
    }
}
