/*
 * Turns byte counts into short display strings using 1024-based tiers. formatSizeFull joins
 * formatSizeValue and getUnitSuffix, which choose the tier by the same thresholds, so the number
 * and the unit agree. Number patterns come from StringDecoder and are applied to an English-locale
 * DecimalFormat when one is available.
 */
package com.teltavo.my.clean.booster.common.util;

import com.teltavo.my.clean.booster.common.StringDecoder;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Utility methods for formatting a file or data size.
 */
public class SizeFormatter {
	/**
	 * Returns the size rounded to whole K, M or G (1024-based), without a unit.
	 */
	public static String formatSize(int size) {
		float fSize;
		float MB = 1024 * 1024;
		float GB = 1024 * 1024 * 1024;

		float temp;

		NumberFormat numberFormat = DecimalFormat.getInstance(Locale.ENGLISH);
		DecimalFormat df;

		// Math.round makes fSize a whole number. For example, 1536 bytes gives 1536/1024 = 1.5,
		// which rounds to 2. There is no byte tier, so sizes below 512 bytes round to 0.
		if (size < MB) {
			fSize = Math.round((float) (size) / 1024);
		} else if (size < GB) {
			fSize = Math.round((float) (size) / MB);
		} else {
			fSize = Math.round((float) (size) / GB);
		}

		if ((fSize >= 100)) {
			df = new DecimalFormat(StringDecoder.decode(""));
			// If the English-locale instance is a DecimalFormat, it replaces the df built above,
			// so the decimal separator follows English rules; otherwise the df built above is
			// used.
			if (numberFormat instanceof DecimalFormat) {
				df = (DecimalFormat) numberFormat;
				df.applyPattern(StringDecoder.decode(""));
			}
			temp = fSize;
		} else {
			df = new DecimalFormat(StringDecoder.decode(""));
			if (numberFormat instanceof DecimalFormat) {
				df = (DecimalFormat) numberFormat;
				df.applyPattern(StringDecoder.decode(""));
			}
			temp = Math.round(fSize);
		}
		return df.format(temp);
	}

	/**
	 * get size value.
	 */
	public static String formatSizeValue(long size) {
		// Zero returns a decoded constant before any tier is chosen. Negative sizes fall through
		// every branch undivided.
		if (size == 0) {
			return StringDecoder.decode("");
		}

		// 格式化后最多保留4个字符；小数点位于第4位时只取前3位
		float MB = 1024 * 1024;
		float GB = 1024 * 1024 * 1024;
		// Values below 1024 stay in bytes. A size of 1536 lands in the 1024 tier as 1.5.
		float fSize = size;

		if (fSize >= GB) {
			fSize = fSize / GB;
		}
		else if (fSize >= MB) {
			fSize = fSize / MB;
		}
		else if (fSize >= 1024) {
			fSize = fSize / 1024;
		}

		NumberFormat numberFormat = DecimalFormat.getInstance(Locale.ENGLISH);
		DecimalFormat df = new DecimalFormat(StringDecoder.decode(""));
		if (numberFormat instanceof DecimalFormat) {
			df = (DecimalFormat) numberFormat;
			df.applyPattern(StringDecoder.decode(""));
		}

		String sizeString = df.format((double) fSize);
		String temp = null;
		// If the formatted text is 12.34, the dot sits at index 2 and the first four characters,
		// 12.3, are kept. For 512.5 the dot sits at index 3, so 512 is kept without a trailing
		// dot.
		if (3 == sizeString.indexOf('.')) {
			temp = sizeString.substring(0, 3);
		} else {
			temp = sizeString.substring(0,sizeString.length()>=4?4:sizeString.length());
		}
		return temp;
	}

	/**
	 * get size level: 1B - 1M, 2M - 1G, 3G.
	 */
	public static int getUnitLevel(long size) {
		float MB = 1024 * 1024;
		float GB = 1024 * 1024 * 1024;

		// At the boundaries, exactly 1048576 returns 1, while exactly 1073741824 returns 3.
		if (size >= GB) {
			return 3;
		} else if (size > MB) {
			return 2;
		} else {
			return 1;
		}
	}

	/**
	 * get size unit.
	 */
	public static String getUnitSuffix(long size) {
		float MB = 1024 * 1024;
		float GB = 1024 * 1024 * 1024;

		if (size >= GB) {
			return StringDecoder.decode("");
		} else if (size >= MB) {
			return StringDecoder.decode("");
		} else if (size >= 1024) {
			return StringDecoder.decode("");
		} else if (size > 0) {
			return StringDecoder.decode("");
		} else {
			// Zero and negative sizes get a literal empty suffix, not a decoded one.
			return "";
		}
	}

	/**
	 * get full size string, including the value and the unit.
	 */
	public static String formatSizeFull(long size) {
		if (size == 0) {
			return StringDecoder.decode("");
		}

		// Both calls use the same thresholds, so a size of 1536 yields the 1024-tier value with
		// the 1024-tier suffix.
		return (formatSizeValue(size) + getUnitSuffix(size));
	}
}
