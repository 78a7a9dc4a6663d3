/*
 * Holds the per-container settings the engine reads: its id, the footer text provider and the
 * RecyclerView factory among them, with getters only. Values are gathered in the nested Builder
 * and copied once into a new instance by build(). The public one-argument constructor takes the
 * same path with a fresh Builder, so it yields the defaults. ContainerEngine reads the index when
 * it is constructed, and reads the text provider and id later.
 */
package com.taobao.android.dxcontainer;

import android.support.annotation.NonNull;

import unnamed.ContainerRenderer;
import unnamed.LoadMoreTextProvider;

public class ContainerConfig {
    private String containerId;
    private String name;
    private int index;
    private boolean enabled;
    private ContainerRenderer renderer = null;
    private RecyclerViewFactory recyclerFactory;
    private LoadMoreTextProvider tabProvider;

    /**
     * The id comes from the argument, not from builder.containerId. build() passes the builder's
     * own id, so both paths agree.
     */
    private ContainerConfig(@NonNull String containerId, Builder builder) {
        this.containerId = containerId;
        this.name = builder.name;
        this.index = builder.index;
        this.enabled = builder.enabled;
        this.renderer = builder.renderer;
        this.recyclerFactory = builder.recyclerFactory;
        this.tabProvider = builder.tabProvider;
    }

    public String getContainerId() {
        return containerId;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public LoadMoreTextProvider getTabProvider() {
        return tabProvider;
    }

    public ContainerRenderer getRenderer() {
        return renderer;
    }

    /**
     * Defaults: name equals the id, index is 0, enabled is false, and the renderer, factory and
     * provider are null.
     */
    public ContainerConfig(@NonNull String containerId) {
        this(containerId, new Builder(containerId));
    }

    public RecyclerViewFactory getRecyclerFactory() {
        return recyclerFactory;
    }

    public static final class Builder {
        private String containerId;
        private String name;
        private int index;
        private boolean enabled;
        private ContainerRenderer renderer = null;
        private RecyclerViewFactory recyclerFactory;
        private LoadMoreTextProvider tabProvider;

        /**
         * The name starts as the id, so an unnamed config still has a name. setName replaces it,
         * even with null.
         */
        public Builder(String containerId) {
            this.containerId = containerId;
            this.name = containerId;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public Builder setRecyclerFactory(RecyclerViewFactory recyclerFactory) {
            this.recyclerFactory = recyclerFactory;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setTabProvider(LoadMoreTextProvider tabProvider) {
            this.tabProvider = tabProvider;
            return this;
        }

        public Builder setRenderer(ContainerRenderer renderer) {
            this.renderer = renderer;
            return this;
        }

        /**
         * Each call makes a new config from the builder's current values. Setter calls made later
         * do not change configs already built.
         */
        public ContainerConfig build() {
            return new ContainerConfig(containerId, this);
        }
    }
}
