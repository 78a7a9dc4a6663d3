/*
 * Holds a RecyclerViewFactory, a MonitorReporter and an enabled flag, copied from a Builder when
 * build() runs. Each builder setter returns the builder so calls can chain. Values never set stay
 * null or false.
 */
package com.taobao.android.dxcontainer;

public final class EngineConfig {
  protected RecyclerViewFactory engine;
  protected MonitorReporter callbacks;
  protected boolean enabled;

  private EngineConfig(Builder builder) {
    engine = builder.engine;
    callbacks = builder.callbacks;
    enabled = builder.enabled;
  }

  public static final class Builder {
    private RecyclerViewFactory engine;
    protected MonitorReporter callbacks;
    private boolean enabled;

    public Builder setEngine(RecyclerViewFactory engine) {
      this.engine = engine;
      return this;
    }

    public Builder setCallbacks(MonitorReporter callbacks) {
      this.callbacks = callbacks;
      return this;
    }

    public Builder setEnabled(boolean enabled) {
      this.enabled = enabled;
      return this;
    }

    public EngineConfig build() {
      return new EngineConfig(this);
    }
  }
}
