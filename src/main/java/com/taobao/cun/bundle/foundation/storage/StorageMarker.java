/*
 * Empty class with no members, carrying no state or behavior.
 */
package com.taobao.cun.bundle.foundation.storage;

public class StorageMarker {
}
