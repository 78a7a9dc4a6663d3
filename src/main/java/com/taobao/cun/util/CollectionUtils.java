/*
 * Generic collection helpers driven by small callback interfaces (transformer, predicate,
 * consumer), plus two shared predicate instances. transform and filter build their result in a new
 * instance of the input's own class through newCollectionLike, which falls back to ArrayList when
 * that class can't be instantiated reflectively. If a callback throws, they log the exception and
 * return null. arrayToMap and bundleToMap flatten key/value data into a HashMap of strings.
 */
package com.taobao.cun.util;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionUtils {

	public interface Transformer<S, T> {
		T apply(S s);
	}

	public interface Predicate<T> {
		boolean test(T t);

	}
	
	public interface Consumer<T> {
		void accept(T t);
	}
	
	public interface StringPredicate<E> {
		boolean test(E param);

	}

	public static final StringPredicate<String> STRING_EMPTY_PREDICATE = 
			new com.taobao.cun.util.StringEmptyPredicate();
	
	public static final Predicate<Object> NON_NULL_PREDICATE = 
			new com.taobao.cun.util.NonNullPredicate();
	
	/**
     * 数组转Map，元素按键、值依次排列.
	 * 数组长度为单数时，最后一个键对应的值为空串
     * 例如：Map<String, String> property = CollectionUtils.arrayToMap(new String[]{"a1", "b1", "a2", "b2"});
     * 执行完后property变为{a1:b1, a2:b2}
     *
     */
	public static HashMap<String, String> arrayToMap(String[] array) {
		HashMap<String, String> property = new HashMap<String, String>();
		if (array == null || array.length <= 0) {
			return property;
		}
		
		// i advances twice per pass, once in the header and once below, so each pass takes a key
		// and the value after it; with {"a","b","c"} the second pass finds no value and maps "c"
		// to "".
		for (int i = 0; i < array.length; ++i) {
			String value = "";
			String item = array[i];
			++i;
			if (i < array.length) {
				value = array[i];
			}
			// Null keys and values become empty strings; a repeated key keeps the later value.
			property.put(StringUtils.nullToEmpty(item), StringUtils.nullToEmpty(value));
		}
		return property;
	}
	
	
	public static <E> void removeMatching(List<E> list, StringPredicate<E> p) {
		if (list == null)
			return;
		// Walking backwards means remove(i) only shifts elements already visited, so no element is
		// skipped.
		for (int i = list.size() - 1; i >= 0; --i) {
			if (p.test(list.get(i)))
				list.remove(i);
		}
	}
	
	public static <S, T> Collection<T> transform(Collection<S> inputList,
			Transformer<S, T> tr) {
		if (inputList == null)
			return null;
		try {
			// The result has the input's class, so a HashSet input gives a HashSet and equal
			// transformed values collapse into one.
			Collection<T> outputList = newCollectionLike(inputList);
			for (S s : inputList) {
				outputList.add(tr.apply(s));
			}
			return outputList;
		} catch (Exception e) {
			CunLogger.logStackTrace(e);
		}
		return null;
	}

	public static <S, T> void fillMap(Collection<S> list,
			Transformer<S, T> tr, Map<T, S> outputMap) {
		if (outputMap == null)
			return;
		// list must not be null here; elements whose transformed keys collide leave only the last
		// one in the map.
		for (S s : list) {
			outputMap.put(tr.apply(s), s);
		}
	}

	public static HashMap<String, String> bundleToMap(Bundle bundle) {
		HashMap<String, String> map = new HashMap<String, String>();
		if (bundle != null) {
			for (String key : bundle.keySet()) {
				Object v = bundle.get(key);
				// Null values are left out of the map; the rest are stored as their toString form.
				if (v == null)
					continue;
				String value = v.toString();
				map.put(key, value);
			}
		}
		return map;
	}

	public static <T, S extends T> Collection<S> filter(
			Collection<S> list, Predicate<T> filter) {
		if (list == null)
			return null;
		try {
			Collection<S> outputList = newCollectionLike(list);
			for (S s : list) {
				if(filter.test(s)) {
					outputList.add(s);
				}
			}
			return outputList;
		} catch (Exception e) {
			CunLogger.logStackTrace(e);
		}
		return null;
	}
	
	@SuppressWarnings("unchecked")
	private static <E> Collection<E> newCollectionLike(Collection<?> source) {
		try {
			// Needs an accessible no-argument constructor; a list from Arrays.asList has none, so
			// it falls back to an ArrayList.
			return (Collection<E>) source.getClass().newInstance();
		} catch (Exception e) {
			return new ArrayList<E>();
		}
	}

	public static <T> void forEachNonNull(Collection<T> inputList, Consumer<T> consumer) {
		try {
			if (inputList != null && consumer != null) {
				for(T t:inputList) {
					// Null elements are skipped; an exception from the consumer stops the loop,
					// and the remaining elements are never visited.
					if (t == null) continue;
					consumer.accept(t);
				}
			}
		} catch (Exception e) {
			CunLogger.logStackTrace(e);
		}
	}
	
}
