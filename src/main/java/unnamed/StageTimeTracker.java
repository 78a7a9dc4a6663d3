/*
 * Times each named pipeline stage of one image request and reports decode start and end to an
 * optional DecodeListener. onStageStart stores the negated start time under the stage name, and
 * onStageEnd adds the end time, leaving the elapsed milliseconds. When the memory-cache stage
 * ends, it can also send a placeholder event to the consumer, either directly or through a reused
 * StageTask on the scheduler.
 */
package unnamed;

import com.taobao.phenix.request.ImageStatistics;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StageTimeTracker implements StageListener<com.taobao.phenix.request.b> {

    private final DecodeListener listener;
    /**
     * Keyed by stage name; a value is negative while the stage runs and becomes its duration once
     * it ends.
     */
    private Map<String, Long> stageStartTimes;
    final ImageResponseListener<PlaceholderEvent> consumer;
    final com.taobao.phenix.request.b request;
    private com.taobao.rxm.schedule.i dispatchTask;
    private com.taobao.rxm.schedule.l scheduler;

    public void setScheduler(com.taobao.rxm.schedule.l scheduler) {
        this.scheduler = scheduler;
    }

    public StageTimeTracker(com.taobao.phenix.request.b aRequest, ImageResponseListener<PlaceholderEvent> aConsumer, final DecodeListener listener) {
        this.stageStartTimes = new ConcurrentHashMap<>();
        this.consumer = aConsumer;
        this.request = aRequest;
        this.listener = listener;
    }

    /**
     * Maps a stage class to a name and source type; the decoded flag gives the network and
     * bitmap-process stages two names each, and unknown classes give null.
     */
    private StageInfo resolveStage(Class stage, boolean decoded) {
        if (stage == com.taobao.phenix.cache.memory.e.class) {
            return new StageInfo("memoryLookup", ImageStatistics.FromType.FROM_MEMORY_CACHE);
        }
        if (stage == com.taobao.phenix.loader.file.c.class) {
            return new StageInfo("localFile", ImageStatistics.FromType.FROM_LOCAL_FILE);
        }
        if (stage == com.taobao.phenix.cache.disk.d.class) {
            return new StageInfo("cacheLookup", ImageStatistics.FromType.FROM_DISK_CACHE);
        }
        if (stage == com.taobao.phenix.loader.network.c.class) {
            return new StageInfo(decoded ? "download" : "connect", ImageStatistics.FromType.FROM_NETWORK);
        }
        if (stage == BitmapProcessProducer.class) {
            return new StageInfo(decoded ? "bitmapProcess" : "scaleTime",
                    decoded ? ImageStatistics.FromType.FROM_UNKNOWN : ImageStatistics.FromType.FROM_LARGE_SCALE);
        }
        if (stage == com.taobao.phenix.decode.a.class) {
            return new StageInfo("decode", ImageStatistics.FromType.FROM_UNKNOWN);
        }
        return null;
    }

    @Override
    public void onStageStart(com.taobao.phenix.request.b request, Class stage, boolean ended, boolean consumerStage) {
        // Start events with ended set are timed only for consumer stages.
        if (ended && !consumerStage) {
            return;
        }
        StageInfo info = resolveStage(stage, ended);
        if (info == null) {
            return;
        }
        if (info.name == null) {
            return;
        }
        long nowMillis = System.currentTimeMillis();
        // negative value marks a stage that has started but not finished yet
        stageStartTimes.put(info.name, 0 - nowMillis);


        if ((null != listener) && (stage == com.taobao.phenix.decode.a.class)) {
            listener.onDecodeStart(request.F(), request.o());
        }
    }

    @Override
    public void onStageEnd(com.taobao.phenix.request.b request, Class stage, boolean refundStage, boolean ended, boolean consumerStage) {
        final long currentTime = System.currentTimeMillis();
        // Runs before the early returns below, so every end event is checked for dispatch.
        dispatchToScheduler(stage, refundStage, ended);

        if (refundStage && !consumerStage) {
            return;
        }
        StageInfo info = resolveStage(stage, refundStage);
        if (info == null) {
            return;
        }
        if (info.name == null) {
            return;
        }

        Long nowMillis = stageStartTimes.get(info.name);
        // Only a still-negative value is closed: a start at 1000 stores -1000 and an end at 1250
        // turns it into 250, while an end with no start, or a second end, changes nothing.
        if (nowMillis != null && nowMillis < 0) {
            Long endMillis = currentTime;
            stageStartTimes.put(info.name, endMillis + nowMillis);
        }
        // Only an ended stage with a known source type passes that type to this request's b().a.
        if (ended && info.fromType != ImageStatistics.FromType.FROM_UNKNOWN) {
            this.request.b().a(info.fromType);
        }

        if ((null != listener) && (stage == com.taobao.phenix.decode.a.class)) {
            listener.onDecodeEnd(request.F(), request.o());
        }
    }

    /**
     * Called with refundStage as cacheEmpty and ended as consumerStage, so it acts only when a
     * memory-cache stage ends with neither flag set and a consumer exists.
     */
    private void dispatchToScheduler(Class stageClass, boolean cacheEmpty, boolean consumerStage) {
        if (consumer != null && !cacheEmpty && !consumerStage && stageClass == com.taobao.phenix.cache.memory.e.class) {
            // Without a scheduler, or when scheduler.b() holds and the caller is on the main
            // thread, the placeholder is delivered on the calling thread.
            if (scheduler != null && (!scheduler.b() || !RuntimeUtil.isMainThread())) {
                // One task is created on first use and submitted again for later dispatches.
                if (dispatchTask == null) {
                    dispatchTask = new StageTask(this, 3, null, null);
                }
                scheduler.a(dispatchTask);
            } else {
                consumer.onResponse(new PlaceholderEvent(request.l()));
            }
        }
    }

    public Map<String, Long> getStageStartTimes() {
        return stageStartTimes;
    }

    public static class StageInfo {
        public String name;
        public ImageStatistics.FromType fromType;

        public StageInfo(String n, ImageStatistics.FromType f) {
            name = n;
            fromType = f;
        }
    }
}
