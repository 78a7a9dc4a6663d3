package com.taobao.cun.bundle.framework;

/**
 * 一个接口可以很多扩展点。一个bundle可以有很多自己的扩展点
 * <I,O> 其中 I 为输入类型，O为输出类型
 */
public abstract class BundleExtension<I, O> {
    /**
     * Name is the key Bundle2.getProvider looks up; alias is only stored here.
     */
    private String name;
    private String alias;

    public BundleExtension(String name, String alias) {
        this.name = name;
        this.alias = alias;
    }

    /**
     * 扩展名字
     */
    public String getName() {
        return this.name;
    }

    /**** 别名****/
    public String getAlias() {
        return this.alias;
    }

    /**
     * Produces this extension's output for one input. The name, not the alias, is what finds it.
     */
    public abstract O provide(I input);
}
