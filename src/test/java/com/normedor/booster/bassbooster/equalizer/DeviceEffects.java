/*
 * Robolectric shadows that answer effect parameter reads with fixed values when nothing has been
 * written. Each read arrives as a ByteBuffer whose first int is the parameter id and, for band
 * queries, whose second int is the band or the frequency. The reply is a native-order buffer in
 * the device's layout.
 */
package com.normedor.booster.bassbooster.equalizer;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowEqualizer;

/**
 * What a device's effects answer before anything is written, where Robolectric's shadows have no
 * value: a five band equalizer from -1500 to 1500 mB, all at 0, and strengths of 0.
 */
public class DeviceEffects {

	/**
	 * Both tables are in milliHertz: band n covers LOWEST_FREQ[n] up to the next entry, and
	 * CENTER_FREQ[n] is its centre, 60000 being 60 Hz.
	 */
	static final int[] LOWEST_FREQ = { 0, 120000, 460000, 1800000, 7000000 };
	static final int[] CENTER_FREQ = { 60000, 230000, 910000, 3600000, 14000000 };

	static ByteBuffer buffer(int size) {
		return ByteBuffer.allocate(size).order(ByteOrder.nativeOrder());
	}

	@Implements(Equalizer.class)
	public static class DeviceEqualizer extends ShadowEqualizer {
		@Override
		protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
			// The duplicate takes native order without changing the caller's buffer.
			ByteBuffer p = parameter.duplicate().order(ByteOrder.nativeOrder());
			switch (p.getInt(0)) {
			case Equalizer.PARAM_LEVEL_RANGE:
				return Optional.of(buffer(4).putShort(0, (short) -1500).putShort(2, (short) 1500));
			case Equalizer.PARAM_BAND_LEVEL:
				return Optional.of(buffer(2).putShort(0, (short) 0));
			case Equalizer.PARAM_CENTER_FREQ:
				return Optional.of(buffer(4).putInt(0, CENTER_FREQ[p.getInt(4)]));
			case Equalizer.PARAM_GET_BAND:
				short band = 0;
				// Picks the last band whose lowest frequency is at most the one asked for: 1000000
				// passes 460000 but not 1800000, so band 2.
				while (band + 1 < LOWEST_FREQ.length && LOWEST_FREQ[band + 1] <= p.getInt(4)) {
					band++;
				}
				return Optional.of(buffer(2).putShort(0, band));
			default:
				return super.getDefaultParameter(parameter);
			}
		}
	}

	/** BassBoost and Virtualizer: PARAM_STRENGTH (1) is a short. */
	@Implements(AudioEffect.class)
	public static class DeviceStrength extends ShadowAudioEffect {
		@Override
		protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
			if (parameter.duplicate().order(ByteOrder.nativeOrder()).getInt(0) == 1) {
				return Optional.of(buffer(2).putShort(0, (short) 0));
			}
			return super.getDefaultParameter(parameter);
		}
	}
}
