/*
 * Looks up resource ids by name and type in the app's own package through Resources.getIdentifier,
 * which returns 0 when nothing matches; each public method fixes the type.
 */
package com.modder;

import android.content.Context;

/**
 * Finds the app's resources by name, for code that does not use R.
 */
public class ModUtils {

	public static int getIdDrawable(Context context, String name) {
		return getId(context, name, "drawable");
	}

	public static int getIdLayout(Context context, String name) {
		return getId(context, name, "layout");
	}

	public static int findViewId(Context context, String name) {
		return getId(context, name, "id");
	}

	public static int getIdFromRaw(Context context, String name) {
		return getId(context, name, "raw");
	}

	private static int getId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
