package com.google.android.gms;

/**
 * Stand-in for the Play services resource class that the ad SDK's Home reads. Only the ids Home
 * names are here; no resource stands behind them.
 */
public final class R {
	public static final class string {
		public static final int accept = 0x7f0f0001;
	}

	public static final class style {
		public static final int Theme_IAPTheme = 0x7f100001;
	}
}
