/*
 * One static Equalizer, null until MusicService.onCreate assigns it; FirstActivity reads it
 * afterwards.
 */
package com.example.jarxm;

import android.media.audiofx.Equalizer;

/**
 * Holds the equalizer that every screen shares. MusicService makes it on its player's audio
 * session when the service is created.
 */
public class jarXm {
	public static Equalizer equalizer;
}
