// Stand-in for the encrypted-database SDK's config property (com.ali.alidatabasees.Property).
package com.ali.alidatabasees;

public enum Property {
    Key
}
