/*
 * Converts a byte count into text with at most two decimals plus a unit string from the
 * application's resources, choosing the unit by powers of 1024.
 */
package com.taobao.cun.util;

import android.content.Context;

import java.text.DecimalFormat;

import unnamed.RuntimeConfig;
import unnamed.UtilResourceIds;

public class FileSizeFormatter {

	public static String formatFileSize(final long size) {
		Context context = RuntimeConfig.getApplication();
		DecimalFormat dcf = new DecimalFormat("#.##");
		String fileSizeText = "";
		if (size < 1024L) { // <1KB
			// Negative sizes are clamped, so they show as 0 bytes.
			fileSizeText = Math.max(size, 0) + context.getString(UtilResourceIds.StringResIds.unit_byte);
		} else if (size < 1048576L) { // <1MB
			fileSizeText = dcf.format(size / 1024f) + context.getString(UtilResourceIds.StringResIds.unit_kilo_byte);
		} else if (size < 1073741824L) { // <1GB
			// For example, 1572864 >> 10 is 1536 and 1536 / 1024f is 1.5, giving "1.5".
			fileSizeText = dcf.format((size >> 10) / 1024f) + context.getString(UtilResourceIds.StringResIds.unit_mega_byte);
		} else if (size < 1099511627776L) { // <1TB
			fileSizeText = dcf.format((size >> 20) / 1024f) + context.getString(UtilResourceIds.StringResIds.unit_gibi_byte);
		}
		// Sizes of 1 TB or more match no branch and return the initial empty text.
		return fileSizeText;
	}
}
