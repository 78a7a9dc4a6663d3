/*
 * Process-wide map from instance id to WXSDKInstance, created on the first getInstance call.
 * Callers register an instance under its id and unregister it when done, and lookups of unknown
 * ids return null.
 */
package com.taobao.cun.bundle.foundation.cunweex;

import com.taobao.weex.WXSDKInstance;

import java.util.HashMap;

import unnamed.TargetClass;

@TargetClass
public class WeexInstanceRegistry implements WeexInstanceProvider{
	private static WeexInstanceRegistry instance;
	private HashMap<String , WXSDKInstance> weexInstances = new HashMap<String , WXSDKInstance>();

	private WeexInstanceRegistry(){};

	public static WeexInstanceRegistry getInstance(){
		if(instance == null){
			instance = new WeexInstanceRegistry();
		}
		return instance;
	}

	@Override
	public WXSDKInstance getWeexInstance(String instanceId){
		return weexInstances.get(instanceId);
	}

	/**
	 * Registering an id that is already present replaces the earlier instance, and the method
	 * returns true either way.
	 */
	public boolean register(String instanceId, WXSDKInstance weexInstance) {
		weexInstances.put(instanceId, weexInstance);
		return true;
	}

	public boolean unregister(String instanceId) {
		// Removing an id that was never registered changes nothing and still returns true.
		weexInstances.remove(instanceId);
		return true;
	}
}
