// Stand-in for the encrypted-database SDK's config (com.ali.alidatabasees.DBConfig): the file path and
// its properties.
package com.ali.alidatabasees;

import java.util.EnumMap;
import java.util.Map;

public class DBConfig {
    final String path;
    final Map<Property, String> properties = new EnumMap<>(Property.class);

    public DBConfig(String path) {
        this.path = path;
    }

    public void setProperty(Property property, String value) {
        properties.put(property, value);
    }
}
