/*
 * Static checks on the running device: whether its API level reaches Honeycomb or Ice Cream
 * Sandwich, and whether its model name matches one fixed string.
 */
package com.brabero.getoffminibus;

import android.os.Build;

public class CompatibilityManager {
	
	public static final String KINDLE_FIRE_MODEL = "Kindle Fire";

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static boolean isHoneycomb() {
		return getSdkVersion() >= Build.VERSION_CODES.HONEYCOMB;
	}

	public static boolean isIceCreamSandwich() {
		return getSdkVersion() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}
	
	/**
	 * Exact, case-sensitive comparison, so any other model string returns false.
	 */
	public static boolean isKindleFire() {
		return Build.MODEL.equals(KINDLE_FIRE_MODEL);
	}
}
