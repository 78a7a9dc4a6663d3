/*
 * Builds an SPM string as appSpmA.identifier.0.0; e.g. appSpmA a1 with identifier home gives
 * a1.home.0.0.
 */
package com.taobao.cun.bundle.foundation.trace;

public class SpmBuilder {

	public static String buildSpm(String identifier){
		StringBuilder spm = new StringBuilder();
		return spm.append(TraceActivator.appSpmA)
				.append(".")
				.append(identifier)
				.append(".0.0").toString();
	}

}
