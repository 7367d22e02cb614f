/*
 * Callbacks for gaining audio focus and for losing it, with a ducking flag.
 */
package com.normedor.booster.bassbooster.equalizer;

public interface MusicFocusable {
	public void onGainedAudioFocus();
	public void onLostAudioFocus(boolean canDuck);
}
