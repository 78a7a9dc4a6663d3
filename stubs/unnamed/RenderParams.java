// Stand-in for the DinamicX engine's render options: the size specs and the user context of one render.
package unnamed;

public class RenderParams {
    public final int widthSpec;
    public final int heightSpec;
    public final Object userContext;

    private RenderParams(Builder builder) {
        widthSpec = builder.widthSpec;
        heightSpec = builder.heightSpec;
        userContext = builder.userContext;
    }

    public static class Builder {
        private int widthSpec;
        private int heightSpec;
        private Object userContext;

        public Builder setWidthSpec(int widthSpec) {
            this.widthSpec = widthSpec;
            return this;
        }

        public Builder setHeightSpec(int heightSpec) {
            this.heightSpec = heightSpec;
            return this;
        }

        public Builder setUserContext(Object userContext) {
            this.userContext = userContext;
            return this;
        }

        public RenderParams build() {
            return new RenderParams(this);
        }
    }
}
