// Stand-in for the mini-program kernel (com.alibaba.ariver.engine.api.extensions.resources.model.ResourceLoadContext); only what the app calls.
package com.alibaba.ariver.engine.api.extensions.resources.model;

public class ResourceLoadContext {
    /** The url of the resource asked for. */
    public String originUrl;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final ResourceLoadContext context = new ResourceLoadContext();

        public Builder originUrl(String url) {
            context.originUrl = url;
            return this;
        }

        public ResourceLoadContext build() {
            return context;
        }
    }
}
