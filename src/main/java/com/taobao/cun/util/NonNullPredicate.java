/*
 * Predicate that accepts any object except null.
 */
package com.taobao.cun.util;

public final class NonNullPredicate implements CollectionUtils.Predicate{

	@Override
	public boolean test(Object t) {
		return t != null;
	}
	
}
