/*
 * Maps string keys to DialogViewFactory classes in one static map and builds a new factory for
 * each lookup by reflection; the default key is registered when the class loads.
 */
package com.taobao.cun.ui.dialog;

import com.taobao.cun.util.CunLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DefaultDialogViewFactory;
import unnamed.DialogIds;
import unnamed.DialogViewFactory;

public class DialogRegistry {

	/**
	 * Shared by all callers with no synchronization; registering a key that already exists
	 * replaces its class.
	 */
	private static Map<String, Class<? extends DialogViewFactory>> registry = new HashMap<String, Class<? extends DialogViewFactory>>();

	static {
		registerDefaults();
	}

	private static void registerDefaults() {
		register(DialogIds.getDefaultKey(), DefaultDialogViewFactory.class);
	}

	public static void register(String key, Class<? extends DialogViewFactory> viewClass) {
		registry.put(key, viewClass);
	}

	public static void unregister(String key) {
		registry.remove(key);
	}

	public static int size() {
		return registry.size();
	}

	public static List<String> getKeys() {
		// Returns a copy, so changing the list does not change the registry.
		return new ArrayList<String>(registry.keySet());
	}

	/*
	 * returns null if the key was not registered or the instance could not be created
	 */
	public static DialogViewFactory createInstance(String key) {
		Class<? extends DialogViewFactory> cls = registry.get(key);
		if (cls != null) {
			try {
				// Needs an accessible no-argument constructor, and each call creates a new
				// instance.
				return cls.newInstance();
			} catch (Exception e) { 
				CunLogger.logStackTrace(e);
			}
		} 
		return null;
	}

}
