// Stand-in for the config-push (slide) SDK's result of a pod: its name and version.
package com.taobao.slide.model;

public class ResultDO {
    public String name;
    public String version;
}
