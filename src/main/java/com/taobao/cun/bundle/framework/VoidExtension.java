/*
 * Extension without input: provide ignores its Void argument and returns provideValue(), so
 * lookups use Void.class as the input type.
 */
package com.taobao.cun.bundle.framework;

public abstract class VoidExtension<O> extends BundleExtension<Void, O> {

    public VoidExtension(String name, String alias) {
        super(name, alias);
    }

    @Override
    public O provide(final Void v) {
        return provideValue();
    }

    public abstract O provideValue();
}
