/*
 * Robolectric tests of MusicService as driven by the song list and by audio focus. setUp binds the
 * real service. The list test adds six songs, opens the list, checks its rows, taps rows, drags
 * the quick scroll strip and reopens the list. The focus test plays one song and feeds focus
 * changes to onAudioFocusChange. playing() reads the last data source the shadow player was given,
 * so a tap is checked against the uri of the song it should start.
 */
package com.normedor.booster.bassbooster.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {

	MusicService service;

	@Before
	public void setUp() {
		service = Host.bindMusicService();
	}

	DataSource playing() {
		return ((ShadowMediaPlayer) shadowOf(service.mPlayer)).getDataSource();
	}

	@Test
	public void songListShowsSongsAndATapPlaysThroughTheService() {
		long[] ids = new long[6];
		for (int n = 0; n < ids.length; n++) {
			// Titles run from "A song" to "F song", with artists "Artist 0" to "Artist 5" and
			// durations of 0 to 5000 ms in steps of 1000.
			ids[n] = Host.addSong((char) ('A' + n) + " song", "Artist " + n, 1000 * n);
		}
		Robolectric.buildActivity(FirstActivity.class).setup();
		ActivityController<SongListActivity> first = Robolectric.buildActivity(SongListActivity.class).setup();
		SongListActivity list = first.get();
		// Idle lets work posted while loading the list run before the adapter is counted.
		shadowOf(Looper.getMainLooper()).idle();
		ListView songs = list.findViewById(R.id.songslist1);
		assertEquals(6, songs.getAdapter().getCount());
		View row = songs.getAdapter().getView(1, null, songs);
		assertEquals("B song", ((TextView) row.findViewById(R.id.tx1)).getText().toString());
		assertEquals("Artist 1", ((TextView) row.findViewById(R.id.tx2)).getText().toString());
		assertEquals("0:02", ((TextView) row.findViewById(R.id.time)).getText().toString());

		shadowOf(songs).performItemClick(1);
		assertEquals(DataSource.toDataSource(list, new AudioFile(ids[1]).getUri()), playing());
		assertTrue(service.mPlayer.isPlaying());
		row = songs.getAdapter().getView(1, null, songs);
		// The row now playing takes its title colour from rgb 255, 216, 142.
		assertEquals(Color.rgb(255, 216, 142), ((TextView) row.findViewById(R.id.tx1)).getCurrentTextColor());

		shadowOf(songs).performItemClick(4);
		assertEquals(DataSource.toDataSource(list, new AudioFile(ids[4]).getUri()), playing());
		assertTrue(service.mPlayer.isPlaying());

		// The strip's bottom edge scrolls the list to the last song
		View strip = list.findViewById(R.id.quickscroll);
		long now = SystemClock.uptimeMillis();
		// The strip maps a touch at y to row (int)(y / height * count). With 6 songs, height - 1
		// gives 5 for any height above 6, the last song.
		strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, strip.getHeight() - 1, 0));
		assertEquals(5, songs.getSelectedItemPosition());

		// A song list opened again, once the first is gone, shows the songs in rows of its own
		first.pause().stop().destroy();
		list = Robolectric.buildActivity(SongListActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		songs = list.findViewById(R.id.songslist1);
		assertEquals(6, songs.getAdapter().getCount());
		assertSame(list, songs.getAdapter().getView(0, null, songs).getContext());
	}

	@Test
	public void audioFocusDucksPausesAndResumes() {
		AudioFile.id = Host.addSong("Song", "Artist", 1000);
		service.processPlayNowRequest();
		ShadowMediaPlayer player = shadowOf(service.mPlayer);

		// A duckable loss lowers the volume to DUCK_VOLUME but keeps playing, and a gain brings it
		// back to 1.
		service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
		assertEquals(MusicService.DUCK_VOLUME, player.getLeftVolume(), 0);
		assertTrue(service.mPlayer.isPlaying());
		service.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		assertEquals(1f, player.getRightVolume(), 0);

		// A transient loss pauses the player, and the next gain resumes it.
		service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
		assertFalse(service.mPlayer.isPlaying());
		service.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		assertTrue(service.mPlayer.isPlaying());

		// A song the user paused does not start again when focus comes back
		service.mPlayer.pause();
		service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
		service.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		assertFalse(service.mPlayer.isPlaying());
	}
}
