/*
 * Captures List<AcceleratorConfig.ConfigItem> as a generic type for fastjson parsing.
 */
package com.alibaba.triver.center;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

final class ConfigItemListReference extends TypeReference<List<AcceleratorConfig.ConfigItem>> {
    ConfigItemListReference() {}
}
