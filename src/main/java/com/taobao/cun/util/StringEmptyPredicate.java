/*
 * Matches strings that StringUtils.isEmpty reports as empty.
 */
package com.taobao.cun.util;

public final class StringEmptyPredicate implements CollectionUtils.StringPredicate<String> {

	@Override
	public boolean test(String param) {
		return StringUtils.isEmpty(param);
	}

}
