// Stand-in for the performance-monitor SDK's (APM) trace spans: keeps each ended span's stages and
// properties.
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TraceSpanFactory {
    private static final TraceSpanFactory INSTANCE = new TraceSpanFactory();
    private final List<Span> ended = new ArrayList<Span>();

    public static TraceSpanFactory getInstance() {
        return INSTANCE;
    }

    public Span createSpan(String name) {
        return new Span(name);
    }

    public class Span {
        public final String name;
        public final Map<String, Long> stages = new LinkedHashMap<String, Long>();
        public final Map<String, String> properties = new LinkedHashMap<String, String>();

        Span(String name) {
            this.name = name;
        }

        public void begin(String procedure) {
        }

        public void stage(String stage, long time) {
            stages.put(stage, time);
        }

        public void addProperty(String key, String value) {
            properties.put(key, value);
        }

        public void end() {
            synchronized (TraceSpanFactory.this) {
                ended.add(this);
            }
        }
    }
}
