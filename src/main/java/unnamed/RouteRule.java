/*
 * Route description whose fields are final, though its two parameter lists remain mutable. The
 * rule holds a name, a regex pattern, a target string, an integer mode, and lists of required and
 * optional parameter names. addParams appends to optionalParams in place, while copyWith builds a
 * new rule with copied lists and extends only the copy.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class RouteRule {
	public static transient volatile IpChange $ipChange;

	public final String name;
	public final Pattern pattern;
	public final String target;
	public final int mode;
	public final ArrayList<String> requiredParams;
	public final ArrayList<String> optionalParams;

	public RouteRule(String name, Pattern pattern, String target, int mode, ArrayList<String> requiredParams,
			ArrayList<String> optionalParams) {
		this.name = name;
		this.pattern = pattern;
		this.target = target;
		this.mode = mode;
		// Null lists become new empty lists. Non-null lists are stored as given rather than
		// copied, so the caller's list and the rule's list are the same object.
		this.requiredParams = (requiredParams != null) ? requiredParams : new ArrayList<String>();
		this.optionalParams = (optionalParams != null) ? optionalParams : new ArrayList<String>();
	}

	/**
	   * Returns a copy of this rule with the given params added to its optional params.
	   */
	public RouteRule copyWith(List<String> params) {
		com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
		if (ipChange!=null && ipChange instanceof  com.android.alibaba.ip.runtime.IpChange) {
		    return (RouteRule) ipChange.ipc$dispatch("a.(Ljava/util/List;)Lcso;", new Object[]{this,params});
		}


		// Both lists are copied before addParams runs, so this rule stays unchanged.
		return new RouteRule(name, pattern, target,
				mode, new ArrayList<String>(requiredParams),
				new ArrayList<String>(optionalParams)).addParams(params);
	}

	public RouteRule addParams(List<String> params) {
		com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
		if (ipChange!=null && ipChange instanceof  com.android.alibaba.ip.runtime.IpChange) {
		    return (RouteRule) ipChange.ipc$dispatch("b.(Ljava/util/List;)Lcso;", new Object[]{this,params});
		}


		if (params != null) {
			for (String p : params) {
				// Duplicates are skipped. For example, optionalParams [id, from] with params
				// [from, page] gives [id, from, page]. requiredParams is not checked, so a name
				// can end up in both lists.
				if (!optionalParams.contains(p)) {
					optionalParams.add(p);
				}
			}
		}
		// Returns this rule so that copyWith can chain the call.
		return this;
	}
}
