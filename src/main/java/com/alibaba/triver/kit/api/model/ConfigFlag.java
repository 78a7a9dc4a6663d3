/*
 * Holds one boolean switch, read and written through its public field.
 */
package com.alibaba.triver.kit.api.model;

public class ConfigFlag {

    public boolean enabled;
}
