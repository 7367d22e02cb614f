/*
 * Checks through the package manager that MusicIntentReceiver is the first receiver declared for
 * the broadcast sent when audio output becomes noisy; if no receiver is declared, get(0) throws.
 */
package com.normedor.booster.bassbooster.equalizer;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MusicIntentReceiverTest {

	@Test
	public void receiverIsRegisteredForBecomingNoisy() {
		assertEquals(MusicIntentReceiver.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.queryBroadcastReceivers(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY), 0)
				.get(0).activityInfo.name);
	}
}
