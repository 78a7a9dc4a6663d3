// Stand-in for the config-push (slide) SDK's Validatable: a model that can tell if it is complete.
package com.taobao.slide.model;

public interface Validatable {
    boolean isValid();
}
