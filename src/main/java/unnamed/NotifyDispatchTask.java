/*
 * Runnable that delivers a map of ResultDO entries to a SlideSubscriber. It first records one stat
 * event per entry, then logs the key set, then passes the whole map to the subscriber in a single
 * call. Any Throwable, including one thrown by the subscriber, is caught and logged, so nothing
 * escapes run().
 */
package unnamed;

import com.taobao.slide.api.SlideSubscriber;
import com.taobao.slide.model.ResultDO;

import java.util.Iterator;
import java.util.Map;

public class NotifyDispatchTask
    implements Runnable
{

    private static final String TAG = "Dispatch";
    private SlideSubscriber subscriber;
    private Map<String, ResultDO> results;

    public NotifyDispatchTask(SlideSubscriber slidesubscriber, Map<String, ResultDO> map)
    {
        subscriber = slidesubscriber;
        results = map;
    }

    @Override
    public void run()
    {
        try
        {
            Iterator iterator = results.entrySet().iterator();
            do
            {
                if (!iterator.hasNext())
                    break;
                java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
                // Each entry is recorded as name:version; for example, a ResultDO named foo at
                // version 2 gives "foo:2".
                com.taobao.slide.stat.d.b("slide_notify", String.format("%s:%s", new Object[] {
                    ((ResultDO)entry.getValue()).name, ((ResultDO)entry.getValue()).version
                }));
                // The full per-entry dump is logged only while the e_3 flag is set.
                if (com.taobao.slide.api.b.e_3)
                    SlideLogger.debug("Dispatch", "dispatch ", new Object[] {
                        ((ResultDO)entry.getValue()).toString()
                    });
            } while (true);
            SlideLogger.info("Dispatch", "onNotify", new Object[] {
                results.keySet().toString()
            });
            subscriber.a(results);
        }
        catch (Throwable throwable)
        {
            SlideLogger.errorWithThrowable("Dispatch", "run", throwable, new Object[0]);
        }
    }
}
