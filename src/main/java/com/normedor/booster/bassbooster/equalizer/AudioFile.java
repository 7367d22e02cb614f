package com.normedor.booster.bassbooster.equalizer;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

public class AudioFile {

	public static int sr=0;
	public static int re=0;
	public static int t=1;
	public static int rt=6;
	public static long id;
	public static String song_name,artist_name;
	public static int f,i;
	public static int rtt=1;
	public static int rttt=0;
	public static int r=0;
	private final long fileId;
	/**
	 * The static id is the current song's, set by the most recent constructor call. getUri uses
	 * this file's own id.
	 */
	public AudioFile(long id) {
	   AudioFile.id = id;
	   fileId = id;
	}
	
	public Uri getUri() {
	    return ContentUris.withAppendedId(
	        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, fileId);
	}
	
	/**
	 * Turns milliseconds into "m:ss", always adding one second. 61500 becomes 62 seconds, shown as
	 * "1:02".
	 */
	public static String formatDuration(long duration) {
	    duration = duration / 1000 + 1;
	    long seconds = (duration % 60);
	    duration /= 60;
	    long minutes = (duration );
	    return String.format("%d:%02d", minutes, seconds);
	}
	}
