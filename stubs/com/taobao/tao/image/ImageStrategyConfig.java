// Stand-in for the image URL strategy's config (com.taobao.tao.image.ImageStrategyConfig): a business
// name, a quality and a size limit type.
package com.taobao.tao.image;

public class ImageStrategyConfig {
    public enum SizeLimitType {
        WIDTH_LIMIT, HEIGHT_LIMIT, ALL_LIMIT
    }

    final String bizName;
    final int bizId;
    SizeLimitType sizeLimitType;

    ImageStrategyConfig(Builder builder) {
        bizName = builder.bizName;
        bizId = builder.bizId;
        sizeLimitType = builder.sizeLimitType;
    }

    public static Builder newBuilderWithName(String bizName, int bizId) {
        return new Builder(bizName, bizId);
    }

    public static class Builder {
        final String bizName;
        final int bizId;
        SizeLimitType sizeLimitType;

        Builder(String bizName, int bizId) {
            this.bizName = bizName;
            this.bizId = bizId;
        }

        public Builder setSizeLimitType(SizeLimitType type) {
            sizeLimitType = type;
            return this;
        }

        public ImageStrategyConfig build() {
            return new ImageStrategyConfig(this);
        }
    }
}
