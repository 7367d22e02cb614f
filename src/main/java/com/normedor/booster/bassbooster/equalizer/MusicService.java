/*
 * A bound and started Service that owns the MediaPlayer, builds the Equalizer, BassBoost and
 * Virtualizer on the player's audio session, and plays one song on request. Callers bind through
 * LocalBinder to reach processPlayNowRequest, which takes the song from the static AudioFile.id.
 * Audio focus changes lower the volume, pause or resume. mPausedForFocus makes sure that regaining
 * focus resumes only playback that a focus loss paused.
 */
package com.normedor.booster.bassbooster.equalizer;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.example.jarxm.jarXm;

import java.io.IOException;

/**
 * Plays the songs and holds the effects on its player's audio session. The song arrays are static:
 * FirstActivity fills them in its song order, and SongListActivity reads them from any instance.
 */
public class MusicService extends Service implements MusicFocusable, AudioManager.OnAudioFocusChangeListener {

	public static BassBoost bassBoost;
	public static Virtualizer virtualizer;
	public static int i;
	public static long[] id_arr = new long[0];
	public static String[] songs_arr = new String[0];
	public static String[] artist_arr = new String[0];

	static final float DUCK_VOLUME = 0.1f;

	MediaPlayer mPlayer;
	AudioManager mAudioManager;
	// true while a loss of audio focus holds playback paused
	boolean mPausedForFocus = false;
	private final IBinder mBinder = new LocalBinder();

	public class LocalBinder extends Binder {
		MusicService getService() {
			return MusicService.this;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		mPlayer = new MediaPlayer();
		mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// The effects use priority 0 on the player's session; only the equalizer is enabled here.
		int session = mPlayer.getAudioSessionId();
		jarXm.equalizer = new Equalizer(0, session);
		jarXm.equalizer.setEnabled(true);
		bassBoost = new BassBoost(0, session);
		virtualizer = new Virtualizer(0, session);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	/** Plays the song AudioFile.id names, from its start. */
	public void processPlayNowRequest() {
		mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		// A new song starts unpaused, so a flag left over from an earlier loss is cleared.
		mPausedForFocus = false;
		try {
			// reset returns the player to the idle state whatever state it was in, so
			// setDataSource is legal; prepare blocks until the song is ready.
			mPlayer.reset();
			mPlayer.setDataSource(getApplicationContext(), new AudioFile(AudioFile.id).getUri());
			mPlayer.prepare();
			mPlayer.start();
		} catch (IOException e) {
			Log.e("MusicService", "cannot play song " + AudioFile.id, e);
		}
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
			onGainedAudioFocus();
		} else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
			onLostAudioFocus(true);
		} else {
			onLostAudioFocus(false);
		}
	}

	@Override
	public void onGainedAudioFocus() {
		mPlayer.setVolume(1f, 1f);
		if (mPausedForFocus) {
			mPausedForFocus = false;
			mPlayer.start();
		}
	}

	@Override
	public void onLostAudioFocus(boolean canDuck) {
		if (canDuck) {
			mPlayer.setVolume(DUCK_VOLUME, DUCK_VOLUME);
		} else if (mPlayer.isPlaying()) {
			mPlayer.pause();
			mPausedForFocus = true;
		}
	}
}
