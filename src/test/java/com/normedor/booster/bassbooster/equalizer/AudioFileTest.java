/*
 * Checks AudioFile's duration text and its per-instance content URI.
 */
package com.normedor.booster.bassbooster.equalizer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioFileTest {

	@Test
	public void durationAddsASecondAndPadsSeconds() {
		// 61500 ms plus a second is 62 s, shown as 1:02; minutes are not carried into hours, so
		// 3599000 ms is 60:00.
		assertEquals("1:02", AudioFile.formatDuration(61500));
		assertEquals("0:01", AudioFile.formatDuration(0));
		assertEquals("60:00", AudioFile.formatDuration(3599000));
	}

	@Test
	public void uriNamesTheSongInTheMediaStore() {
		AudioFile first = new AudioFile(42);
		// A second AudioFile is made before the first is read, so the first's URI must keep its
		// own id.
		new AudioFile(7);
		assertEquals("content://media/external/audio/media/42", first.getUri().toString());
	}
}
