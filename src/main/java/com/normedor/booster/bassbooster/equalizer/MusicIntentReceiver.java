/*
 * Registers as a broadcast receiver, but its empty onReceive ignores every intent delivered to it.
 */
package com.normedor.booster.bassbooster.equalizer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MusicIntentReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
