/*
 * Gives Robolectric tests the parts a device would supply: a bound MusicService, songs in the
 * media store, and media the shadow player can play. bindMusicService builds the real service,
 * makes every bindService for it connect to that service's binder, gives every data source a fixed
 * length and grants audio read access. addSong inserts one music row, and tests call it after
 * binding for each song they need.
 */
package com.normedor.booster.bassbooster.equalizer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** What the Robolectric host lacks beside a device: a bound service, songs, playable media. */
public class Host {

	/** Creates the real MusicService and hands its binder to every bindService. */
	public static MusicService bindMusicService() {
		Application app = RuntimeEnvironment.getApplication();
		// setupService creates the service and runs its onCreate, so the binder handed out below
		// comes from a created service.
		MusicService service = Robolectric.setupService(MusicService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, MusicService.class), service.onBind(null));
		// ShadowMediaPlayer needs media info for a data source before it will prepare it; this
		// provider answers for every source with a 60000 ms length and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_AUDIO);
		return service;
	}

	/** Adds a song to the device's media store and returns its id. */
	public static long addSong(String title, String artist, long duration) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Audio.Media.TITLE, title);
		values.put(MediaStore.Audio.Media.ARTIST, artist);
		values.put(MediaStore.Audio.Media.DURATION, duration);
		values.put(MediaStore.Audio.Media.IS_MUSIC, 1);
		Uri uri = RuntimeEnvironment.getApplication().getContentResolver()
				.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
		// The inserted row's uri ends in its id, so a uri ending in 7 gives 7; a null uri from a
		// failed insert throws here.
		return Long.parseLong(uri.getLastPathSegment());
	}
}
