package com.taobao.cun.util;

import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageUrlHelper {
	private static final int[] sizeSteps = {};
	private static final String[] excludedHosts = { "", "", "", "" };
	private static final String IMAGE_SUFFIX = "q70.jpg";

	private static String suffixCache;
	private static float displayDensity = -1.0f;

	private static Pattern stripPatternA;
	private static Pattern stripPatternB;

	/**
	 * Equivalent to resizeUrlDp(url, 0), which appends only the quality
	 * suffix without a size.
	 */
	public static String resizeUrl(String url) {
		return resizeUrlDp(url, 0);
	}

	/**
	 * Same as resizeUrlPx, with the size given in dp.
	 */
	public static String resizeUrlDp(String url, int width_height_inDp) {
		int width_height_inPx = dpToPx(width_height_inDp);
		return buildResizedUrl(url, width_height_inPx, width_height_inPx);
	}

	/**
	 * Given the url representing a picture resource on CDN, return the url
	 * formatted such that the image resource is of size requested.
	 * 
	 * @param width_height_inPx
	 *            width and height in px
	 */
	public static String resizeUrlPx(String url, int width_height_inPx) {
		return buildResizedUrl(url, width_height_inPx, width_height_inPx);
	}

	/**
	 * Given the url representing a picture resource on CDN, return the url
	 * formatted such that the image resource is of size requested.
	 * 
	 * @param width
	 *            width in px
	 * @param height
	 *            height in px
	 */
	public static String buildResizedUrl(String url, int width, int height) {
		if (TextUtils.isEmpty(url))
			return url;
		url = url.trim();
		if (!isCdnUrl(url))
			return url;
		// add prifix
		url = ensureHttpScheme(url);
		// adjust size suffix
		url = appendSizeSuffix(url, width, height);
		// add brand-based suffix
		url = appendBrandSuffix(url);
		return url;
	}

	public static String ensureHttpScheme(String url) {
		if (StringUtils.isBlank(url))
			return url;
		if (url.startsWith("http:") || url.startsWith("https:"))
			return url;
		url = "http:" + url;
		return url;
	}

	private static int dpToPx(float dp) {
		if (displayDensity < 0)
			displayDensity = Resources.getSystem().getDisplayMetrics().density;
		return (int) (dp * displayDensity + 0.5f);
	}

	private static String appendBrandSuffix(String url) {
		if (suffixCache == null) {
			suffixCache = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ? "" : "";
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
					&& !StringUtils.nullToEmpty(android.os.Build.BRAND).toLowerCase().contains("nokia")
					&& !StringUtils.nullToEmpty(android.os.Build.BRAND).toLowerCase().contains("")
					&& !StringUtils.nullToEmpty(android.os.Build.BRAND).toLowerCase().contains("vivo")
					&& !StringUtils.nullToEmpty(android.os.Build.BRAND).toLowerCase().contains("")) {
				suffixCache = "";
			}
		}
		if (!TextUtils.isEmpty(suffixCache) && !url.contains(suffixCache))
			url += suffixCache;
		return url;
	}

	private static String appendSizeSuffix(String url, int width, int height) {
		if (stripPatternA == null)
			stripPatternA = Pattern.compile("", Pattern.CASE_INSENSITIVE);
		if (stripPatternB == null)
			stripPatternB = Pattern.compile("", Pattern.CASE_INSENSITIVE);
		// remove previous suffix
		Matcher m = stripPatternA.matcher(url);
		if (m.find())
			url = m.replaceAll("");
		m = stripPatternB.matcher(url);
		if (m.find())
			url = m.replaceAll("");
		// add suffix 'q70.jpg' when input size is 0
		if (width == 0 || height == 0) {
			url += new StringBuffer("_").append(IMAGE_SUFFIX);
			return url;
		}
		// add size suffix
		width = getSizeStep(width);
		height = getSizeStep(height);
		url += new StringBuffer("_").append(width).append("").append(height).append(IMAGE_SUFFIX);
		return url;
	}

	/**
	 * return the closest value in the sizeSteps (this may actually round the
	 * result down if the given value is bigger than the max size)
	 */
	private static int getSizeStep(int value) {
		return sizeSteps[binarySearchIndex(sizeSteps, value, true)];
	}

	/**
	 * return index of the closest value in the given steps. If the value is
	 * smaller than every step, return 0. if(roundUp) move to the next bigger
	 * step, else to the next smaller one, staying within the bounds of steps
	 */
	private static int binarySearchIndex(int[] steps, int value, boolean roundUp) {
		int lo = 0, hi = steps.length - 1, mid = -1;
		while (lo <= hi) {
			mid = (hi + lo) / 2;
			if (value == steps[mid])
				return mid;
			else if (value < steps[mid])
				hi = mid - 1;
			else
				lo = mid + 1;
		}
		if (hi < 0)
			return 0; // means the specified value is smaller than the min step
		if (roundUp) {
			if (value > steps[hi] && hi + 1 <= steps.length - 1)
				hi++;
		} else {
			if (value < steps[hi] && hi - 1 >= 0)
				hi--;
		}
		return hi;
	}

	private static boolean isCdnUrl(String url) {
		if (isExcludedUrl(url))
			return false;
		return url.contains(".alicdn.com") || url.contains("") || url.contains("")
				|| url.contains("") || url.contains("");
	}

	private static boolean isExcludedUrl(String url) {
		if (url == null)
			return true;
		for (int i = 0, size = excludedHosts.length; i < size; i++) {
			if (url.contains(excludedHosts[i]))
				return true;
		}
		return false;
	}
}
