/*
 * Immutable settings for creating a procedure, made through the nested Builder: whether to attach
 * a data collector, whether to run async, whether to stay silent, and which procedure is the
 * parent. Fields the Builder never sets stay false, or null for the parent.
 */
package com.taobao.monitor.procedure;

public class ProcedureConfig {

    /**
     * 是否采集（默认为false）
     */
    private final boolean collectable;

    /**
     * 异步（默认为false）
     */
    private final boolean async;


    /**
     * Parent procedure; DefaultProcedureFactory replaces Procedure.DEFAULT here with the stage
     * active when the procedure is built.
     */
    private final Procedure procedure;

    /**
     * Passed to the ProcedureImpl constructor as its silent argument.
     */
    private final boolean silent;

    private ProcedureConfig(Builder builder) {
        this.collectable = builder.collectable;
        this.async = builder.async;
        this.procedure = builder.procedure;
        this.silent = builder.silent;
    }

    public Procedure getProcedure() {
        return procedure;
    }

    public boolean isCollectable() {
        return collectable;
    }

    public boolean isAsync() {
        return async;
    }

    public boolean isSilent() {
        return silent;
    }

    /**
     * Each setter returns the builder, so a config is written as one chained expression ending in
     * build.
     */
    public static class Builder {
        private boolean collectable;
        private boolean async;
        private boolean silent;
        private Procedure procedure;

        public Builder setProcedure(Procedure procedure) {
            this.procedure = procedure;
            return this;
        }

        public Builder setCollectable(boolean collectable) {
            this.collectable = collectable;
            return this;
        }

        public Builder setAsync(boolean async) {
            this.async = async;
            return this;
        }

        public Builder setSilent(boolean silent) {
            this.silent = silent;
            return this;
        }


        /**
         * Copies the builder's current values, so the builder can be changed afterwards and reused
         * without affecting configs already built.
         */
        public ProcedureConfig build() {
            return new ProcedureConfig(this);
        }
    }
}
