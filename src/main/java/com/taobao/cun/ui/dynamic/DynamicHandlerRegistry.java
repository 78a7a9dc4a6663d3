package com.taobao.cun.ui.dynamic;

/**
 * Registers the item handlers that build dynamic components of a template type.
 */
public class DynamicHandlerRegistry {

    /**
     * Each holder kind goes to its own ComponentEngine register method.
     */
    public static void register(ComponentEngine.ComponentHolder holder) {
        ComponentEngine.registerHolder(holder);
    }

    public static void register(ComponentEngine.NewComponentHolder holder) {
        ComponentEngine.registerNewHolder(holder);
    }
}
